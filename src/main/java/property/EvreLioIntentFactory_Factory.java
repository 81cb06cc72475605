package property;

import app.factory.EvreLioIntentFactory;
import dagger.internal.Factory;

/**
 * Stateless provider. get() builds a new EvreLioIntentFactory on every call, and the shared
 * provider lives in Holder.
 */
public final class EvreLioIntentFactory_Factory implements Factory<EvreLioIntentFactory> {
  /**
   * The JVM initialises Holder on the first getInstance() call, so INSTANCE is created lazily and
   * only once.
   */
  private static final class Holder {
    private static final EvreLioIntentFactory_Factory INSTANCE = new EvreLioIntentFactory_Factory();
  }

  public static EvreLioIntentFactory_Factory getInstance() {
    return Holder.INSTANCE;
  }

  public static EvreLioIntentFactory create() {
    return new EvreLioIntentFactory();
  }

  @Override
  public EvreLioIntentFactory get() {
    return create();
  }
}
