package app.model3;

import dagger.internal.Factory;

/**
 * This class provides a factory to create instances of the
 * {@link BroadcastDetailIntentFactory}.
 */
public final class StoreFactory implements Factory<BroadcastDetailIntentFactory> {

	/* Holds the single factory instance. */
	private static final class StoreFactoryHolder {
		private static final StoreFactory instance =  new StoreFactory();
	}

	/**
	 * Factory method to get the factory instance.
	 */
	public static StoreFactory getInstance() {
		// The holder class loads only on the first call here, so the JVM creates the instance
		// once, lazily and without explicit locking.
		return StoreFactoryHolder.instance;
	}

	public static BroadcastDetailIntentFactory create() {
		return new BroadcastDetailIntentFactory();
	}

	@Override
	public BroadcastDetailIntentFactory get() {
		return create();
	}
}
