/*
 * Dagger provider that builds a new TeamDetailsIntentFactory on every get call. The shared
 * provider lives in the nested Holder class, which is initialized on the first getInstance call.
 */
package employee;

import app.di2.TeamDetailsIntentFactory;
import dagger.internal.Factory;

public final class TeamDetailsIntentFactory_Factory implements Factory<TeamDetailsIntentFactory> {
  private static final class Holder {
    private static final TeamDetailsIntentFactory_Factory INSTANCE = new TeamDetailsIntentFactory_Factory();
  }

  public static TeamDetailsIntentFactory_Factory getInstance() {
    return Holder.INSTANCE;
  }

  public static TeamDetailsIntentFactory create() {
    return new TeamDetailsIntentFactory();
  }

  @Override
  public TeamDetailsIntentFactory get() {
    return create();
  }
}
