package zuper.features.home.statsbycategory;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.intent.NavigationResolver;

public final class StatsByCategoryInjector implements MembersInjector<StatsByCategoryActivity> {
  private final Provider<NavigationResolver> presenterProvider;

  public StatsByCategoryInjector(Provider<NavigationResolver> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * The field must be set before any status cell is tapped, because openReport calls it.
   */
  public static void injectPresenter(StatsByCategoryActivity instance, NavigationResolver presenter) {
    instance.presenter = presenter;
  }

  @Override
  public void injectMembers(StatsByCategoryActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }
}
