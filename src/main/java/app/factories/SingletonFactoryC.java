package app.factories;

import dagger.internal.Factory;

public final class SingletonFactoryC implements Factory<ProductC> {

    /**
     * Each get() returns a new ProductC; only the factory itself is shared.
     */
    @Override
    public ProductC get() {
        return newInstance();
    }

    public static SingletonFactoryC getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static ProductC newInstance() {
        return new ProductC();
    }

    /**
     * The holder class is initialized on first getInstance(), so INSTANCE is created once and only
     * when needed.
     */
    private static final class SingletonHolder {

        private static final SingletonFactoryC INSTANCE = new SingletonFactoryC();
    }
}
