package app.di.contract;

import androidx.lifecycle.u0_2;

import dk.b_2;

import zuper.features.contracts.contractdetail.ContractDetailActivity;

public final class ContractDetailMembersInjector implements b_2<ContractDetailActivity> {
    /**
     * Assigns the factory to appViewModelFactory directly, so a null argument is stored unchanged.
     */
    public static void injectViewModelFactory(final ContractDetailActivity instance, final u0_2.b_2 viewModelFactory) {
        instance.appViewModelFactory = viewModelFactory;
    }
}
