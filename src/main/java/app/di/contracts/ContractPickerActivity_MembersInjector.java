/*
 * Dagger members injector for ContractPickerActivity: injectMembers() takes one
 * ViewModelProvider.Factory from its provider and writes it into the activity's viewModelFactory
 * field through the static injectFactory().
 */
package app.di.contracts;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import zuper.features.contracts.contractpicker.ContractPickerActivity;

public final class ContractPickerActivity_MembersInjector implements MembersInjector<ContractPickerActivity> {
   private final javax.inject.Provider<ViewModelProvider.Factory> factoryProvider;

   public ContractPickerActivity_MembersInjector(javax.inject.Provider<ViewModelProvider.Factory> factoryProvider) {
      this.factoryProvider = factoryProvider;
   }

   @Override
   public void injectMembers(ContractPickerActivity instance) {
      injectFactory(instance, factoryProvider.get());
   }

  public static void injectFactory(ContractPickerActivity instance, ViewModelProvider.Factory factory) {
    // Writes the field directly from another package, so viewModelFactory must stay public.
    instance.viewModelFactory = factory;
  }
}
