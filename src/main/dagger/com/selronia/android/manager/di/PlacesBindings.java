/*
 * Contributes the contract and organisation screens to Dagger's multibound maps. It registers
 * Mavericks view-model factories under @MavericksKey, finished view models under @ViewModelKey,
 * intent resolvers keyed by ViewIntent subclasses and dagger.android injector factories under
 * @ClassKey, plus one plain OrganizationApi binding. Every @Provides method is static and every
 * @Binds method abstract, so the abstract module is never instantiated. Each subcomponent named in
 * the @Module annotation has its builder bound exactly once below, and that declaration is what
 * puts those builders in the graph.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;
import app.auth.factories.ChangePasswordModelFactory;
import app.auth.factories.ContractDetailViewModel;
import app.contract.ContractRepository;
import app.contracts2.ContractDetailsFragment;
import app.contracts2.CustomerAssetsFragment;
import app.di4.ContractAssetsSheetSubcomponent;
import app.di4.ContractDetailActivityInjector;
import app.di4.ContractDetailsFragmentSubcomponent;
import app.di4.ContractJobsFragmentSubcomponent;
import app.di4.OrganisationCustomersSheetSubcomponent;
import app.di4.OrganisationJobsSheetSubcomponent;
import app.di4.OrganisationListingSubcomponent;
import app.di4.OrganisationPropertiesSheetSubcomponent;
import app.di4.OrganizationDetailActivitySubcomponent;
import app.di4.OrganizationPickerSubcomponent;
import app.organization.OrganizationPickerViewModel;
import zuper.features.organization.picker.OrganizationPickerActivity;
import app.di4.ContractsListingFragmentSubcomponent;
import app.factories.ContractDetailIntentFactory;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.job3.JobService;
import app.orderfilter.OrderFilterViewModel;
import app.organisation.detail.CustomersViewModel;
import app.organisation.detail.JobsViewModel;
import app.organisation.detail.PropertiesViewModel;
import app.organisation.listing.OrganisationListingFragment;
import app.organisation.listing.OrganisationListingViewModel;
import app.organisation.listing.OrganisationViewState;
import customerapi.CustomerApi;
import mivorio.DetailPresenterFactory;
import mivorio.OrganizationDetailViewModel;
import organization.OrganizationApi;
import organization.OrganizationApiImpl;
import organizationfilter.OrganizationFilterViewModel;
import organizationfilter.OrganizationFilterViewState;
import repository.OrganisationRepository;
import retrofit2.Retrofit;
import app.orderfilter.ResultFactory;
import app.orderfilter.ResultRequestHandler;
import app.presenter.ContractsListingFragment;
import app.presenter.ContractsListingViewModel;
import app.presenter.PresenterFactory;
import app.presenter.PresenterProvider;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import javax.inject.Provider;
import fragments.ContractJobsFragment;
import ui.base.AssistedViewModelFactory;
import zuper.features.contracts.contractdetail.ContractDetailActivity;
import zuper.features.organization.mivorio.OrganizationDetailActivity;

/**
 * The contracts, organisations and properties lists: their Mavericks view models, their screens'
 * injectors and the detail screens' view models.
 */
@Module(subcomponents = {
        ContractsListingFragmentSubcomponent.class,
        ContractDetailActivityInjector.class,
        ContractDetailsFragmentSubcomponent.class,
        ContractJobsFragmentSubcomponent.class,
        ContractAssetsSheetSubcomponent.class,
        OrganisationListingSubcomponent.class,
        OrganizationDetailActivitySubcomponent.class,
        OrganisationCustomersSheetSubcomponent.class,
        OrganisationJobsSheetSubcomponent.class,
        OrganisationPropertiesSheetSubcomponent.class,
        OrganizationPickerSubcomponent.class,
        app.di4.ContractPickerActivityInjector.class,
        app.di.subcomponents.SettingsSubcomponent.class,
})
public abstract class PlacesBindings {

