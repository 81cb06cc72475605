/*
 * Adapts PresenterFactory to the AssistedViewModelFactory interface, so code that holds only a
 * MavericksState can obtain a view model. createViewModel casts the state and delegates to
 * createPresenter, which forwards to the wrapped factory.
 */
package app.customers.notes;

import com.airbnb.mvrx.MavericksState;

import dagger.internal.InstanceFactory;

import ui.base.AssistedViewModelFactory;

import ui.base.BaseViewModel;

import javax.inject.Provider;

public final class PresenterFactoryProvider implements AssistedViewModelFactory {
  private final PresenterFactory factory;

  PresenterFactoryProvider(PresenterFactory factory) {
    this.factory = factory;
  }

  @Override
  public BaseViewModel createViewModel(MavericksState state) {
    // The state must be a CustomerNotesViewState. Any other MavericksState throws ClassCastException
    // here.
    return createPresenter((CustomerNotesViewState) state);
  }

  public CustomerNotesViewModel createPresenter(CustomerNotesViewState state) {
    return factory.createPresenter(state);
  }

  public static Provider<Object> create(PresenterFactory factory) {
    // The adapter is wrapped in a Provider<Object> that returns this same instance on every get().
    return InstanceFactory.<Object>create(new PresenterFactoryProvider(factory));
  }
}
