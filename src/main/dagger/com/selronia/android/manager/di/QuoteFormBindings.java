package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.config2.ConfigManager;
import app.data.repo.EstimateApi;
import app.inject.modules.NewEstimateViewModel;
import app.upload3.RemoteApi;
import catalog.AddEstimateItemViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import inventory.InventoryRepository;
import product.ProductRepository;
import productgroups.ProductGroupPickerViewModel;

/**
 * The quote and invoice forms: the new-quote form and the shared screens (the line-item editor and
 * the product group picker).
 */
@Module
public abstract class QuoteFormBindings {

    @Provides
    @IntoMap
    @ViewModelKey(AddEstimateItemViewModel.class)
    static ViewModel addEstimateItemViewModel(ProductRepository repository) {
        return new AddEstimateItemViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ProductGroupPickerViewModel.class)
    static ViewModel productGroupPickerViewModel(InventoryRepository repository) {
        return new ProductGroupPickerViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(NewEstimateViewModel.class)
    static ViewModel newEstimateViewModel(EstimateApi repository, RemoteApi miscRepository, ConfigManager configManager) {
        return new NewEstimateViewModel(repository, miscRepository, configManager);
    }
}
