package com.selronia.android.manager.di;

import app.prefs.AppPreferences;
import app.prefs.PreferencesHelper;
import dagger.Binds;
import dagger.Module;

/**
 * The app's implementations of the interfaces that screens inject.
 */
@Module
public abstract class AppBindings {

    @Binds
    abstract PreferencesHelper preferencesHelper(AppPreferences preferences);
}
