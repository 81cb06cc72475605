/*
 * Registers the new-quote screens with Dagger: three injector factories keyed by activity or
 * dialog class, three intent resolvers keyed by ViewIntent subclasses, and three finished view
 * models built on the product, inventory and estimate repositories. Every method is static
 * @Provides or abstract @Binds, so the abstract module needs no instance.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.config2.ConfigManager;
import app.data.repo.EstimateApi;
import app.di4.EstimateDetailActivitySubcomponent;
import app.di4.NewEstimateActivitySubcomponent;
import app.estimate.navigation.NewEstimateForJobIntentFactory;
import app.estimate.navigation.NewEstimateForTemplateIntentFactory;
import app.estimate.navigation.NewEstimateIntentFactory;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.inject.modules.NewEstimateViewModel;
import app.upload3.RemoteApi;
import catalog.AddEstimateItemViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import inventory.InventoryRepository;
import product.ProductRepository;
import productgroups.ProductGroupPickerViewModel;
import zuper.features.estimate.estimatedetail.EstimateDetailActivity;
import zuper.features.estimate.newestimate.NewEstimateActivity;

/**
 * The quote and invoice forms: the new-quote form and the shared screens (the line-item editor and
 * the product group picker).
 */
@Module(subcomponents = {NewEstimateActivitySubcomponent.class, EstimateDetailActivitySubcomponent.class,
        app.resources.ActivitySubcomponent.class})
public abstract class QuoteFormBindings {

    // The builder comes from NewEstimateActivitySubcomponent, declared in the module annotation;
    // without that declaration Dagger has no builder to bind here.
    @Binds
    @IntoMap
    @ClassKey(NewEstimateActivity.class)
    abstract AndroidInjector.Factory<?> newEstimateActivity(NewEstimateActivitySubcomponent.Builder factory);

    /** The quote's detail screen, which the new-quote form opens after saving (the two build together). */
    @Binds
    @IntoMap
    @ClassKey(EstimateDetailActivity.class)
    abstract AndroidInjector.Factory<?> estimateDetailActivity(EstimateDetailActivitySubcomponent.Builder factory);

    /** The line-item editor's custom-item dialog. */
    @Binds
    @IntoMap
    @ClassKey(app.estimate2.PriceEditDialog.class)
    abstract AndroidInjector.Factory<?> priceEditDialog(app.resources.ActivitySubcomponent.Builder factory);

    // Three intent entries follow, one per key: CloseSheet resolves to NewEstimateIntentFactory,
    // CustomerDetailOpened to NewEstimateForJobIntentFactory and JobDetailOpened to
    // NewEstimateForTemplateIntentFactory, each a new instance per provision.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CloseSheet.class)
    static IntentResolver<?> newEstimate() {
        return new NewEstimateIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CustomerDetailOpened.class)
    static IntentResolver<?> newEstimateForCustomer() {
        return new NewEstimateForJobIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.JobDetailOpened.class)
    static IntentResolver<?> newEstimateForJob() {
        return new NewEstimateForTemplateIntentFactory();
    }

    // The line-item and product group entries each need a single repository, product and inventory
    // respectively.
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

    // Takes the estimate API, the remote API and the config manager and passes them to the
    // constructor in that order.
    @Provides
    @IntoMap
    @ViewModelKey(NewEstimateViewModel.class)
    static ViewModel newEstimateViewModel(EstimateApi repository, RemoteApi miscRepository, ConfigManager configManager) {
        return new NewEstimateViewModel(repository, miscRepository, configManager);
    }
}
