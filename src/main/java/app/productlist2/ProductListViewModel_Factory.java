/*
 * Supplies ProductListViewModel for dependency injection, asking its repository provider for a
 * ProductRepository on each get and constructing a new view model from it.
 */
package app.productlist2;

import dagger.internal.Factory;

import javax.inject.Provider;

import repository.ProductRepository;

public final class ProductListViewModel_Factory implements Factory<ProductListViewModel> {
    private final Provider<ProductRepository> provider;

    public ProductListViewModel_Factory(
            Provider<ProductRepository> provider) {

        this.provider = provider;
    }

    public static ProductListViewModel_Factory create(
            Provider<ProductRepository> provider) {
        return new ProductListViewModel_Factory(
                provider);
    }

    /**
     * Static path for building the view model from a repository already at hand; get also goes
     * through it.
     */
    public static ProductListViewModel newInstance(ProductRepository repository) {
        return new ProductListViewModel(repository);
    }

    @Override
    public ProductListViewModel get() {
        ProductListViewModel result =
                newInstance(
                        provider.get());

        return result;
    }
}
