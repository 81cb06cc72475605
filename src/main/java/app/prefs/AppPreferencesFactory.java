/*
 * Dagger factory that builds AppPreferences from a Context supplied by a provider; create() wraps
 * the provider.
 */
package app.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  public AppPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    // Does no caching itself: each call asks for a Context and runs the constructor again,
    // replacing the static instance.
    return newInstance(contextProvider.get());
  }

  public static AppPreferencesFactory create(Provider<Context> contextProvider) {
    return new AppPreferencesFactory(contextProvider);
  }

  public static AppPreferences newInstance(Context context) {
    return new AppPreferences(context);
  }
}
