package app.maps.trackjobusers;

import androidx.lifecycle.u0_2;

import app.config2.ConfigManager;
import app.intent.NavigationResolver;
import dk.b_2;
import zuper.features.maps.trackjobusers.TrackJobUsersActivity;

/**
 * Static setters that store injected dependencies in the activity's fields; a null argument is
 * stored as is.
 */
public final class TrackJobUsersActivityMembersInjector
    implements b_2<TrackJobUsersActivity> {

  public static void injectTracker(TrackJobUsersActivity instance, ConfigManager tracker) {
    instance.configManager = tracker;
  }

  /**
   * Stores the navigation resolver in the activity's tracker field.
   */
  public static void injectEventBus(TrackJobUsersActivity instance, NavigationResolver eventBus) {
    instance.tracker = eventBus;
  }

  public static void injectViewModelFactory(TrackJobUsersActivity instance,
      u0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
