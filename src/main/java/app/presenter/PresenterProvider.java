/*
 * Adapts PresenterFactory to AssistedViewModelFactory, so code that holds only a MavericksState
 * can get a ContractsListingViewModel. create wraps a new adapter in an InstanceFactory, whose
 * get() always returns that same adapter.
 */
package app.presenter;

import dagger.internal.InstanceFactory;

import com.airbnb.mvrx.MavericksState;

import ui.base.AssistedViewModelFactory;

import ui.base.BaseViewModel;

import javax.inject.Provider;

public final class PresenterProvider implements AssistedViewModelFactory {

  private final PresenterFactory factory;

  /**
   * Package-private, so code outside app.presenter goes through create.
   */
  PresenterProvider(PresenterFactory factory) {
    this.factory = factory;
  }

  public static Provider<Object> create(PresenterFactory factory) {
    return InstanceFactory.create(new PresenterProvider(factory));
  }

  @Override
  public BaseViewModel createViewModel(MavericksState args) {
    // Unchecked cast: any other MavericksState type throws ClassCastException here.
    return createPresenter((ContractsViewState) args);
  }

  public ContractsListingViewModel createPresenter(ContractsViewState args) {
    return factory.createPresenter(args);
  }
}
