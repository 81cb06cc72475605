package app.di4;

import app.injection4.InvoicesFragment;

/**
 * Injects InvoicesFragment members; Builder produces the injector for each instance.
 */
public interface InvoicesFragmentSubcomponent extends dagger.android.AndroidInjector<InvoicesFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<InvoicesFragment> {}
}
