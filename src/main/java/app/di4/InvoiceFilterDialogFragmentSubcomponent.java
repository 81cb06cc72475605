package app.di4;

import app.injection4.FilterDialogFragment;
import dagger.Subcomponent;

/**
 * Injects the invoice FilterDialogFragment members; Builder produces the injector for each instance.
 */
@Subcomponent
public interface InvoiceFilterDialogFragmentSubcomponent extends dagger.android.AndroidInjector<FilterDialogFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<FilterDialogFragment> {}
}
