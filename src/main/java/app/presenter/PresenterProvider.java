package app.presenter;

import gk.f_2;

import state.ReviewState;

import ui.base.AssistedViewModelFactory;

import ui.base.BaseViewModel;

import um.a_2;

public final class PresenterProvider implements AssistedViewModelFactory {

  private final PresenterFactory factory;

  /**
   * Package-private, so outside code goes through create.
   */
  PresenterProvider(PresenterFactory factory) {
    this.factory = factory;
  }

  public static a_2<Object> create(PresenterFactory factory) {
    return f_2.a(new PresenterProvider(factory));
  }

  @Override
  public BaseViewModel createViewModel(ReviewState args) {
    // Unchecked cast: any other ReviewState type throws ClassCastException here.
    return createPresenter((ContractsViewState) args);
  }

  public ContractsListingViewModel createPresenter(ContractsViewState args) {
    return factory.createPresenter(args);
  }
}
