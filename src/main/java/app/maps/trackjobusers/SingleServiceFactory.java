package app.maps.trackjobusers;

import gk.e_2;

import um.a_2;

import app.upload3.RemoteApi;

/**
 * Builds a new TrackJobUsersViewModel on each get() and reads the provider every time.
 */
public final class SingleServiceFactory implements e_2<TrackJobUsersViewModel> {
  private final a_2<RemoteApi> provider;

  public SingleServiceFactory(a_2<RemoteApi> provider) {
    this.provider = provider;
  }

  @Override
  public TrackJobUsersViewModel get() {
    return newInstance(provider.get());
  }

  public static SingleServiceFactory create(a_2<RemoteApi> provider) {
    return new SingleServiceFactory(provider);
  }

  /**
   * Direct construction when the RemoteApi is already at hand.
   */
  public static TrackJobUsersViewModel newInstance(RemoteApi first) {
    return new TrackJobUsersViewModel(first);
  }
}
