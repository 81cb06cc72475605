package app.di4;

import dagger.Subcomponent;
import app.detail.injection.InvoiceNotesFragment;

/**
 * Injects InvoiceNotesFragment members; Builder produces the injector for each instance.
 */
@Subcomponent
public interface InvoiceNotesFragmentSubcomponent extends dagger.android.AndroidInjector<InvoiceNotesFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<InvoiceNotesFragment> {}
}
