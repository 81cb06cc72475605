/*
 * Builds a TrackJobUsersViewModel for Dagger from a single RemoteApi. get resolves the provider
 * and hands the result to newInstance, which calls the constructor directly.
 */
package app.maps.trackjobusers;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.upload3.RemoteApi;

public final class SingleServiceFactory implements Factory<TrackJobUsersViewModel> {
  private final Provider<RemoteApi> provider;

  public SingleServiceFactory(Provider<RemoteApi> provider) {
    this.provider = provider;
  }

  @Override
  public TrackJobUsersViewModel get() {
    return newInstance(provider.get());
  }

  /**
   * Only wraps the provider; nothing is resolved until get runs.
   */
  public static SingleServiceFactory create(Provider<RemoteApi> provider) {
    return new SingleServiceFactory(provider);
  }

  public static TrackJobUsersViewModel newInstance(RemoteApi first) {
    return new TrackJobUsersViewModel(first);
  }
}
