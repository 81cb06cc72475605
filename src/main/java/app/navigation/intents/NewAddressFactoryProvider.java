/*
 * Builds a new NewAddressFactory on every get() or create() call; getInstance() returns one shared
 * provider that the holder class creates the first time it is touched.
 */
package app.navigation.intents;

import dagger.internal.Factory;

public final class NewAddressFactoryProvider implements Factory<NewAddressFactory> {
  @Override
  public NewAddressFactory get() {
    return create();
  }

  public static NewAddressFactoryProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static NewAddressFactory create() {
    return new NewAddressFactory();
  }

  private static final class InstanceHolder {
    private static final NewAddressFactoryProvider INSTANCE = new NewAddressFactoryProvider();
  }
}
