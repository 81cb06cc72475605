package app.di4;

import app.filter2.EstimateSortDialogFragment;

/**
 * Injects EstimateSortDialogFragment members; Builder produces the injector for each instance.
 */
public interface EstimateSortDialogFragmentSubcomponent extends dagger.android.AndroidInjector<EstimateSortDialogFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<EstimateSortDialogFragment> {}
}
