/*
 * Stateless Dagger Factory whose single shared instance is created when InstanceHolder is first
 * loaded, which is on the first getInstance call. Every get() returns a new Listener.
 */
package app.di.singletons;

import dagger.internal.Factory;

public final class ListenerFactory implements Factory<Listener> {
    @Override
    public Listener get() {
        return newInstance();
    }

    public static ListenerFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final ListenerFactory INSTANCE = new ListenerFactory();
    }

    public static Listener newInstance() {
        return new Listener();
    }
}
