/*
 * Dagger bindings for the data and network layer: a Room database, an OkHttp client, a Retrofit
 * instance built on that client, a coroutine scope, a media cache and a few app-wide objects.
 * Retrofit gets its client from provideOkHttpClient and a String base URL, which in this module
 * only provideAuthUrl binds, from the saved server URL or a fixed default. Bindings marked
 * @Singleton are built once per component, while the unscoped ones run again on every injection.
 */
package app.di4

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.data.room.SyncService
import app.user2.DefaultStateSource
import app.user2.EventRelay
import app.user2.ServerUrlStore
import app.user2.StateSource
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import network.AuthInterceptor
import network.ResolvingInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import zuper.libraries.data.local.db.AppDatabase

/**
 * Provides data layer dependencies.
 */
@Module
class AppModule {

    @Singleton
    @Provides
    fun provideGson(): com.google.gson.Gson = com.google.gson.Gson()

    @Singleton
    @Provides
    fun provideDatabase(context: Context?): AppDatabase {
        // Migrations cover each step from version 10 up to 17. fallbackToDestructiveMigration lets
        // Room drop and recreate the tables when no path exists, for example from a version below
        // 10, so local data is lost in that case.
        return androidx.room.Room.databaseBuilder(
            context!!,
            AppDatabase::class.java,
            "zuper_pro_admin.db"
        )
            .addMigrations(AppDatabase.MIGRATION_10_11)
            .addMigrations(AppDatabase.MIGRATION_11_12)
            .addMigrations(AppDatabase.MIGRATION_12_13)
            .addMigrations(AppDatabase.MIGRATION_13_14)
            .addMigrations(AppDatabase.MIGRATION_14_15)
            .addMigrations(AppDatabase.MIGRATION_15_16)
            .addMigrations(AppDatabase.MIGRATION_16_17)
            .fallbackToDestructiveMigration().build()

    }

    @Provides
    fun provideFlipperPlugin(): NetworkFlipperPlugin {
        return NetworkFlipperPlugin()
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(
        context: Context,
        requestInterceptor: AuthInterceptor,

        hostSelectionInterceptor: ResolvingInterceptor,
        networkFlipperPlugin: NetworkFlipperPlugin,
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so the host selection
        // interceptor sees each request before the auth interceptor does.
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            addInterceptor(hostSelectionInterceptor)
            addInterceptor(requestInterceptor)
        }
        return builder.build()
    }

    @Singleton
    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        baseUrl: String?
    ): retrofit2.Retrofit {
        // Retrofit rejects a base URL whose path does not end in '/', so a saved URL must keep its
        // trailing slash like the default does. Calls return RxJava 2 types and bodies are parsed
        // with Gson.
        return retrofit2.Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .client(okHttpClient).build()
    }

    @Provides
    @Singleton
    fun provideCoroutineScope(): kotlinx.coroutines.CoroutineScope =
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default)

    @Provides
    fun provideAuthUrl(authenticationManager: ServerUrlStore): String {
        // savedUrl stays null unless the store is configured and holds a non-empty URL, so an
        // unconfigured store or an empty saved URL both yield the default. Being unscoped, this
        // reruns per injection, but the singleton Retrofit keeps whatever value it first received.
        val savedUrl = if (authenticationManager.isConfigured &&
            !TextUtils.isEmpty(authenticationManager.savedUrl)
        ) {
            authenticationManager.savedUrl
        } else {
            null
        }
        return if (savedUrl == null || TextUtils.isEmpty(savedUrl)) "https://accounts.service.example/" else savedUrl
    }

    @Provides
    @Singleton
    fun provideAuthDao(appDatabase: AppDatabase): SyncService = appDatabase.getNotificationDao()

    @Singleton
    @Provides
    fun provideAuthRepository(): StateSource {
        return DefaultStateSource()
    }


    @Singleton
    @Provides
    fun provideSessionStore(): EventRelay {
        return EventRelay()
    }

    @Provides
    @Singleton
    fun provideMediaCache(context: Context): com.google.android.exoplayer2.upstream.cache.SimpleCache =
        com.google.android.exoplayer2.upstream.cache.SimpleCache(
            File(context.cacheDir, "media"),
            com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(250L * 1024 * 1024)
        )

    /**
     * Exposes the Application as the Context that the other bindings request.
     */
    @Provides
    fun provideContext(application: Application): Context = application
}
