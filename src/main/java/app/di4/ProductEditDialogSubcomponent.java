package app.di4;

import app.jobdetail.ProductEditDialog;

/**
 * Injects ProductEditDialog members; Builder produces the injector for each instance.
 */
public interface ProductEditDialogSubcomponent extends dagger.android.AndroidInjector<ProductEditDialog> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<ProductEditDialog> {}
}
