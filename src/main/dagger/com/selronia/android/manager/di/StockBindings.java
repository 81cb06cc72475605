package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.network.HistoryService;
import app.products.category.CategoryViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import inventory.InventoryRepository;
import inventory.InventoryRepositoryImpl;
import product.ProductRepository;
import product.ProductRepositoryImpl;
import retrofit2.Retrofit;
import viewmodel.ProductsViewModel;

/**
 * The assets and products lists: their services over the app's Retrofit and their view models.
 */
@Module
public abstract class StockBindings {

    @Provides
    static HistoryService historyService(Retrofit retrofit) {
        return new HistoryService(retrofit);
    }

    @Provides
    static ProductRepository productRepository(Retrofit retrofit) {
        return new ProductRepositoryImpl(retrofit);
    }

    @Provides
    static InventoryRepository inventoryRepository(Retrofit retrofit) {
        return new InventoryRepositoryImpl(retrofit);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ProductsViewModel.class)
    static ViewModel productsViewModel(ProductRepository repository) {
        return new ProductsViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(CategoryViewModel.class)
    static ViewModel categoryViewModel(InventoryRepository repository) {
        return new CategoryViewModel(repository);
    }
}
