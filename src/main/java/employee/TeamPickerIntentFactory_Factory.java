/*
 * Dagger provider that builds a new TeamPickerIntentFactory on every get call. The shared provider
 * lives in the nested Holder class, which is initialized on the first getInstance call.
 */
package employee;

import app.di2.TeamPickerIntentFactory;
import dagger.internal.Factory;

public final class TeamPickerIntentFactory_Factory implements Factory<TeamPickerIntentFactory> {
  private static final class Holder {
    private static final TeamPickerIntentFactory_Factory INSTANCE = new TeamPickerIntentFactory_Factory();
  }

  public static TeamPickerIntentFactory_Factory getInstance() {
    return Holder.INSTANCE;
  }

  public static TeamPickerIntentFactory create() {
    return new TeamPickerIntentFactory();
  }

  @Override
  public TeamPickerIntentFactory get() {
    return create();
  }
}
