/*
 * One shared factory is kept in a holder class that the JVM initializes on the first getInstance
 * call. Each get still builds a new SingletonService through createInstance.
 */
package app.singleton;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory<SingletonService> {
    @Override
    public SingletonService get() {
        return createInstance();
    }

    public static SingletonFactory getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {

        private static final SingletonFactory instance = new SingletonFactory();
    }

    public static SingletonService createInstance() {
        return new SingletonService();
    }
}
