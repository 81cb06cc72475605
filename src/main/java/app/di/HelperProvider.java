/*
 * Supplies a new TrackJobUsersIntentFactory on each get, while getInstance shares one provider
 * created lazily through the nested Holder class.
 */
package app.di;

import dagger.internal.Factory;

public final class HelperProvider implements Factory<TrackJobUsersIntentFactory> {
  public static HelperProvider getInstance() {
    return Holder.INSTANCE;
  }

  public static TrackJobUsersIntentFactory create() {
    return new TrackJobUsersIntentFactory();
  }

  @Override
  public TrackJobUsersIntentFactory get() {
    return create();
  }

  private static final class Holder {
    private static final HelperProvider INSTANCE = new HelperProvider();
  }
}
