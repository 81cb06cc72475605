package app.factories;

import dagger.internal.Factory;

public final class SingletonFactoryA implements Factory<ProductA> {

    /**
     * Each get() returns a new ProductA; only the factory itself is shared.
     */
    @Override
    public ProductA get() {
        return newInstance();
    }

    public static SingletonFactoryA getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static ProductA newInstance() {
        return new ProductA();
    }

    /**
     * The holder class is initialized on first getInstance(), so INSTANCE is created once and only
     * when needed.
     */
    private static final class SingletonHolder {

        private static final SingletonFactoryA INSTANCE = new SingletonFactoryA();
    }
}
