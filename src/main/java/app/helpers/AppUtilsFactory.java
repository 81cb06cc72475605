package app.helpers;

import android.content.Context;

import com.google.gson.Gson;

import app.prefs.PreferencesHelper;

/**
 * Each get() reads all four providers and makes a new AppUtils; nothing is cached here, so every
 * call gives a separate instance.
 */
public final class AppUtilsFactory implements gk.e_2<AppUtils> {
    private final um.a_2<Context> contextProvider;

    private final um.a_2<PreferencesHelper> settingsProvider;

    private final um.a_2<Gson> gsonProvider;

    private final um.a_2<LokaliseStringProvider> repoProvider;

    public AppUtilsFactory(um.a_2<Context> contextProvider, um.a_2<PreferencesHelper> settingsProvider, um.a_2<Gson> gsonProvider, um.a_2<LokaliseStringProvider> repoProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.gsonProvider = gsonProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public AppUtils get() {
        return newInstance(contextProvider.get(), settingsProvider.get(), gsonProvider.get(), repoProvider.get());
    }

    public static AppUtilsFactory create(um.a_2<Context> contextProvider, um.a_2<PreferencesHelper> settingsProvider, um.a_2<Gson> gsonProvider, um.a_2<LokaliseStringProvider> repoProvider) {
        return new AppUtilsFactory(contextProvider, settingsProvider, gsonProvider, repoProvider);}

    /**
     * Same construction as get(), with the dependencies passed in directly.
     */
    public static AppUtils newInstance(Context context, PreferencesHelper settings, Gson gson, LokaliseStringProvider strings) {
        return new AppUtils(context, settings, gson, strings);}
}
