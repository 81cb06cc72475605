package employee;

import app.di2.SydeTecIntentFactory;
import dagger.internal.Factory;

/**
 * Stateless provider. get() builds a new SydeTecIntentFactory on every call, and the shared
 * provider lives in Holder.
 */
public final class SydeTecIntentFactory_Factory implements Factory<SydeTecIntentFactory> {
  /**
   * The JVM initialises Holder on the first getInstance() call, so INSTANCE is created lazily and
   * only once.
   */
  private static final class Holder {
    private static final SydeTecIntentFactory_Factory INSTANCE = new SydeTecIntentFactory_Factory();
  }

  public static SydeTecIntentFactory_Factory getInstance() {
    return Holder.INSTANCE;
  }

  public static SydeTecIntentFactory create() {
    return new SydeTecIntentFactory();
  }

  @Override
  public SydeTecIntentFactory get() {
    return create();
  }
}
