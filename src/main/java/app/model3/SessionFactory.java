package app.model3;

import dagger.internal.Factory;

/**
 * This class provides a factory to create instances of the
 * BroadcastsIntentFactory.
 */
public final class SessionFactory implements Factory<BroadcastsIntentFactory> {

	/* Holds the single factory instance. */
	private static final class SessionFactoryHolder {
		/**
		 * Created when SessionFactoryHolder is first initialized, which Java does only on the
		 * first getInstance call and only once across threads.
		 */
		private static final SessionFactory instance =  new SessionFactory();
	}

	/**
	 * Factory method to get the factory instance.
	 */
	public static SessionFactory getInstance() {
		return SessionFactoryHolder.instance;
	}

	public static BroadcastsIntentFactory create() {
		return new BroadcastsIntentFactory();
	}

	@Override
	public BroadcastsIntentFactory get() {
		return create();
	}
}
