package com.selronia.android.manager.di;

import app.contract.ContractRepository;
import app.orderfilter.OrderFilterViewModel;
import app.orderfilter.ResultFactory;
import app.orderfilter.ResultRequestHandler;
import app.presenter.ContractsListingViewModel;
import app.presenter.PresenterFactory;
import app.presenter.PresenterProvider;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import javax.inject.Provider;
import ui.base.AssistedViewModelFactory;

/**
 * The contracts, organisations and properties lists: their Mavericks view models.
 */
@Module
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
}
