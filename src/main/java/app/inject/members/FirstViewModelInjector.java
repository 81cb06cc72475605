package app.inject.members;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class FirstViewModelInjector implements MembersInjector<CustomerAssetsFragment> {

    /**
     * Writes the field directly, so viewModelFactory must stay non-private and visible to this
     * package.
     */
    public static void injectViewModelFactory(
        CustomerAssetsFragment instance,
        ViewModelProvider.Factory viewModelFactory
    ) {
        instance.viewModelFactory = viewModelFactory;
    }
}
