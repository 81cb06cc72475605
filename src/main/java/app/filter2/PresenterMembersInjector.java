package app.filter2;

import androidx.lifecycle.u0_2;

import app.intent.NavigationResolver;

import dk.b_2;

/**
 * Fills the dialog's fields directly; they must stay writable from this package.
 */
public final class PresenterMembersInjector implements b_2<EstimateSortDialogFragment> {
    /**
     * Stores the NavigationResolver in the field named injector.
     */
    public static void injectClock(EstimateSortDialogFragment estimateSortDialogFragment, NavigationResolver navigationResolver) {
        estimateSortDialogFragment.injector = navigationResolver;
    }

    public static void injectFactory(EstimateSortDialogFragment estimateSortDialogFragment, u0_2.b_2 viewModelFactory) {
        estimateSortDialogFragment.viewModelFactory = viewModelFactory;
    }
}
