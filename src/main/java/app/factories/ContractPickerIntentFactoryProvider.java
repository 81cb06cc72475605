/*
 * Gives Dagger one shared, stateless provider, reached through getInstance(), that builds a fresh
 * ContractPickerIntentFactory on each request.
 */
package app.factories;

import dagger.internal.Factory;

public final class ContractPickerIntentFactoryProvider implements Factory<ContractPickerIntentFactory> {

    /**
     * Each get() returns a new ContractPickerIntentFactory; only the factory itself is shared.
     */
    @Override
    public ContractPickerIntentFactory get() {
        return newInstance();
    }

    public static ContractPickerIntentFactoryProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static ContractPickerIntentFactory newInstance() {
        return new ContractPickerIntentFactory();
    }

    /**
     * This holder class is not initialized until getInstance() first touches it, so INSTANCE is
     * built lazily and exactly once.
     */
    private static final class SingletonHolder {

        private static final ContractPickerIntentFactoryProvider INSTANCE = new ContractPickerIntentFactoryProvider();
    }
}
