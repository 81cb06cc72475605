/*
 * Supplies a fresh NewCustomerFromContextFactory every time get() or create() is called, while
 * getInstance() hands out a single shared provider that the nested holder class creates on first
 * access.
 */
package app.navigation.intents;

import dagger.internal.Factory;

public final class NewCustomerFromContextFactoryProvider implements Factory<NewCustomerFromContextFactory> {
  @Override
  public NewCustomerFromContextFactory get() {
    return create();
  }

  public static NewCustomerFromContextFactoryProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static NewCustomerFromContextFactory create() {
    return new NewCustomerFromContextFactory();
  }

  private static final class InstanceHolder {
    private static final NewCustomerFromContextFactoryProvider INSTANCE = new NewCustomerFromContextFactoryProvider();
  }
}
