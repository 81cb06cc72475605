/*
 * Gives Dagger one shared, stateless provider, reached through getInstance(), that builds a fresh
 * ContractDetailIntentFactory on each request.
 */
package app.factories;

import dagger.internal.Factory;

public final class ContractDetailIntentFactoryProvider implements Factory<ContractDetailIntentFactory> {

    /**
     * Each get() returns a new ContractDetailIntentFactory; only the factory itself is shared.
     */
    @Override
    public ContractDetailIntentFactory get() {
        return newInstance();
    }

    public static ContractDetailIntentFactoryProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static ContractDetailIntentFactory newInstance() {
        return new ContractDetailIntentFactory();
    }

    /**
     * This holder class is initialized only on the first getInstance() call, so the JVM creates
     * INSTANCE lazily and just once.
     */
    private static final class SingletonHolder {

        private static final ContractDetailIntentFactoryProvider INSTANCE = new ContractDetailIntentFactoryProvider();
    }
}
