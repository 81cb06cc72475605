/*
 * Sets appViewModelFactory on an EstimateActivitiesFragment from one provider; injectMembers reads
 * the provider once and passes the value to the static setter.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceMembersInjector implements MembersInjector<EstimateActivitiesFragment> {
  private final Provider<ViewModelProvider.Factory> appViewModelFactoryProvider;

  public ServiceMembersInjector(Provider<ViewModelProvider.Factory> appViewModelFactoryProvider) {
    this.appViewModelFactoryProvider = appViewModelFactoryProvider;
  }

  public static void injectViewModelFactory(EstimateActivitiesFragment instance, ViewModelProvider.Factory appViewModelFactory) {
    // Writes the field directly, so appViewModelFactory must be reachable from app.injection.
    instance.appViewModelFactory = appViewModelFactory;
  }

  @Override
  public void injectMembers(EstimateActivitiesFragment instance) {
    injectViewModelFactory(instance, appViewModelFactoryProvider.get());
  }
}
