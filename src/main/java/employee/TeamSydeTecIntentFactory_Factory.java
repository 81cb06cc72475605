package employee;

import app.di2.TeamSydeTecIntentFactory;
import dagger.internal.Factory;

/**
 * Stateless provider. get() builds a new TeamSydeTecIntentFactory on every call, and the
 * single shared provider instance lives in Holder.
 */
public final class TeamSydeTecIntentFactory_Factory implements Factory<TeamSydeTecIntentFactory> {
  /**
   * The JVM initialises Holder on the first use, so INSTANCE is created lazily and only once.
   */
  private static final class Holder {
    private static final TeamSydeTecIntentFactory_Factory INSTANCE = new TeamSydeTecIntentFactory_Factory();
  }

  public static TeamSydeTecIntentFactory_Factory getInstance() {
    return Holder.INSTANCE;
  }

  public static TeamSydeTecIntentFactory create() {
    return new TeamSydeTecIntentFactory();
  }

  @Override
  public TeamSydeTecIntentFactory get() {
    return create();
  }
}