    @Provides
    @IntoMap
    @MavericksKey(ContractsListingViewModel.class)
    static AssistedViewModelFactory<?, ?> contractsListingViewModel(Provider<ContractRepository> repository) {
        // The repository reaches PresenterFactory.create still as a Provider, so providing this
        // entry builds no ContractRepository; the cast of get()'s result is checked at run time
        // and throws ClassCastException if it is not an AssistedViewModelFactory.
        return (AssistedViewModelFactory<?, ?>) PresenterProvider.create(PresenterFactory.create(repository)).get();
    }

    @Provides
    @IntoMap
    @MavericksKey(OrderFilterViewModel.class)
    static AssistedViewModelFactory<?, ?> orderFilterViewModel() {
        // Takes no parameters, so this factory depends on nothing else in the graph; it goes
        // through the same run-time cast as the entry above.
        return (AssistedViewModelFactory<?, ?>) ResultRequestHandler.asProvider(ResultFactory.create()).get();
    }

    // @ViewModelKey values are finished ViewModel instances with dependencies injected directly;
    // the value stored under ContractDetailViewModel is whatever
    // ChangePasswordModelFactory.newInstance returns for the repository and job service, built
    // anew on each provision since the method is unscoped.
    @Provides
    @IntoMap
    @ViewModelKey(ContractDetailViewModel.class)
    static ViewModel contractDetailViewModel(ContractRepository repository, JobService jobs) {
        return ChangePasswordModelFactory.newInstance(repository, jobs);
    }

    // Each @IntentKey entry maps one ViewIntent subclass to a resolver; Dagger fails the build if
    // two entries of the same map share a key, so ContractOpened can be registered only once.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.ContractOpened.class)
    static IntentResolver<?> contractDetail() {
        return new ContractDetailIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.AssetOpened.class)
    static IntentResolver<?> assetDetail() {
        return new app.assets.intents.AssetDetailIntentFactory();
    }

    // dagger.android finds these @ClassKey entries by the exact runtime class of the object being
    // injected, so a subclass of ContractsListingFragment gets no factory unless it is registered
    // as well.
    @Binds
    @IntoMap
    @ClassKey(ContractsListingFragment.class)
    abstract AndroidInjector.Factory<?> contractsListingFragment(ContractsListingFragmentSubcomponent.Builder factory);

