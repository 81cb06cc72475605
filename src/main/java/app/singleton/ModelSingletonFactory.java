/*
 * Shares one factory through a holder class whose static field is created once, the first time
 * getInstance runs. Every get or createInstance call still constructs a new ModelSingleton.
 */
package app.singleton;

import dagger.internal.Factory;

public final class ModelSingletonFactory implements Factory<ModelSingleton> {
    @Override
    public ModelSingleton get() {
        return createInstance();
    }

    public static ModelSingletonFactory getInstance() {
        return ModelSingletonHolder.instance;
    }

    private static final class ModelSingletonHolder {

        private static final ModelSingletonFactory instance = new ModelSingletonFactory();
    }

    public static ModelSingleton createInstance() {
        return new ModelSingleton();
    }
}
