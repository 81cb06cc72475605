/*
 * Dagger members injector that sets the ViewModelProvider.Factory on a ContractDetailActivity,
 * taking a fresh value from its provider on each injectMembers call.
 */
package app.di.contract;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.contracts.contractdetail.ContractDetailActivity;

public final class ContractDetailMembersInjector implements MembersInjector<ContractDetailActivity> {
     private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

     public ContractDetailMembersInjector(javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
         this.viewModelFactoryProvider = viewModelFactoryProvider;
     }

     @Override
     public void injectMembers(ContractDetailActivity instance) {
         injectViewModelFactory(instance, viewModelFactoryProvider.get());
     }

    public static void injectViewModelFactory(final ContractDetailActivity instance, final ViewModelProvider.Factory viewModelFactory) {
        // The activity lives in another package, so appViewModelFactory must be public for this
        // assignment to compile.
        instance.appViewModelFactory = viewModelFactory;
    }
}
