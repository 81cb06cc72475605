/*
 * Subcomponent for InvoiceSortBottomSheet; Dagger generates the Builder, which returns an injector
 * for each sheet instance.
 */
package app.di4;

import app.injection4.InvoiceSortBottomSheet;
import dagger.Subcomponent;

@Subcomponent
public interface InvoiceSortBottomSheetSubcomponent extends dagger.android.AndroidInjector<InvoiceSortBottomSheet> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<InvoiceSortBottomSheet> {}
}
