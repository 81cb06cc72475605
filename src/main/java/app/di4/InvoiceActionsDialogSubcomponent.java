package app.di4;

import dagger.Subcomponent;
import app.detail.injection.InvoiceActionsDialog;

/**
 * Injects InvoiceActionsDialog members; Builder produces the injector for each instance.
 */
@Subcomponent
public interface InvoiceActionsDialogSubcomponent extends dagger.android.AndroidInjector<InvoiceActionsDialog> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<InvoiceActionsDialog> {}
}
