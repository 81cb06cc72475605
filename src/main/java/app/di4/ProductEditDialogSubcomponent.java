/*
 * Subcomponent injecting ProductEditDialog; its Builder makes one injector per dialog instance.
 */
package app.di4;

import app.jobdetail.ProductEditDialog;

@dagger.Subcomponent
public interface ProductEditDialogSubcomponent extends dagger.android.AndroidInjector<ProductEditDialog> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductEditDialog> {}
}
