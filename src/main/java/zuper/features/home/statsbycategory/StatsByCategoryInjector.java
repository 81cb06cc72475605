package zuper.features.home.statsbycategory;

import dk.b_2;

import app.intent.NavigationResolver;

public final class StatsByCategoryInjector implements b_2<StatsByCategoryActivity> {

  /**
   * The field must be set before any status cell is tapped, because openReport calls it.
   */
  public static void injectPresenter(StatsByCategoryActivity instance, NavigationResolver presenter) {
    instance.presenter = presenter;
  }
}
