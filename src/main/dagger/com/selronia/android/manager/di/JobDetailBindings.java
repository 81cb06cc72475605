/*
 * Wires the job detail screens: twenty class-keyed injector factories, seven view model entries
 * under ViewModelKey, one factory under MavericksKey and four intent resolvers under IntentKey.
 * Each injector entry pairs an activity or fragment class with its subcomponent's builder, which
 * the module annotation makes injectable. The view model and resolver providers are unscoped, so
 * each request builds a new object from shared services such as JobService, RemoteApi and
 * TeamRepository. Intent and class keys must stay unique across every module feeding the same map.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import api.ApiService;
import app.checklist.intent.CheckListIntentFactory;
import app.data.room.SyncService;
import app.di4.AssignedJobsFragmentSubcomponent;
import app.di4.AssignedListDialogSubcomponent;
import app.di4.CheckListSubcomponent;
import app.di4.JobChecklistFragmentSubcomponent;
import app.di4.JobProductSelectionSubcomponent;
import app.di4.MasterProductSelectionFragmentSubcomponent;
import app.di4.NavigationFragmentSubcomponent;
import app.di4.JobEditAddressSubcomponent;
import app.di4.JobPreviewTemplateActivityInjector;
import app.di4.TrackJobUsersActivitySubcomponent;
import app.di.HelperProvider;
import app.maps.trackjobusers.TrackJobUsersViewModel;
import zuper.features.maps.trackjobusers.TrackJobUsersActivity;
import app.usecase.JobPreviewTemplateViewModel;
import app.usecase.UseCaseAdapter;
import app.usecase.UseCaseFactory;
import javax.inject.Provider;
import ui.base.AssistedViewModelFactory;
import zuper.features.job_detail.jobdetail.jobpreviewtemplate.JobPreviewTemplateActivity;
import app.job2.AddressViewModel;
import customerapi.CustomerApi;
import zuper.features.job_edit.JobEditAddressActivity;
import app.di.fragment.MasterProductSelectionFragment;
import app.di.fragment.ProductSelectionViewModel;
import app.jobs.productlookup.JobProductSelectionFragment;
import inventory.InventoryRepository;
import product.ProductRepository;
import app.helpers.AppUtils;
import app.di4.JobActivitiesSubcomponent;
import app.di4.JobAssignmentFragmentSubcomponent;
import app.di4.JobAssignmentSubcomponent;
import app.di4.JobCardSubcomponent;
import app.di4.JobDetailFragment2Subcomponent;
import app.di4.JobDetailsSubcomponent;
import app.di4.ProductEditDialogSubcomponent;
import app.di4.JobProductsFragmentSubcomponent;
import app.di4.JobStatusFragmentSubcomponent;
import app.di4.JobStatusPickerFragmentSubcomponent;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import android.content.Context;
import app.job3.JobService;
import app.jobdetail.AssignedJobsFragment;
import app.jobdetail.AssignedListDialog;
import app.jobdetail.JobActivitiesFragment;
import app.jobdetail.JobChecklistFragment;
import app.jobdetail.JobAssignmentFragment;
import app.jobdetail.JobDetailFragment2;
import app.jobdetail.JobProductsFragment;
import app.jobdetail.JobStatusFragment;
import app.jobdetail.JobStatusPickerFragment;
import app.jobdetail.NavigationFragment;
import app.jobdetail.ProductEditDialog;
import checklist.CheckListViewModel;
import contact.ContactRepository;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import app.upload3.RemoteApi;
import jobcard.JobCardViewModel;
import jobdetail.presentation.JobViewModel;
import jobdetail.presentation.JobViewModel_Factory;
import jobdetail.presentation.UserSearchViewModel;
import jobdetail.presentation.UserSearchViewModel_Factory;
import jobdetail2.JobDetailsIntentFactory;
import jobdetail2.JobDetailsKeyIntentFactory;
import team.TeamRepository;
import zuper.features.job_checklist.CheckListActivity;
import zuper.features.job_detail.JobAssignmentActivity;
import zuper.features.job_detail.jobcard.JobCardActivity;
import zuper.features.job_detail.jobdetail.JobDetailsActivity;

/** The job detail: its screens, tabs, assignment and how the app opens it. */
@Module(subcomponents = {
        JobDetailsSubcomponent.class,
        JobDetailFragment2Subcomponent.class,
        JobStatusFragmentSubcomponent.class,
        JobStatusPickerFragmentSubcomponent.class,
        JobProductsFragmentSubcomponent.class,
        JobActivitiesSubcomponent.class,
        JobCardSubcomponent.class,
        JobAssignmentSubcomponent.class,
        JobAssignmentFragmentSubcomponent.class,
        AssignedJobsFragmentSubcomponent.class,
        ProductEditDialogSubcomponent.class,
        AssignedListDialogSubcomponent.class,
        CheckListSubcomponent.class,
        MasterProductSelectionFragmentSubcomponent.class,
        JobProductSelectionSubcomponent.class,
        JobChecklistFragmentSubcomponent.class,
        NavigationFragmentSubcomponent.class,
        JobEditAddressSubcomponent.class,
        JobPreviewTemplateActivityInjector.class,
        TrackJobUsersActivitySubcomponent.class,
})
public abstract class JobDetailBindings {

