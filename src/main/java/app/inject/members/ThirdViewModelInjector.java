package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ThirdViewModelInjector implements MembersInjector<CustomerContractsFragment> {

    /**
     * Writes the field directly, so viewModelFactory must stay non-private and visible to this
     * package.
     */
    public static void injectViewModelFactory(
        CustomerContractsFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }
}
