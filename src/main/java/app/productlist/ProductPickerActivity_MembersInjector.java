/*
 * Sets the viewModelFactory field of a ProductPickerActivity, asking the held provider for a
 * factory each time injectMembers runs and passing it to the static setter.
 */
package app.productlist;

import androidx.lifecycle.ViewModelProvider;

import zuper.features.products.productpicker.ProductPickerActivity;

public final class ProductPickerActivity_MembersInjector implements dagger.MembersInjector<ProductPickerActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ProductPickerActivity_MembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<ProductPickerActivity> create(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ProductPickerActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProductPickerActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }



    /**
     * The activity lives in another package, so this direct assignment needs its viewModelFactory
     * field to be public; a null factory is stored as is.
     */
    public static void injectViewModelFactory(ProductPickerActivity instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
