/*
 * Dagger factory that creates a ProductSelectionViewModel from an inventory repository and a
 * product repository. get draws one value from each provider and calls newInstance, so every call
 * yields a new view model.
 */
package app.di.fragment;

import dagger.internal.Factory;

import inventory.InventoryRepository;

import product.ProductRepository;

import javax.inject.Provider;

public final class FragmentPresenterFactory implements Factory<ProductSelectionViewModel> {
  private final Provider<InventoryRepository> sessionProvider;

  private final Provider<ProductRepository> settingsProvider;

  public FragmentPresenterFactory(
      Provider<InventoryRepository> sessionProvider,
      Provider<ProductRepository> settingsProvider) {
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ProductSelectionViewModel get() {
    // sessionProvider gives the InventoryRepository and settingsProvider the ProductRepository, in
    // the order the constructor takes them.
    return newInstance(sessionProvider.get(), settingsProvider.get());
  }

  public static FragmentPresenterFactory create(
      Provider<InventoryRepository> sessionProvider,
      Provider<ProductRepository> settingsProvider) {
    return new FragmentPresenterFactory(sessionProvider, settingsProvider);
  }

  public static ProductSelectionViewModel newInstance(
      InventoryRepository inventoryRepository, ProductRepository productRepository) {
    // Static entry point that needs no providers.
    return new ProductSelectionViewModel(inventoryRepository, productRepository);
  }
}
