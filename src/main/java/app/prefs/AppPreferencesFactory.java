package app.prefs;

import android.content.Context;

import gk.e_2;

import um.a_2;

/**
 * Each get() creates a new AppPreferences from the Context the provider returns at that moment.
 */
public final class AppPreferencesFactory implements e_2<AppPreferences> {
  private final a_2<Context> contextProvider;

  public AppPreferencesFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static AppPreferencesFactory create(a_2<Context> contextProvider) {
    return new AppPreferencesFactory(contextProvider);
  }

  public static AppPreferences newInstance(Context context) {
    return new AppPreferences(context);
  }
}
