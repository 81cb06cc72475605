/*
 * Injects InvoicesFragment members; Dagger implements the Builder factory, which creates one
 * injector per fragment.
 */
package app.di4;

import app.injection4.InvoicesFragment;
import dagger.Subcomponent;

@Subcomponent
public interface InvoicesFragmentSubcomponent extends dagger.android.AndroidInjector<InvoicesFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<InvoicesFragment> {}
}
