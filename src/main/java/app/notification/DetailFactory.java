package app.notification;

import gk.e_2;

import um.a_2;

import app.upload3.RemoteApi;

/**
 * Each get() creates a new NotificationViewModel with a freshly resolved RemoteApi.
 */
public final class DetailFactory implements e_2<NotificationViewModel> {
  private final a_2<RemoteApi> provider;

  public DetailFactory(a_2<RemoteApi> provider) {
    this.provider = provider;
  }

  public static DetailFactory create(a_2<RemoteApi> provider) {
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
