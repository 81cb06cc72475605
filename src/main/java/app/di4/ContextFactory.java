package app.di4;

import android.app.Application;
import android.content.Context;
import gk.e_2;
import gk.j_2;
import um.a_2;

/**
 * The Context binding is whatever AppModule.provideContext returns for the Application. It is not
 * the Application provider's value used directly.
 */
public final class ContextFactory implements e_2<Context> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  public ContextFactory(AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Resolves the Application provider on each call before handing it to the module.
    return proxyProvideContext(module, applicationProvider.get());
  }

  public static ContextFactory create(AppModule module,
      a_2<Application> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  public static Context proxyProvideContext(AppModule instance, Application application) {
    return j_2.f(instance.provideContext(application));
  }
}
