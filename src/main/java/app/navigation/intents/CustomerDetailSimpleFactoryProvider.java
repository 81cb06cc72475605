/*
 * Supplies a fresh CustomerDetailSimpleFactory every time get() or create() is called, while
 * getInstance() hands out a single shared provider that the nested holder class creates on first
 * access.
 */
package app.navigation.intents;

import dagger.internal.Factory;

public final class CustomerDetailSimpleFactoryProvider implements Factory<CustomerDetailSimpleFactory> {
  @Override
  public CustomerDetailSimpleFactory get() {
    return create();
  }

  public static CustomerDetailSimpleFactoryProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomerDetailSimpleFactory create() {
    return new CustomerDetailSimpleFactory();
  }

  private static final class InstanceHolder {
    private static final CustomerDetailSimpleFactoryProvider INSTANCE = new CustomerDetailSimpleFactoryProvider();
  }
}
