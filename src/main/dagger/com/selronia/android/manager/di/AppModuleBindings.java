package com.selronia.android.manager.di;

import android.app.Application;
import android.content.Context;

import com.facebook.flipper.plugins.network.NetworkFlipperPlugin;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Provider;
import javax.inject.Singleton;

import app.data.room.SyncService;
import app.di4.AppModule;
import app.di4.NavigatorModule;
import app.intent.FragmentResolver;
import app.intent.IntentResolver;
import app.intent.NavigationKey;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.user2.EventRelay;
import app.user2.ServerUrlStore;
import app.user2.StateSource;
import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.CoroutineScope;
import network.AuthInterceptor;
import network.ResolvingInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import zuper.libraries.data.local.db.AppDatabase;

/**
 * AppModule and NavigatorModule in the graph. They are Kotlin, which the Dagger processor does not
 * see, so each binding here hands over to their methods, with their scopes, and Dagger writes the
 * factories.
 */
@Module
public final class AppModuleBindings {

    private static final AppModule APP = new AppModule();
    private static final NavigatorModule NAVIGATOR = new NavigatorModule();

    @Provides
    @Singleton
    static Gson gson() {
        return APP.provideGson();
    }

    @Provides
    @Singleton
    static AppDatabase database(Context context) {
        return APP.provideDatabase(context);
    }

    @Provides
    static NetworkFlipperPlugin flipperPlugin() {
        return APP.provideFlipperPlugin();
    }

    @Provides
    @Singleton
    static OkHttpClient okHttpClient(Context context, AuthInterceptor requestInterceptor,
            ResolvingInterceptor hostSelectionInterceptor, NetworkFlipperPlugin networkFlipperPlugin) {
        return APP.provideOkHttpClient(context, requestInterceptor, hostSelectionInterceptor, networkFlipperPlugin);
    }

    @Provides
    @Singleton
    static Retrofit retrofit(OkHttpClient okHttpClient, String baseUrl) {
        return APP.provideRetrofit(okHttpClient, baseUrl);
    }

    @Provides
    @Singleton
    static CoroutineScope coroutineScope() {
        return APP.provideCoroutineScope();
    }

    @Provides
    static String authUrl(ServerUrlStore authenticationManager) {
        return APP.provideAuthUrl(authenticationManager);
    }

    @Provides
    @Singleton
    static SyncService syncService(AppDatabase appDatabase) {
        return APP.provideAuthDao(appDatabase);
    }

    @Provides
    @Singleton
    static StateSource stateSource() {
        return APP.provideAuthRepository();
    }

    @Provides
    @Singleton
    static EventRelay eventRelay() {
        return APP.provideSessionStore();
    }

    @Provides
    @Singleton
    static SimpleCache mediaCache(Context context) {
        return APP.provideMediaCache(context);
    }

    @Provides
    static Context context(Application application) {
        return APP.provideContext(application);
    }

    @Provides
    static NavigationResolver navigationResolver(Context context,
            Map<Class<? extends ViewIntent>, Provider<IntentResolver<?>>> intentResolvers,
            Map<Class<? extends NavigationKey>, Provider<FragmentResolver<?>>> fragmentResolvers) {
        return NAVIGATOR.providesNavigationResolver(context, intentResolvers, fragmentResolvers);
    }
}
