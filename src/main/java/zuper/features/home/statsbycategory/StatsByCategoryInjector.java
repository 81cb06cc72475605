/*
 * Sets the activity's navigator field. injectMembers takes a value from the provider on each call
 * and hands it to the static setter, which writes the package-visible field directly.
 */
package zuper.features.home.statsbycategory;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

public final class StatsByCategoryInjector implements MembersInjector<StatsByCategoryActivity> {
  private final Provider<NavigationResolver> navigatorProvider;

  public StatsByCategoryInjector(Provider<NavigationResolver> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static void injectNavigator(StatsByCategoryActivity instance, NavigationResolver navigator) {
    instance.navigator = navigator;
  }

  @Override
  public void injectMembers(StatsByCategoryActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
  }
}
