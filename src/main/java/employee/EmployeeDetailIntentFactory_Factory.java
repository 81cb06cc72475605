/*
 * Dagger provider that hands out a new EmployeeDetailIntentFactory on each get call. One shared
 * provider sits in the nested Holder class, which the JVM initializes only on the first
 * getInstance call.
 */
package employee;

import app.di2.EmployeeDetailIntentFactory;
import dagger.internal.Factory;

public final class EmployeeDetailIntentFactory_Factory implements Factory<EmployeeDetailIntentFactory> {
  private static final class Holder {
    private static final EmployeeDetailIntentFactory_Factory INSTANCE = new EmployeeDetailIntentFactory_Factory();
  }

  public static EmployeeDetailIntentFactory_Factory getInstance() {
    return Holder.INSTANCE;
  }

  public static EmployeeDetailIntentFactory create() {
    return new EmployeeDetailIntentFactory();
  }

  @Override
  public EmployeeDetailIntentFactory get() {
    return create();
  }
}
