package app.nav.estimate;

import dagger.internal.Factory;

/**
 * This class provides a factory to create instances of the
 * {@link DorvaVanIntentFactory}.
 */
public final class ParserFactory implements Factory<DorvaVanIntentFactory> {

	/* Holds the single factory instance. */
	private static final class ParserFactoryHolder {
		private static final ParserFactory instance =  new ParserFactory();
	}

	/**
	 * Factory method to get the factory instance.
	 */
	public static ParserFactory getInstance() {
		return ParserFactoryHolder.instance;
	}

	/**
	 * Builds a new DorvaVanIntentFactory on every call; get() delegates here, so both paths
	 * behave the same.
	 */
	public static DorvaVanIntentFactory create() {
		return new DorvaVanIntentFactory();
	}

	@Override
	public DorvaVanIntentFactory get() {
		return create();
	}
}
