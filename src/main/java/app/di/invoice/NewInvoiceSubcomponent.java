/*
 * Dagger Android injector for AddTagFragment, with a nested Builder serving as its factory.
 */
package app.di.invoice;

import app.inject.factories.AddTagFragment;

public interface NewInvoiceSubcomponent extends dagger.android.AndroidInjector<AddTagFragment> {

    interface Builder extends dagger.android.AndroidInjector.Factory<AddTagFragment> {}
}
