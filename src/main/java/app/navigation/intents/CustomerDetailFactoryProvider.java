/*
 * Supplies a new CustomerDetailFactory on each get() or create() call, while getInstance() returns
 * one shared stateless provider that the holder class builds lazily on first use.
 */
package app.navigation.intents;

import dagger.internal.Factory;

public final class CustomerDetailFactoryProvider implements Factory<CustomerDetailFactory> {
  @Override
  public CustomerDetailFactory get() {
    return create();
  }

  public static CustomerDetailFactoryProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomerDetailFactory create() {
    return new CustomerDetailFactory();
  }

  private static final class InstanceHolder {
    private static final CustomerDetailFactoryProvider INSTANCE = new CustomerDetailFactoryProvider();
  }
}
