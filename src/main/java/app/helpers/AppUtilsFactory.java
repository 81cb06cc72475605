/*
 * Builds AppUtils for dependency injection. It holds four providers, and each get() takes a value
 * from every provider and builds a new AppUtils through newInstance.
 */
package app.helpers;

import android.content.Context;

import com.google.gson.Gson;

import app.prefs.PreferencesHelper;

public final class AppUtilsFactory implements dagger.internal.Factory<AppUtils> {
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<PreferencesHelper> settingsProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    private final javax.inject.Provider<LokaliseStringProvider> repoProvider;

    public AppUtilsFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<PreferencesHelper> settingsProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<LokaliseStringProvider> repoProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.gsonProvider = gsonProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public AppUtils get() {
        // A new AppUtils is created on each call, with arguments in the order the constructor
        // expects: context, preferences, Gson, strings.
        return newInstance(contextProvider.get(), settingsProvider.get(), gsonProvider.get(), repoProvider.get());
    }

    public static AppUtilsFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<PreferencesHelper> settingsProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<LokaliseStringProvider> repoProvider) {
        return new AppUtilsFactory(contextProvider, settingsProvider, gsonProvider, repoProvider);}

    public static AppUtils newInstance(Context context, PreferencesHelper settings, Gson gson, LokaliseStringProvider strings) {
        return new AppUtils(context, settings, gson, strings);}
}
