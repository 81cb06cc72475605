package app.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ServiceMembersInjector implements MembersInjector<EstimateActivitiesFragment> {

  /**
   * Sets appViewModelFactory, not a field named viewModelFactory as the sibling injectors do.
   */
  public static void injectViewModelFactory(EstimateActivitiesFragment instance, ViewModelProvider.Factory appViewModelFactory) {
    instance.appViewModelFactory = appViewModelFactory;
  }
}
