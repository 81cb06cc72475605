package app.di4;

import app.filter2.FilterDialogFragment;

/**
 * Injects FilterDialogFragment members; Builder produces the injector for each instance.
 */
public interface FilterDialogFragmentSubcomponent extends dagger.android.AndroidInjector<FilterDialogFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<FilterDialogFragment> {}
}
