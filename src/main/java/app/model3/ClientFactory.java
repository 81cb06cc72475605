package app.model3;

import dagger.internal.Factory;

/**
 * This class provides a factory to create instances of the
 * {@link BroadcastHistoryIntentFactory}.
 */
public final class ClientFactory implements Factory<BroadcastHistoryIntentFactory> {

	/* Holds the single factory instance. */
	private static final class ClientFactoryHolder {
		private static final ClientFactory instance =  new ClientFactory();
	}

	/**
	 * Factory method to get the factory instance.
	 */
	public static ClientFactory getInstance() {
		return ClientFactoryHolder.instance;
	}

	public static BroadcastHistoryIntentFactory create() {
		return new BroadcastHistoryIntentFactory();
	}

	/**
	 * Unlike getInstance, which always returns the same factory, get() returns a new
	 * BroadcastHistoryIntentFactory on every call.
	 */
	@Override
	public BroadcastHistoryIntentFactory get() {
		return create();
	}
}