    // JobDetailsActivity's builder has the long nested name. The activity class is the key, and
    // its exact runtime class is what injection looks up.
    @Binds
    @IntoMap
    @ClassKey(JobDetailsActivity.class)
    abstract AndroidInjector.Factory<?> jobDetailsActivity(JobDetailsSubcomponent.JobDetailsSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(JobDetailFragment2.class)
    abstract AndroidInjector.Factory<?> jobDetailFragment2(JobDetailFragment2Subcomponent.JobDetailFragment2SubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(JobStatusFragment.class)
    abstract AndroidInjector.Factory<?> jobStatusFragment(JobStatusFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(JobStatusPickerFragment.class)
    abstract AndroidInjector.Factory<?> jobStatusPickerFragment(JobStatusPickerFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(JobProductsFragment.class)
    abstract AndroidInjector.Factory<?> jobProductsFragment(JobProductsFragmentSubcomponent.Builder factory);

    // JobActivitiesFragment is paired with JobActivitiesSubcomponent's nested builder. The
    // fragment and the subcomponent differ only in the word Fragment.
    @Binds
    @IntoMap
    @ClassKey(JobActivitiesFragment.class)
    abstract AndroidInjector.Factory<?> jobActivitiesFragment(JobActivitiesSubcomponent.JobActivitiesSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(JobCardActivity.class)
    abstract AndroidInjector.Factory<?> jobCardActivity(JobCardSubcomponent.JobCardSubcomponentBuilder factory);

    // JobAssignmentActivity and JobAssignmentFragment, in the next entry, are separate keys. Each
    // is injected by its own subcomponent.
    @Binds
    @IntoMap
    @ClassKey(JobAssignmentActivity.class)
    abstract AndroidInjector.Factory<?> jobAssignmentActivity(JobAssignmentSubcomponent.JobAssignmentSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(JobAssignmentFragment.class)
    abstract AndroidInjector.Factory<?> jobAssignmentFragment(JobAssignmentFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(AssignedJobsFragment.class)
    abstract AndroidInjector.Factory<?> assignedJobsFragment(AssignedJobsFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(ProductEditDialog.class)
    abstract AndroidInjector.Factory<?> productEditDialog(ProductEditDialogSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(AssignedListDialog.class)
    abstract AndroidInjector.Factory<?> assignedListDialog(AssignedListDialogSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(CheckListActivity.class)
    abstract AndroidInjector.Factory<?> checkListActivity(CheckListSubcomponent.CheckListSubcomponentBuilder factory);

    // MasterProductSelectionFragment and JobProductSelectionFragment, bound below, are two product
    // pickers with separate keys and subcomponents. The ProductSelectionViewModel entry further
    // down is keyed independently of both.
    @Binds
    @IntoMap
    @ClassKey(MasterProductSelectionFragment.class)
    abstract AndroidInjector.Factory<?> masterProductSelectionFragment(MasterProductSelectionFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(JobChecklistFragment.class)
    abstract AndroidInjector.Factory<?> jobChecklistFragment(JobChecklistFragmentSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(JobProductSelectionFragment.class)
    abstract AndroidInjector.Factory<?> jobProductSelectionFragment(JobProductSelectionSubcomponent.JobProductSelectionSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(NavigationFragment.class)
    abstract AndroidInjector.Factory<?> navigationFragment(NavigationFragmentSubcomponent.Builder factory);

    // JobEditAddressActivity comes from the job edit feature but is registered here alongside the
    // job detail screens.
    @Binds
    @IntoMap
    @ClassKey(JobEditAddressActivity.class)
    abstract AndroidInjector.Factory<?> jobEditAddressActivity(JobEditAddressSubcomponent.JobEditAddressSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(JobPreviewTemplateActivity.class)
    abstract AndroidInjector.Factory<?> jobPreviewTemplateActivity(JobPreviewTemplateActivityInjector.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(TrackJobUsersActivity.class)
    abstract AndroidInjector.Factory<?> trackJobUsersActivity(TrackJobUsersActivitySubcomponent.Builder factory);

    // A new TrackJobUsersViewModel is built per request, using RemoteApi only.
    @Provides
    @IntoMap
    @ViewModelKey(TrackJobUsersViewModel.class)
    static ViewModel trackJobUsersViewModel(RemoteApi misc) {
        return new TrackJobUsersViewModel(misc);
    }

    // The resolver for ViewIntent.JobLocationPicked comes from HelperProvider.create() rather than
    // a constructor. Its return type has to be assignable to IntentResolver<?> for this entry to
    // compile.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.JobLocationPicked.class)
    static IntentResolver<?> jobLocationPicked() {
        return HelperProvider.create();
    }

    // This entry goes into a separate map keyed by MavericksKey, whose values are
    // AssistedViewModelFactory rather than ViewModel. The Provider<JobService> is handed to
    // UseCaseFactory.create, so this method itself never asks for a JobService. The value is what
    // the adapter's get() returns. The cast checks only the raw AssistedViewModelFactory type at
    // runtime and throws ClassCastException if get() returns something else.
    @Provides
    @IntoMap
    @MavericksKey(JobPreviewTemplateViewModel.class)
    static AssistedViewModelFactory<?, ?> jobPreviewTemplateViewModel(Provider<JobService> jobs) {
        return (AssistedViewModelFactory<?, ?>) UseCaseAdapter.create(UseCaseFactory.create(jobs)).get();
    }

    // AddressViewModel gets both the job service and the customer API, and is built new per
    // request.
    @Provides
    @IntoMap
    @ViewModelKey(AddressViewModel.class)
    static ViewModel addressViewModel(JobService jobs, CustomerApi customers) {
        return new AddressViewModel(jobs, customers);
    }

    @Provides
    @IntoMap
    @ViewModelKey(ProductSelectionViewModel.class)
    static ViewModel productSelectionViewModel(InventoryRepository inventory, ProductRepository products) {
        return new ProductSelectionViewModel(inventory, products);
    }

    // CheckListViewModel receives the SyncService under the parameter name drafts, together with
    // RemoteApi and AppUtils.
    @Provides
    @IntoMap
    @ViewModelKey(CheckListViewModel.class)
    static ViewModel checkListViewModel(RemoteApi misc, AppUtils utils, SyncService drafts) {
        return new CheckListViewModel(misc, utils, drafts);
    }

    // ViewIntent.JobDetailsState is answered by a new CheckListIntentFactory.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.JobDetailsState.class)
    static IntentResolver<?> jobDetailsState() {
        return new CheckListIntentFactory();
    }

    // Built through JobViewModel_Factory.newInstance with teams, jobs, contacts and api in that
    // order, then stored in the map as a plain ViewModel.
    @Provides
    @IntoMap
    @ViewModelKey(JobViewModel.class)
    static ViewModel jobViewModel(TeamRepository teams, JobService jobs, ContactRepository contacts, ApiService api) {
        return JobViewModel_Factory.newInstance(teams, jobs, contacts, api);
    }

    // JobCardViewModel is the only entry in this module that takes a Context.
    @Provides
    @IntoMap
    @ViewModelKey(JobCardViewModel.class)
    static ViewModel jobCardViewModel(Context context, JobService jobs, RemoteApi misc) {
        return new JobCardViewModel(context, jobs, misc);
    }

    @Provides
    @IntoMap
    @ViewModelKey(UserSearchViewModel.class)
    static ViewModel userSearchViewModel(JobService jobs) {
        // Built through UserSearchViewModel_Factory.newInstance, with JobService as its only
        // dependency.
        return UserSearchViewModel_Factory.newInstance(jobs);
    }

    // ViewIntent.JobRef and ViewIntent.JobAction, in the next entry, are two routes into the job
    // detail. Which factory answers depends on the ViewIntent subclass the caller sends.
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.JobRef.class)
    static IntentResolver<?> jobRef() {
        return new JobDetailsIntentFactory();
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.JobAction.class)
    static IntentResolver<?> jobAction() {
        return new JobDetailsKeyIntentFactory();
    }
}
