/*
 * Registers Dagger bindings for the products and assets screens. There are injector factories
 * keyed by screen class, one intent resolver keyed by a view intent, plain view models keyed by
 * ViewModelKey, and Mavericks factories keyed by MavericksKey. Each plain view model is built here
 * from ProductRepository, InventoryRepository or HistoryService. HistoryService is made from the
 * graph's Retrofit. The two Mavericks entries take their dependencies as Providers and hand those
 * providers to their presenter factories.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.assets.AssetsListingViewModel;
import app.helpers.LokaliseStringProvider;
import app.network.HistoryService;
import app.presenter2.AssetFilterViewModel;
import app.products.category.CategoryViewModel;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;
import inventory.InventoryRepository;
import product.ProductRepository;
import java.util.Map;
import javax.inject.Provider;
import retrofit2.Retrofit;
import ui.base.AssistedViewModelFactory;
import ui.base.BaseViewModel;
import viewmodel.ProductsViewModel;

/**
 * The assets and products lists: their services over the app's Retrofit and their view models; the
 * product picker of the line-item form.
 */
@Module(subcomponents = {app.di4.ProductTransactionSubcomponent.class, app.di4.ProductGroupPickerFragmentSubcomponent.class,
        app.di4.ProductPickerSubcomponent.class})
public abstract class StockBindings {

    // Files the builder of ProductTransactionSubcomponent under ProductTransactionActivity's
    // class. Dagger can bind this builder only because the subcomponent is listed in this module's
    // subcomponents.
    @dagger.Binds
    @IntoMap
    @dagger.multibindings.ClassKey(zuper.features.products.producttransaction.ProductTransactionActivity.class)
    abstract dagger.android.AndroidInjector.Factory<?> productTransactionActivity(
            app.di4.ProductTransactionSubcomponent.ProductTransactionSubcomponentBuilder factory);

    // Unscoped, so a new ProductTransactionViewModel is built from the repository each time the
    // map entry is provided.
    @Provides
    @IntoMap
    @ViewModelKey(app.transaction.ProductTransactionViewModel.class)
    static ViewModel productTransactionViewModel(ProductRepository repository) {
        return new app.transaction.ProductTransactionViewModel(repository);
    }

    // The subcomponent's builder type here is named Builder. The other two entries use a
    // ...SubcomponentBuilder type, so each parameter must match its own subcomponent's factory
    // type.
    @dagger.Binds
    @IntoMap
    @dagger.multibindings.ClassKey(binding.ProductGroupPickerFragment.class)
    abstract dagger.android.AndroidInjector.Factory<?> productGroupPickerFragment(
            app.di4.ProductGroupPickerFragmentSubcomponent.Builder factory);

    @dagger.Binds
    @IntoMap
    @dagger.multibindings.ClassKey(zuper.features.products.productpicker.ProductPickerActivity.class)
    abstract dagger.android.AndroidInjector.Factory<?> productPickerActivity(
            app.di4.ProductPickerSubcomponent.ProductPickerSubcomponentBuilder factory);

    /** The line-item form's product field. */
    @Provides
    @IntoMap
    @IntentKey(app.intent.ViewIntent.EmptyState.class)
    static app.intent.IntentResolver<?> productPicker() {
        // The resolver takes no arguments and is filed under ViewIntent.EmptyState. A second
        // provider with the same key in the same map would fail the Dagger build.
        return new zuper.features.products.productpicker.ProductPickerIntentFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(app.productlist.ProductListViewModel.class)
    static ViewModel productPickerViewModel(ProductRepository repository) {
        // The model is filed under ProductListViewModel's class. It is built by the static
        // newInstance of ProductPickerPresenter_Factory, from the repository only.
        return app.productlist.ProductPickerPresenter_Factory.newInstance(repository);
    }

    @Provides
    static HistoryService historyService(Retrofit retrofit) {
        // Unscoped. Each view model and Mavericks factory that asks for HistoryService gets its
        // own instance, each created from the graph's Retrofit.
        return new HistoryService(retrofit);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ProductsViewModel.class)
    static ViewModel productsViewModel(ProductRepository repository) {
        // Built directly from the repository, like the other ProductRepository view models in this
        // module.
        return new ProductsViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(app.estimate2.ProductDetailViewModel.class)
    static ViewModel productDetailViewModel(ProductRepository repository) {
        return new app.estimate2.ProductDetailViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(CategoryViewModel.class)
    static ViewModel categoryViewModel(InventoryRepository repository) {
        // Built from InventoryRepository rather than ProductRepository.
        return new CategoryViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(detail.AssetDetailViewModel.class)
    static ViewModel assetDetailViewModel(HistoryService historyService) {
        // Takes the HistoryService provided by historyService() above.
        return new detail.AssetDetailViewModel(historyService);
    }

    /** The Mavericks view models by class, for the Application's ViewModelFactoryProvider. */
    @Multibinds
    abstract Map<Class<? extends BaseViewModel<?, ?>>, AssistedViewModelFactory<?, ?>> mavericksFactories();

    @Provides
    @IntoMap
    @MavericksKey(AssetsListingViewModel.class)
    static AssistedViewModelFactory<?, ?> assetsListingViewModel(Provider<HistoryService> historyService) {
        // Only a Provider is passed on, so no HistoryService is built in this method. The value
        // returned by get() on the PresenterProvider is cast to the wildcard factory type the map
        // holds.
        return (AssistedViewModelFactory<?, ?>) app.assets.PresenterProvider
                .create(app.assets.PresenterFactory.create(historyService)).get();
    }

    @Provides
    @IntoMap
    @MavericksKey(AssetFilterViewModel.class)
    static AssistedViewModelFactory<?, ?> assetFilterViewModel(Provider<HistoryService> historyService,
                                                             Provider<LokaliseStringProvider> strings) {
        // Same pattern as assetsListingViewModel, but this one uses provide instead of create and
        // hands over two providers, one for HistoryService and one for strings.
        return (AssistedViewModelFactory<?, ?>) app.presenter2.PresenterProvider
                .provide(app.presenter2.PresenterFactory.create(historyService, strings)).get();
    }
}
