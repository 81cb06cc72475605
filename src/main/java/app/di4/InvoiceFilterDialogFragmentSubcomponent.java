package app.di4;

import app.injection4.InvoiceFilterDialogFragment;

/**
 * Injects InvoiceFilterDialogFragment members; Builder produces the injector for each instance.
 */
public interface InvoiceFilterDialogFragmentSubcomponent extends dagger.android.AndroidInjector<InvoiceFilterDialogFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<InvoiceFilterDialogFragment> {}
}
