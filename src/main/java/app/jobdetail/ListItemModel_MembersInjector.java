/*
 * Dagger MembersInjector with a single provider: it writes a NavigationResolver into
 * JobDetailFragment's navigator field. Use create or the constructor to get one.
 */
package app.jobdetail;

import app.intent.NavigationResolver;
import dagger.MembersInjector;

public final class ListItemModel_MembersInjector implements MembersInjector<JobDetailFragment> {
  private final javax.inject.Provider<NavigationResolver> routerProvider;

  public ListItemModel_MembersInjector(javax.inject.Provider<NavigationResolver> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static dagger.MembersInjector<JobDetailFragment> create(javax.inject.Provider<NavigationResolver> routerProvider) {
    return new ListItemModel_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(JobDetailFragment instance) {
    injectRouter(instance, routerProvider.get());
  }

  public static void injectRouter(JobDetailFragment instance, NavigationResolver router) {
    // The router parameter goes into the navigator field.
    instance.navigator = router;
  }
}
