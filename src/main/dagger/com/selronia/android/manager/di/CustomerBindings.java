/*
 * Registers the customer screens in the graph's shared maps: injector factories for the fifteen
 * listed subcomponents under their screens' classes, seven view-intent resolvers, and nine view
 * models keyed by class. Most of the view models read through CustomerApi. The others draw on
 * RemoteApi, the database, preferences, the upload queue, and the job, contract, estimate and
 * asset services. Nothing here is scoped, so each provider call builds a new object from the
 * graph.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.config2.ConfigManager;
import app.contract.ContractRepository;
import app.customer.CustomerPickerViewModel;
import app.customer.filter.CustomerFilterFragment;
import app.customer.filter.CustomerSortDialog;
import app.helpers.AppUtils;
import app.data.repo.EstimateApi;
import app.di4.CustomerDetailActivityInjector;
import app.di4.CustomerDetailFragmentSubcomponent;
import app.di4.CustomerJobsFragmentSubcomponent;
import app.di4.CustomerNotesFragmentSubcomponent;
import app.di4.CustomerPickerActivityInjector;
import app.di4.CustomerSignatureActivityInjector;
import app.di4.DorvaVanActivityInjector;
import app.di4.NewAddressActivityInjector;
import app.di4.NewCustomerActivitySubcomponent;
import app.di4.CustomerFilterFragmentSubcomponent;
import app.di4.CustomerSortDialogSubcomponent;
import app.intent.IntentResolver;
import app.inject.factories.AddTagFragment;
import app.inject.factories.AddTagViewModel;
import app.inject.modules.EstimateActivitySubcomponent;
import app.inject.members.CustomerDetailFragment;
import app.inject.members.CustomerJobsFragment;
import app.inject.members.CustomerNotesFragment;
import app.intent.ViewIntent;
import app.job3.JobService;
import app.nav.estimate.DorvaVanIntentFactory;
import app.navigation.intents.CustomerDetailFactory;
import app.navigation.intents.CustomerDetailSimpleFactory;
import app.navigation.intents.CustomerPickerFactory;
import app.navigation.intents.NewCustomerFactory;
import app.network.HistoryService;
import app.prefs.PreferencesHelper;
import app.signature.SignatureViewModel;
import app.upload.UploadQueue;
import app.upload3.RemoteApi;
import customerapi.CustomerApi;
import customerdetail.presentation.CustomerDetailsViewModel;
import customerdetail.presentation.CustomerNotesViewModel;
import customerdetail.presentation.JobsViewModel;
import dorvavan.DorvaVanViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import features.customers.newcustomer.NewCustomerViewModel;
import zuper.features.auth.customersignature.CustomerSignatureActivity;
import zuper.features.customers.customerdetail.CustomerDetailActivity;
import zuper.features.customers.customerpicker.CustomerPickerActivity;
import zuper.features.customers.newaddress.NewAddressActivity;
import zuper.features.customers.newcustomer.NewCustomerActivity;
import zuper.features.estimate_invoice_common.dorvavan.DorvaVanActivity;
import zuper.libraries.data.local.db.AppDatabase;

/**
 * Customers: the customer picker (opened by a CustomerDraft key), its view model over the customer
 * API; the new/edit customer form (a ClearFilters key) and its address screen; the customer detail
 * (CustomerOpened and CustomerAction keys) with its details, jobs and notes tabs (the details' full lists of
 * contracts, assets and recurring jobs), and its quotes and
 * invoices (a CustomerDetailDeleted key); the customers list's sort and filter sheets; the new
 * customer from the dashboard (a CloseDialog key); the tag sheet of the customer, quote and invoice forms; the customer's signature (opened by a
 * checklist's signature question, or a FieldSelected key).
 */
@Module(subcomponents = {
        CustomerPickerActivityInjector.class,
        NewCustomerActivitySubcomponent.class,
        NewAddressActivityInjector.class,
        CustomerDetailActivityInjector.class,
        CustomerDetailFragmentSubcomponent.class,
        CustomerJobsFragmentSubcomponent.class,
        CustomerNotesFragmentSubcomponent.class,
        app.di4.CustomerContractsFragmentSubcomponent.class,
        app.di4.CustomerAssetsFragmentSubcomponent.class,
        app.di4.CustomerRecurringJobsSubcomponent.class,
        DorvaVanActivityInjector.class,
        CustomerSortDialogSubcomponent.class,
        CustomerFilterFragmentSubcomponent.class,
        CustomerSignatureActivityInjector.class,
        EstimateActivitySubcomponent.class,
})
public abstract class CustomerBindings {

