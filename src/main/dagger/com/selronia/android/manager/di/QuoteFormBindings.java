package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import catalog.AddEstimateItemViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import inventory.InventoryRepository;
import product.ProductRepository;
import productgroups.ProductGroupPickerViewModel;

/**
 * The quote and invoice forms' shared screens: the line-item editor and the product group picker.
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
}
