package zuper.features.home.statsbycategory;

import dagger.MembersInjector;

import app.intent.NavigationResolver;

public final class StatsByCategoryInjector implements MembersInjector<StatsByCategoryActivity> {

  /**
   * The field must be set before any status cell is tapped, because openReport calls it.
   */
  public static void injectPresenter(StatsByCategoryActivity instance, NavigationResolver presenter) {
    instance.presenter = presenter;
  }
}
