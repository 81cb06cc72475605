package app.di.contract;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.contracts.contractdetail.ContractDetailActivity;

public final class ContractDetailMembersInjector implements MembersInjector<ContractDetailActivity> {
    /**
     * Assigns the factory to appViewModelFactory directly, so a null argument is stored unchanged.
     */
    public static void injectViewModelFactory(final ContractDetailActivity instance, final ViewModelProvider.Factory viewModelFactory) {
        instance.appViewModelFactory = viewModelFactory;
    }
}
