package app.inject;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class FactoryMembersInjector implements dagger.MembersInjector<FilterDialogFragment> {
    /**
     * Assigns the field directly, so viewModelFactory must not be private in FilterDialogFragment.
     */
    public static void injectFactory(FilterDialogFragment filterDialogFragment, ViewModelProvider.Factory viewModelFactory) {
        filterDialogFragment.viewModelFactory = viewModelFactory;
    }
}
