/*
 * Supplies a SyncService by handing an AppDatabase from the injected provider to
 * AppModule.provideAuthDao. The provider is asked for a database on every get(), so any sharing of
 * the database or the service comes from the provider and module.
 */
package app.di4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.data.room.SyncService;
import zuper.libraries.data.local.db.AppDatabase;

public final class DatabaseFactory implements Factory<SyncService> {
  private final AppModule module;

  private final Provider<AppDatabase> provider;

  public DatabaseFactory(AppModule module, Provider<AppDatabase> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SyncService get() {
    return proxyProvideDatabase(module, provider.get());
  }

  public static DatabaseFactory create(AppModule module,
      Provider<AppDatabase> provider) {
    return new DatabaseFactory(module, provider);
  }

  public static SyncService proxyProvideDatabase(AppModule instance,
      AppDatabase appDatabase) {
    // checkNotNull throws a NullPointerException if provideAuthDao returns null.
    return Preconditions.checkNotNull(instance.provideAuthDao(appDatabase));
  }
}
