/*
 * Supplies a fresh NewAddressWithDetailsFactory every time get() or create() is called, while
 * getInstance() hands out a single shared provider that the nested holder class creates on first
 * access.
 */
package app.navigation.intents;

import dagger.internal.Factory;

public final class NewAddressWithDetailsFactoryProvider implements Factory<NewAddressWithDetailsFactory> {
  @Override
  public NewAddressWithDetailsFactory get() {
    return create();
  }

  public static NewAddressWithDetailsFactoryProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static NewAddressWithDetailsFactory create() {
    return new NewAddressWithDetailsFactory();
  }

  private static final class InstanceHolder {
    private static final NewAddressWithDetailsFactoryProvider INSTANCE = new NewAddressWithDetailsFactoryProvider();
  }
}
