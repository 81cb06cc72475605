package app.model3;

import dagger.internal.Factory;

/**
 * This class provides a factory to create instances of the
 * NewBroadcastIntentFactory.
 */
public final class CacheFactory implements Factory<NewBroadcastIntentFactory> {

	/* Holds the single factory instance. */
	private static final class CacheFactoryHolder {
		private static final CacheFactory instance =  new CacheFactory();
	}

	/**
	 * Factory method to get the factory instance.
	 */
	public static CacheFactory getInstance() {
		return CacheFactoryHolder.instance;
	}

	public static NewBroadcastIntentFactory create() {
		return new NewBroadcastIntentFactory();
	}

	/**
	 * No caching: each call yields a distinct NewBroadcastIntentFactory, while the CacheFactory
	 * itself stays shared.
	 */
	@Override
	public NewBroadcastIntentFactory get() {
		return create();
	}
}
