/*
 * Stateless Dagger Factory whose single shared instance is created when InstanceHolder is first
 * loaded, which is on the first getInstance call. Every get() returns a new Helper.
 */
package app.di.singletons;

import dagger.internal.Factory;

public final class HelperFactory implements Factory<Helper> {
    @Override
    public Helper get() {
        return newInstance();
    }

    public static HelperFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final HelperFactory INSTANCE = new HelperFactory();
    }

    public static Helper newInstance() {
        return new Helper();
    }

}
