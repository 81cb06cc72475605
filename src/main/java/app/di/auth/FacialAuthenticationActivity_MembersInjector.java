package app.di.auth;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.auth.faceauth.FacialAuthenticationActivity;

public final class FacialAuthenticationActivity_MembersInjector implements MembersInjector<FacialAuthenticationActivity> {
  /**
   * Writes viewModelFactory directly, so the field must stay non-private. Any earlier value is
   * replaced, and a null factory is stored as is.
   */
  public static void injectFactory(FacialAuthenticationActivity instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
