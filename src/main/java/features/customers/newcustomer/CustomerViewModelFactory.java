/*
 * Dagger factory for NewCustomerViewModel. get() reads a CustomerApi from stateProvider and a
 * RemoteApi from dataProvider and passes them, in that order, to the view model constructor
 * through newInstance.
 */
package features.customers.newcustomer;

import customerapi.CustomerApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.upload3.RemoteApi;

public final class CustomerViewModelFactory implements Factory<NewCustomerViewModel> {
  private final Provider<CustomerApi> stateProvider;

  private final Provider<RemoteApi> dataProvider;

  public CustomerViewModelFactory(
      Provider<CustomerApi> stateProvider, Provider<RemoteApi> dataProvider) {
    this.stateProvider = stateProvider;
    this.dataProvider = dataProvider;
  }

  /**
   * Builds a new view model on every call and queries both providers each time.
   */
  @Override
  public NewCustomerViewModel get() {
    return newInstance(stateProvider.get(), dataProvider.get());
  }

  public static CustomerViewModelFactory create(
      Provider<CustomerApi> stateProvider, Provider<RemoteApi> dataProvider) {
    return new CustomerViewModelFactory(stateProvider, dataProvider);
  }

  /**
   * Argument order is CustomerApi first, then RemoteApi.
   */
  public static NewCustomerViewModel newInstance(CustomerApi state, RemoteApi dataRepository) {
    return new NewCustomerViewModel(state, dataRepository);
  }
}
