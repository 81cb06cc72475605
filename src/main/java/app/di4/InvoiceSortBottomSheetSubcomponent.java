package app.di4;

import app.injection4.InvoiceSortBottomSheet;

/**
 * Injects InvoiceSortBottomSheet members; Builder produces the injector for each instance.
 */
public interface InvoiceSortBottomSheetSubcomponent extends dagger.android.AndroidInjector<InvoiceSortBottomSheet> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<InvoiceSortBottomSheet> {}
}
