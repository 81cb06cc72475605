/*
 * Builds a new NewCustomerFactory on every get() or create() call; getInstance() returns one
 * shared provider that the holder class creates the first time it is touched.
 */
package app.navigation.intents;

import dagger.internal.Factory;

public final class NewCustomerFactoryProvider implements Factory<NewCustomerFactory> {
  @Override
  public NewCustomerFactory get() {
    return create();
  }

  public static NewCustomerFactoryProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static NewCustomerFactory create() {
    return new NewCustomerFactory();
  }

  private static final class InstanceHolder {
    private static final NewCustomerFactoryProvider INSTANCE = new NewCustomerFactoryProvider();
  }
}
