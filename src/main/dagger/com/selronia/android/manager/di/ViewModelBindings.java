/*
 * Makes AppViewModelFactory the app's ViewModelProvider.Factory and declares the map of view
 * models by class. A @Multibinds declaration lets that map exist even when nothing is contributed.
 * Entries bound with @Binds are built by Dagger from their own constructors. Entries bound with
 * @Provides call a static newInstance or a constructor with dependencies taken from the graph.
 * Other modules put their @ViewModelKey entries into this same map type.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import api.ApiService;
import app.sydetec.SydeTecViewModel;
import app.sydetec.SydeTecViewModel_Factory;
import teams.ui.TeamPickerViewModel;
import teams.ui.TeamPickerViewModelFactory;
import team.TeamRepository;

import app.data.repo.EstimateApi;
import app.filter2.ApiServiceFactory;
import app.filter2.EstimateListViewModel;
import app.injection2.LoginViewModel;
import app.notification.NotificationViewModel;
import app.filter.ScheduleViewModel;
import app.jobs3.JobListViewModel;
import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.data.room.SyncService;
import app.job3.JobService;
import app.network.HistoryService;
import com.google.gson.Gson;
import jobdetail.presentation.InviteViewModel_Factory;
import kotlinx.coroutines.CoroutineScope;
import jobdetail.presentation.JobChatsViewModel;
import jobdetail.presentation.JobDetailViewModel;
import jobdetail.presentation.JobProductsViewModel;
import jobdetail.presentation.JobStatusViewModel;
import jobdetail.presentation.SyncViewModel_Factory;
import jobdetail.presentation.TeamsViewModel_Factory;
import app.ui.layout.FilterViewModel;
import app.injection4.InvoicesViewModel;
import app.config2.ConfigManager;
import app.di.invoice.NewInvoicePresenterFactory;
import app.di.invoice.NewInvoiceViewModel;
import app.injection4.ServiceFactory;
import app.ui.initials.SearchViewModel;
import app.ui.initials.SearchViewModelFactory;
import app.upload3.RemoteApi;
import customerapi.CustomerApi;
import app.usersync.UserDataSyncViewModel;
import location.LocationViewModel;
import viewmodel.HomeViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.Multibinds;

/**
 * The view models by class, for AppViewModelFactory; each part binds its view models here.
 */
@Module
public abstract class ViewModelBindings {

    /**
     * Anyone injecting ViewModelProvider.Factory receives AppViewModelFactory, which Dagger must
     * be able to construct.
     */
    @Binds
    abstract ViewModelProvider.Factory viewModelFactory(AppViewModelFactory factory);

    @Multibinds
    abstract Map<Class<? extends ViewModel>, ViewModel> viewModels();

    @Binds
    @IntoMap
    @ViewModelKey(UserDataSyncViewModel.class)
    abstract ViewModel userDataSyncViewModel(UserDataSyncViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel.class)
    abstract ViewModel loginViewModel(LoginViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel.class)
    abstract ViewModel homeViewModel(HomeViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(NotificationViewModel.class)
    abstract ViewModel notificationViewModel(NotificationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(LocationViewModel.class)
    abstract ViewModel locationViewModel(LocationViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(JobListViewModel.class)
    abstract ViewModel jobListViewModel(JobListViewModel viewModel);

    /**
     * This key is app.ui.layout.FilterViewModel, distinct from app.inject.FilterViewModel in
     * TimesheetBindings.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FilterViewModel.class)
    abstract ViewModel filterViewModel(FilterViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(ScheduleViewModel.class)
    abstract ViewModel scheduleViewModel(ScheduleViewModel viewModel);
    @Provides
    @IntoMap
    @ViewModelKey(SearchViewModel.class)
    static ViewModel searchViewModel(CustomerApi repository, RemoteApi service) {
        // Built through SearchViewModelFactory.newInstance from CustomerApi and RemoteApi.
        return SearchViewModelFactory.newInstance(repository, service);
    }

    @Provides
    @IntoMap
    @ViewModelKey(EstimateListViewModel.class)
    static ViewModel estimateListViewModel(EstimateApi repository) {
        // EstimateListViewModel comes from ApiServiceFactory.newInstance. The same EstimateApi is
        // also passed to invoicesViewModel and newInvoiceViewModel.
        return ApiServiceFactory.newInstance(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(InvoicesViewModel.class)
    static ViewModel invoicesViewModel(EstimateApi repository) {
        // InvoicesViewModel is created by ServiceFactory.newInstance from EstimateApi alone.
        return ServiceFactory.newInstance(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(NewInvoiceViewModel.class)
    static ViewModel newInvoiceViewModel(EstimateApi repository, RemoteApi misc, ConfigManager config) {
        // NewInvoiceViewModel additionally gets RemoteApi and ConfigManager, passed positionally
        // in that order.
        return NewInvoicePresenterFactory.provideNewInstance(repository, misc, config);
    }

    @Provides
    @IntoMap
    @ViewModelKey(JobDetailViewModel.class)
    static ViewModel jobDetailViewModel(HistoryService assets, JobService jobs, RemoteApi misc,
            LokaliseStringProvider strings) {
        // JobDetailViewModel is built by InviteViewModel_Factory.newInstance from four
        // dependencies, in the order they are listed.
        return InviteViewModel_Factory.newInstance(assets, jobs, misc, strings);
    }

    @Provides
    @IntoMap
    @ViewModelKey(SydeTecViewModel.class)
    static ViewModel sydeTecViewModel(ApiService repository) {
        // SydeTecViewModel is created from ApiService through its _Factory's newInstance.
        return SydeTecViewModel_Factory.newInstance(repository);
    }

    @Provides
    @IntoMap
    @ViewModelKey(JobProductsViewModel.class)
    static ViewModel jobProductsViewModel(JobService jobs) {
        // JobProductsViewModel is built by TeamsViewModel_Factory.newInstance from JobService
        // alone.
        return TeamsViewModel_Factory.newInstance(jobs);
    }

    @Provides
    @IntoMap
    @ViewModelKey(JobStatusViewModel.class)
    static ViewModel jobStatusViewModel(JobService jobs, Gson gson, LokaliseStringProvider strings,
            RemoteApi misc, AppUtils utils, SyncService drafts) {
        // This is the widest entry, with six dependencies that include Gson and SyncService.
        // Dagger must supply every one of them, or the build fails.
        return SyncViewModel_Factory.newInstance(jobs, gson, strings, misc, utils, drafts);
    }

    @Provides
    @IntoMap
    @ViewModelKey(JobChatsViewModel.class)
    static ViewModel jobChatsViewModel(JobService jobs, RemoteApi misc, AppUtils utils, CoroutineScope appScope) {
        // This is the only constructor call in this module. It takes the graph's CoroutineScope
        // binding along with JobService, RemoteApi and AppUtils.
        return new JobChatsViewModel(jobs, misc, utils, appScope);
    }

    @Provides
    @IntoMap
    @ViewModelKey(TeamPickerViewModel.class)
    static ViewModel teamPickerViewModel(TeamRepository repository) {
        // TeamPickerViewModel is created by TeamPickerViewModelFactory.newInstance from
        // TeamRepository.
        return TeamPickerViewModelFactory.newInstance(repository);
    }
}
