package app.filter2;

import androidx.lifecycle.ViewModelProvider;

import app.intent.NavigationResolver;

import dagger.MembersInjector;

/**
 * Fills the dialog's fields directly; they must stay writable from this package.
 */
public final class PresenterMembersInjector implements MembersInjector<EstimateSortDialogFragment> {
    /**
     * Stores the NavigationResolver in the field named injector.
     */
    public static void injectClock(EstimateSortDialogFragment estimateSortDialogFragment, NavigationResolver navigationResolver) {
        estimateSortDialogFragment.injector = navigationResolver;
    }

    public static void injectFactory(EstimateSortDialogFragment estimateSortDialogFragment, ViewModelProvider.Factory viewModelFactory) {
        estimateSortDialogFragment.viewModelFactory = viewModelFactory;
    }
}
