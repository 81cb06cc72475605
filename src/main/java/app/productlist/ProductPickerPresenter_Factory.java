/*
 * Builds ProductListViewModel instances for dependency injection: get asks the provider for a
 * ProductRepository and passes it to newInstance, so every call yields a new view model, never a
 * cached one.
 */
package app.productlist;

import product.ProductRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductPickerPresenter_Factory implements Factory<ProductListViewModel> {
    private final Provider<ProductRepository> provider;

    public ProductPickerPresenter_Factory(Provider<ProductRepository> provider
                                          ) {

        this.provider = provider;
    }

    public static ProductPickerPresenter_Factory create(
            Provider<ProductRepository> provider) {
        return new ProductPickerPresenter_Factory(provider);
    }

    /**
     * Lets callers build a view model from a repository they already hold, without going through
     * the provider.
     */
    public static ProductListViewModel newInstance(
            ProductRepository productRepository) {
        return new ProductListViewModel(productRepository);
    }

    @Override
    public ProductListViewModel get() {
        ProductListViewModel result =
                newInstance(
                        provider.get());

        return result;
    }
}
