package app.nav.estimate;

import dagger.internal.Factory;

/**
 * This class provides a factory to create instances of the
 * {@link DorvaVanEditIntentFactory}.
 */
public final class ResultFactory implements Factory<DorvaVanEditIntentFactory> {

	/* Holds the single factory instance. */
	private static final class ResultFactoryHolder {
		private static final ResultFactory instance =  new ResultFactory();
	}

	/**
	 * Factory method to get the factory instance.
	 */
	public static ResultFactory getInstance() {
		// The first call triggers loading of ResultFactoryHolder; Java guarantees its static field
		// is set once, even under concurrent calls.
		return ResultFactoryHolder.instance;
	}

	public static DorvaVanEditIntentFactory create() {
		return new DorvaVanEditIntentFactory();
	}

	@Override
	public DorvaVanEditIntentFactory get() {
		return create();
	}
}
