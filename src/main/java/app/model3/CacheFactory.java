package app.model3;

import gk.e_2;

/**
 * This class provides a factory to create instances of the
 * NewBroadcastIntentFactory.
 */
public final class CacheFactory implements e_2<NewBroadcastIntentFactory> {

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
