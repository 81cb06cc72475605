/*
 * Dagger MembersInjector that fills AssignedListDialog's router and gson fields from two
 * providers. Use the static create method or the constructor to get an injector. injectMembers
 * then pulls one value from each provider and writes it straight into the dialog's package-visible
 * field.
 */
package app.jobdetail;

import com.google.gson.Gson;
import dagger.MembersInjector;
import app.intent.NavigationResolver;

public final class AssignedListDialog_MembersInjector implements MembersInjector<AssignedListDialog> {
  private final javax.inject.Provider<NavigationResolver> routerProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  public AssignedListDialog_MembersInjector(javax.inject.Provider<NavigationResolver> routerProvider,
      javax.inject.Provider<Gson> gsonProvider) {
    this.routerProvider = routerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AssignedListDialog> create(javax.inject.Provider<NavigationResolver> routerProvider,
      javax.inject.Provider<Gson> gsonProvider) {
    // Takes the providers in the same order as the constructor: router first, then gson.
    return new AssignedListDialog_MembersInjector(routerProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AssignedListDialog instance) {
    // The router is injected before gson; each provider's get runs once per call.
    injectRouter(instance, routerProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(AssignedListDialog instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectRouter(AssignedListDialog instance, NavigationResolver router) {
    instance.router = router;
  }
}
