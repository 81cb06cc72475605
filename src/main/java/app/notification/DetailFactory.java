/*
 * Dagger factory that creates a NotificationViewModel from a RemoteApi provider. get reads the
 * provider on each call and goes through newInstance, so every call yields a new view model.
 */
package app.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.upload3.RemoteApi;

public final class DetailFactory implements Factory<NotificationViewModel> {
  private final Provider<RemoteApi> provider;

  public DetailFactory(Provider<RemoteApi> provider) {
    this.provider = provider;
  }

  public static DetailFactory create(Provider<RemoteApi> provider) {
    return new DetailFactory(provider);
  }

  public static NotificationViewModel newInstance(RemoteApi dependency1) {
    return new NotificationViewModel(dependency1);
  }

  @Override
  public NotificationViewModel get() {
    return newInstance(provider.get());
  }
}
