/*
 * Declares a Dagger subcomponent that injects an InvoiceDetailFragment; its nested factory builds
 * one injector for each fragment instance passed in.
 */
package app.detail.injection;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DetailActivitySubcomponent extends AndroidInjector<InvoiceDetailFragment> {
    @Subcomponent.Factory
    interface DetailActivitySubcomponentBuilder extends AndroidInjector.Factory<InvoiceDetailFragment> {
    }
}
