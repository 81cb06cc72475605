/*
 * Dagger Factory that produces a ProductDetailViewModel from a ProductRepository. get() resolves
 * the repository and builds a new view model on every call, and newInstance does the same from an
 * already resolved repository.
 */
package app.estimate2;

import dagger.internal.Factory;

import product.ProductRepository;

import javax.inject.Provider;

public final class EstimateItemFactory implements Factory<ProductDetailViewModel> {
    private final Provider<ProductRepository> provider;

    public EstimateItemFactory(Provider<ProductRepository> provider) {
        this.provider = provider;
    }

    public static EstimateItemFactory create(Provider<ProductRepository> provider) {
        return new EstimateItemFactory(provider);
    }

    public static ProductDetailViewModel newInstance(ProductRepository api) {
        return new ProductDetailViewModel(api);
    }

    @Override
    public ProductDetailViewModel get() {
        return newInstance(provider.get());
    }

}
