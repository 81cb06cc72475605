package app.di4;

import android.content.Context;
import gk.e_2;
import gk.j_2;
import um.a_2;
import zuper.libraries.data.local.db.AppDatabase;

/**
 * Builds AppDatabase through AppModule.provideDatabase, with the Context taken from its provider.
 */
public final class AppDatabaseFactory implements e_2<AppDatabase> {
  private final AppModule module;

  private final a_2<Context> contextProvider;

  public AppDatabaseFactory(AppModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Calls provideDatabase on every get(). This class holds no database, so any reuse must come
    // from the caller.
    return proxyProvideAppDatabase(module, contextProvider.get());
  }

  public static AppDatabaseFactory create(AppModule module, a_2<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase proxyProvideAppDatabase(AppModule instance, Context context) {
    return j_2.f(instance.provideDatabase(context));
  }
}