    // The picker activity's injector. It works together with the CustomerDraft resolver and the
    // picker view model that follow.
    @Binds
    @IntoMap
    @ClassKey(CustomerPickerActivity.class)
    abstract AndroidInjector.Factory<?> customerPickerActivity(CustomerPickerActivityInjector.Builder factory);

    // The resolver takes no dependencies. A new one is created each time the intent map is
    // injected.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CustomerDraft.class)
    static IntentResolver<?> customerPicker() {
        return new CustomerPickerFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(CustomerPickerViewModel.class)
    static ViewModel customerPickerViewModel(CustomerApi customers) {
        return new CustomerPickerViewModel(customers);
    }

    @Binds
    @IntoMap
    @ClassKey(NewCustomerActivity.class)
    abstract AndroidInjector.Factory<?> newCustomerActivity(NewCustomerActivitySubcomponent.Builder factory);

    // AddTagFragment is injected through EstimateActivitySubcomponent's factory, so that
    // subcomponent decides what the tag sheet receives.
    @Binds
    @IntoMap
    @ClassKey(AddTagFragment.class)
    abstract AndroidInjector.Factory<?> addTagSheet(EstimateActivitySubcomponent.Builder factory);

    @Provides
    @IntoMap
    @ViewModelKey(AddTagViewModel.class)
    static ViewModel addTagViewModel(RemoteApi misc, AppDatabase database) {
        return new AddTagViewModel(misc, database);
    }

    @Binds
    @IntoMap
    @ClassKey(NewAddressActivity.class)
    abstract AndroidInjector.Factory<?> newAddressActivity(NewAddressActivityInjector.Builder factory);

    // ViewIntent.ClearFilters opens the new-customer form through NewCustomerFactory.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.ClearFilters.class)
    static IntentResolver<?> newCustomer() {
        return new NewCustomerFactory();
    }

    // RemoteApi is passed as the second argument, named misc as in the other methods of this
    // module.
    @Provides
    @IntoMap
    @ViewModelKey(NewCustomerViewModel.class)
    static ViewModel newCustomerViewModel(CustomerApi customers, RemoteApi misc) {
        return new NewCustomerViewModel(customers, misc);
    }

    // The detail activity and each of its three tabs have their own key. A tab class missing from
    // this map would make AndroidInjection throw when it tries to inject that tab.
    @Binds
    @IntoMap
    @ClassKey(CustomerDetailActivity.class)
    abstract AndroidInjector.Factory<?> customerDetailActivity(CustomerDetailActivityInjector.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(CustomerDetailFragment.class)
    abstract AndroidInjector.Factory<?> customerDetailFragment(CustomerDetailFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(CustomerJobsFragment.class)
    abstract AndroidInjector.Factory<?> customerJobsFragment(CustomerJobsFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(CustomerNotesFragment.class)
    abstract AndroidInjector.Factory<?> customerNotesFragment(CustomerNotesFragmentSubcomponent.Builder factory);

    // The contracts, assets and recurring-jobs lists are keyed by classes in app.inject.members
    // and built by subcomponents in app.di4, both written with their full names.
    @Binds
    @IntoMap
    @ClassKey(app.inject.members.CustomerContractsFragment.class)
    abstract AndroidInjector.Factory<?> customerContractsSheet(app.di4.CustomerContractsFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(app.inject.members.CustomerAssetsFragment.class)
    abstract AndroidInjector.Factory<?> customerAssetsSheet(app.di4.CustomerAssetsFragmentSubcomponent.Builder factory);

    // The parameter is this subcomponent's own factory interface,
    // CustomerRecurringJobsSubcomponentBuilder, not a type named Builder.
    @Binds
    @IntoMap
    @ClassKey(app.inject.members.CustomerRecurringJobsFragment.class)
    abstract AndroidInjector.Factory<?> customerRecurringJobsSheet(
            app.di4.CustomerRecurringJobsSubcomponent.CustomerRecurringJobsSubcomponentBuilder factory);

    // The customers list's sort dialog and filter fragment are injected separately. Only the
    // filter has a view model bound in this module.
    @Binds
    @IntoMap
    @ClassKey(CustomerSortDialog.class)
    abstract AndroidInjector.Factory<?> customerSortDialog(CustomerSortDialogSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(CustomerFilterFragment.class)
    abstract AndroidInjector.Factory<?> customerFilterFragment(CustomerFilterFragmentSubcomponent.Builder factory);

    // Keyed by app.customer.filter.DashboardViewModel, written in full. Keys compare classes, so a
    // screen asking for a different class named DashboardViewModel would not find this entry.
    @Provides
    @IntoMap
    @ViewModelKey(app.customer.filter.DashboardViewModel.class)
    static ViewModel customerFilterViewModel(CustomerApi customers) {
        return new app.customer.filter.DashboardViewModel(customers);
    }

    // ViewIntent.CloseDialog resolves to the opener of the new customer used from the dashboard,
    // separate from the ClearFilters opener above.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CloseDialog.class)
    static IntentResolver<?> newCustomerFromDashboard() {
        return new app.navigation.intents.NewCustomerFromContextFactory();
    }

    // ViewIntent.FieldSelected resolves to the customer signature screen's opener.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.FieldSelected.class)
    static IntentResolver<?> customerSignature() {
        return new app.nav.auth.CustomerSignatureIntentFactory();
    }

    // Two keys lead to the customer detail. CustomerOpened uses the simple factory, and
    // CustomerAction uses CustomerDetailFactory below.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CustomerOpened.class)
    static IntentResolver<?> customerDetail() {
        return new CustomerDetailSimpleFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CustomerAction.class)
    static IntentResolver<?> customerDetailAction() {
        return new CustomerDetailFactory();
    }

    // The widest view model in this module. Besides customers, it reads contracts, assets through
    // HistoryService, RemoteApi and jobs, all resolved fresh on each request.
    @Provides
    @IntoMap
    @ViewModelKey(CustomerDetailsViewModel.class)
    static ViewModel customerDetailsViewModel(CustomerApi customers, ContractRepository contracts,
                                              HistoryService assets, RemoteApi misc, JobService jobs) {
        return new CustomerDetailsViewModel(customers, contracts, assets, misc, jobs);
    }

    // The jobs tab's view model reads customers and jobs.
    @Provides
    @IntoMap
    @ViewModelKey(JobsViewModel.class)
    static ViewModel customerJobsViewModel(CustomerApi customers, JobService jobs) {
        return new JobsViewModel(customers, jobs);
    }

    // Besides customers, the notes view model receives the database, preferences, RemoteApi and
    // the upload queue.
    @Provides
    @IntoMap
    @ViewModelKey(CustomerNotesViewModel.class)
    static ViewModel customerNotesViewModel(CustomerApi customers, AppDatabase database, PreferencesHelper preferences,
                                            RemoteApi misc, UploadQueue uploads) {
        return new CustomerNotesViewModel(customers, database, preferences, misc, uploads);
    }

    @Binds
    @IntoMap
    @ClassKey(DorvaVanActivity.class)
    abstract AndroidInjector.Factory<?> dorvaVanActivity(DorvaVanActivityInjector.Builder factory);

    // ViewIntent.CustomerDetailDeleted resolves to DorvaVanIntentFactory, which opens
    // DorvaVanActivity.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.CustomerDetailDeleted.class)
    static IntentResolver<?> customerQuotesAndInvoices() {
        return new DorvaVanIntentFactory();
    }

    // Reads estimates through EstimateApi and customers through CustomerApi, with ConfigManager
    // passed as the third argument.
    @Provides
    @IntoMap
    @ViewModelKey(DorvaVanViewModel.class)
    static ViewModel dorvaVanViewModel(EstimateApi estimates, CustomerApi customers, ConfigManager config) {
        return new DorvaVanViewModel(estimates, customers, config);
    }

    @Binds
    @IntoMap
    @ClassKey(CustomerSignatureActivity.class)
    abstract AndroidInjector.Factory<?> customerSignatureActivity(CustomerSignatureActivityInjector.Builder factory);

    // The signature view model draws only on RemoteApi and AppUtils and uses no customer service.
    @Provides
    @IntoMap
    @ViewModelKey(SignatureViewModel.class)
    static ViewModel signatureViewModel(RemoteApi misc, AppUtils appUtils) {
        return new SignatureViewModel(misc, appUtils);
    }
}
