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
import app.di4.SubcomponentInjectorS;
import app.factories.ContractDetailIntentFactory;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.job3.JobService;
import app.orderfilter.OrderFilterViewModel;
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

/**
 * The contracts, organisations and properties lists: their Mavericks view models, their screens'
 * injectors and the detail screens' view models.
 */
@Module(subcomponents = {
        SubcomponentInjectorS.class,
        ContractDetailActivityInjector.class,
        ContractDetailsFragmentSubcomponent.class,
        ContractJobsFragmentSubcomponent.class,
        ContractAssetsSheetSubcomponent.class,
})
public abstract class PlacesBindings {

    @Provides
    @IntoMap
    @MavericksKey(ContractsListingViewModel.class)
    static AssistedViewModelFactory<?, ?> contractsListingViewModel(Provider<ContractRepository> repository) {
        return (AssistedViewModelFactory<?, ?>) PresenterProvider.create(PresenterFactory.create(repository)).get();
    }

    @Provides
    @IntoMap
    @MavericksKey(OrderFilterViewModel.class)
    static AssistedViewModelFactory<?, ?> orderFilterViewModel() {
        return (AssistedViewModelFactory<?, ?>) ResultRequestHandler.asProvider(ResultFactory.create()).get();
    }

    @Provides
    @IntoMap
    @ViewModelKey(ContractDetailViewModel.class)
    static ViewModel contractDetailViewModel(ContractRepository repository, JobService jobs) {
        return ChangePasswordModelFactory.newInstance(repository, jobs);
    }

    @Provides
    @IntoMap
    @IntentKey(ViewIntent.ContractOpened.class)
    static IntentResolver<?> contractDetail() {
        return new ContractDetailIntentFactory();
    }

    @Binds
    @IntoMap
    @ClassKey(ContractsListingFragment.class)
    abstract AndroidInjector.Factory<?> contractsListingFragment(SubcomponentInjectorS.Builder factory);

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
}
