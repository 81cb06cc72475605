/*
 * Supplies a new CustomerPickerFactory on each get() or create() call, while getInstance() returns
 * one shared stateless provider that the holder class builds lazily on first use.
 */
package app.navigation.intents;

import dagger.internal.Factory;

public final class CustomerPickerFactoryProvider implements Factory<CustomerPickerFactory> {
  @Override
  public CustomerPickerFactory get() {
    return create();
  }

  public static CustomerPickerFactoryProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomerPickerFactory create() {
    return new CustomerPickerFactory();
  }

  private static final class InstanceHolder {
    private static final CustomerPickerFactoryProvider INSTANCE = new CustomerPickerFactoryProvider();
  }
}