    // Compiles only because ContractDetailActivityInjector is listed in the module's
    // subcomponents; removing it there leaves no builder to bind.
    @Binds
    @IntoMap
    @ClassKey(ContractDetailActivity.class)
    abstract AndroidInjector.Factory<?> contractDetailActivity(ContractDetailActivityInjector.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ContractDetailsFragment.class)
    abstract AndroidInjector.Factory<?> contractDetailsFragment(ContractDetailsFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ContractJobsFragment.class)
    abstract AndroidInjector.Factory<?> contractJobsFragment(ContractJobsFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(CustomerAssetsFragment.class)
    abstract AndroidInjector.Factory<?> contractAssetsSheet(ContractAssetsSheetSubcomponent.Builder factory);

    // Not a map entry but the graph's OrganizationApi binding, wrapping the graph's Retrofit in
    // OrganizationApiImpl; being unscoped, each injection point gets its own instance.
    @Provides
    static OrganizationApi organizationApi(Retrofit retrofit) {
        return new OrganizationApiImpl(retrofit);
    }

    // The lambda captures the Provider and calls repository.get() each time a view model is
    // created, not when the map is built; two listing view models from one factory mean two get()
    // calls.
    @Provides
    @IntoMap
    @MavericksKey(OrganisationListingViewModel.class)
    static AssistedViewModelFactory<?, ?> organisationListingViewModel(Provider<OrganisationRepository> repository) {
        // The cast gives the lambda concrete type arguments, so state reaches the constructor
        // typed as OrganisationViewState rather than through the wildcard return type.
        return (AssistedViewModelFactory<OrganisationListingViewModel, OrganisationViewState>) state ->
                new OrganisationListingViewModel(state, repository.get());
    }

    @Provides
    @IntoMap
    @MavericksKey(OrganizationFilterViewModel.class)
    static AssistedViewModelFactory<?, ?> organizationFilterViewModel() {
        // The view model is built from the state alone through its constructor reference, so this
        // entry needs no dependencies.
        return (AssistedViewModelFactory<OrganizationFilterViewModel, OrganizationFilterViewState>) OrganizationFilterViewModel::new;
    }

    @Provides
    @IntoMap
    @ViewModelKey(OrganizationDetailViewModel.class)
    static ViewModel organizationDetailViewModel(OrganisationRepository repository, JobService jobs, CustomerApi customers) {
        return DetailPresenterFactory.newInstance(repository, jobs, customers);
    }

    // This and the next entry share the OrganisationRepository binding; this one adds the customer
    // API, the next the job service.
    @Provides
    @IntoMap
    @ViewModelKey(CustomersViewModel.class)
    static ViewModel organisationCustomersViewModel(OrganisationRepository repository, CustomerApi customers) {
        return new CustomersViewModel(repository, customers);
    }

    @Provides
    @IntoMap
    @ViewModelKey(JobsViewModel.class)
    static ViewModel organisationJobsViewModel(OrganisationRepository repository, JobService jobs) {
        return new JobsViewModel(repository, jobs);
    }

    @Provides
    @IntoMap
    @ViewModelKey(OrganizationPickerViewModel.class)
    static ViewModel organizationPickerViewModel(OrganisationRepository repository) {
        return new OrganizationPickerViewModel(repository);
    }

    // The builder type is OrganizationPickerSubcomponentBuilder rather than Builder; whatever its
    // name, it must be an AndroidInjector.Factory for the @Binds to compile.
    @Binds
    @IntoMap
    @ClassKey(OrganizationPickerActivity.class)
    abstract AndroidInjector.Factory<?> organizationPickerActivity(OrganizationPickerSubcomponent.OrganizationPickerSubcomponentBuilder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.OrganizationPicker.class)
    static IntentResolver<?> organizationPicker() {
        // The key argument is ignored, so every OrganizationPicker intent resolves to the same
        // intent from the activity's companion createIntent, which sees only the context.
        return (context, key) -> OrganizationPickerActivity.Companion.createIntent(context);
    }

    @Binds
    @IntoMap
    @ClassKey(zuper.features.contracts.contractpicker.ContractPickerActivity.class)
    abstract AndroidInjector.Factory<?> contractPickerActivity(app.di4.ContractPickerActivityInjector.Builder factory);

    // Written fully qualified: the JobDetailFragment key gets the builder of
    // app.di.subcomponents.SettingsSubcomponent, the last subcomponent declared in the annotation.
    @Binds
    @IntoMap
    @ClassKey(jobdetail.JobDetailFragment.class)
    abstract AndroidInjector.Factory<?> contractPickerSheet(app.di.subcomponents.SettingsSubcomponent.Builder factory);

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.DateRangeSelected.class)
    static IntentResolver<?> contractPicker() {
        return new app.factories.ContractPickerIntentFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(app.di.contracts.ContractPickerViewModel.class)
    static ViewModel contractPickerViewModel(ContractRepository repository) {
        // Receives the same ContractRepository binding as the contract detail entry; named in full
        // because this view model class is not imported.
        return new app.di.contracts.ContractPickerViewModel(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(PropertiesViewModel.class)
    static ViewModel organisationPropertiesViewModel(OrganisationRepository repository) {
        return new PropertiesViewModel(repository);
    }

    // The remaining injector entries are keyed by the organisation listing, detail and
    // app.customers.list screen classes, each bound to the builder of its declared subcomponent.
    @Binds
    @IntoMap
    @ClassKey(OrganisationListingFragment.class)
    abstract AndroidInjector.Factory<?> organisationListingFragment(OrganisationListingSubcomponent.OrganisationListingSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(OrganizationDetailActivity.class)
    abstract AndroidInjector.Factory<?> organizationDetailActivity(OrganizationDetailActivitySubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(app.customers.list.CustomersListFragment.class)
    abstract AndroidInjector.Factory<?> organisationCustomersSheet(OrganisationCustomersSheetSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(app.customers.list.JobsFragment.class)
    abstract AndroidInjector.Factory<?> organisationJobsSheet(OrganisationJobsSheetSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(app.customers.list.CustomersFragment.class)
    abstract AndroidInjector.Factory<?> organisationPropertiesSheet(OrganisationPropertiesSheetSubcomponent.Builder factory);
}
