/*
 * Dagger factory that supplies an AppDatabase by resolving a Context and handing it to
 * AppModule.provideDatabase through a static helper.
 */
package app.di4;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import zuper.libraries.data.local.db.AppDatabase;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // The Context provider and the module are consulted on every get(); nothing is cached in this
    // class.
    return proxyProvideAppDatabase(module, contextProvider.get());
  }

  public static AppDatabaseFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }

  /**
   * A null from provideDatabase becomes a NullPointerException here instead of reaching injected
   * code.
   */
  public static AppDatabase proxyProvideAppDatabase(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context));
  }
}
