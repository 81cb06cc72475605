package app.injection;

import androidx.lifecycle.u0_2;

import dk.b_2;

public final class ServiceMembersInjector implements b_2<EstimateActivitiesFragment> {

  /**
   * Sets appViewModelFactory, not a field named viewModelFactory as the sibling injectors do.
   */
  public static void injectViewModelFactory(EstimateActivitiesFragment instance, u0_2.b_2 appViewModelFactory) {
    instance.appViewModelFactory = appViewModelFactory;
  }
}
