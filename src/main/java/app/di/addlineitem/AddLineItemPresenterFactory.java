/*
 * Dagger factory that builds an AddLineItemViewModel from an inventory repository and a string
 * provider. get asks both providers and passes the results to newInstance, so each call constructs
 * a new view model.
 */
package app.di.addlineitem;

import app.helpers.LokaliseStringProvider;

import dagger.internal.Factory;

import inventory.InventoryRepository;

import javax.inject.Provider;

public final class AddLineItemPresenterFactory implements Factory<AddLineItemViewModel> {
  private final Provider<InventoryRepository> sessionProvider;

  private final Provider<LokaliseStringProvider> useCaseProvider;

  public AddLineItemPresenterFactory(
      Provider<InventoryRepository> sessionProvider,
      Provider<LokaliseStringProvider> useCaseProvider) {
    this.sessionProvider = sessionProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public AddLineItemViewModel get() {
    // Arguments are fetched in constructor order: sessionProvider yields the repository and
    // useCaseProvider the string provider.
    return newInstance(sessionProvider.get(), useCaseProvider.get());
  }

  public static AddLineItemPresenterFactory create(
      Provider<InventoryRepository> sessionProvider,
      Provider<LokaliseStringProvider> useCaseProvider) {
    return new AddLineItemPresenterFactory(sessionProvider, useCaseProvider);
  }

  public static AddLineItemViewModel newInstance(
      InventoryRepository inventoryRepository, LokaliseStringProvider stringProvider) {
    // Usable directly when the dependencies are already at hand.
    return new AddLineItemViewModel(inventoryRepository, stringProvider);
  }
}
