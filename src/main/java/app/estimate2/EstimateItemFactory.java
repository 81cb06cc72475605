package app.estimate2;

import gk.e_2;

import product.ProductRepository;

import um.a_2;

/**
 * Builds ProductDetailViewModel, not an estimate item. Every get() asks provider again and returns
 * a new view model.
 */
public final class EstimateItemFactory implements e_2<ProductDetailViewModel> {
    private final a_2<ProductRepository> provider;

    public EstimateItemFactory(a_2<ProductRepository> provider) {
        this.provider = provider;
    }

    public static EstimateItemFactory create(a_2<ProductRepository> provider) {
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
