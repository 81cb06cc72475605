/*
 * Dagger provider that hands out a new PropertyDetailIntentFactory on each get call. One shared
 * provider sits in the nested Holder class, which the JVM initializes only on the first
 * getInstance call.
 */
package property;

import app.factory.PropertyDetailIntentFactory;
import dagger.internal.Factory;

public final class PropertyDetailIntentFactory_Factory implements Factory<PropertyDetailIntentFactory> {
  private static final class Holder {
    private static final PropertyDetailIntentFactory_Factory INSTANCE = new PropertyDetailIntentFactory_Factory();
  }

  public static PropertyDetailIntentFactory_Factory getInstance() {
    return Holder.INSTANCE;
  }

  public static PropertyDetailIntentFactory create() {
    return new PropertyDetailIntentFactory();
  }

  @Override
  public PropertyDetailIntentFactory get() {
    return create();
  }
}
