/*
 * Registers the add-line-item screen with Dagger's multibound maps: one intent resolver under a
 * ViewIntent key, one view model under its ViewModelKey, and five AndroidInjector factories keyed
 * by the activity, three fragments and the dialog they inject. The four nested subcomponents and
 * AddLineItemSubcomponent are listed in @Module(subcomponents), so Dagger generates them as
 * children of whichever component installs this module. Each @Binds then exposes one
 * subcomponent's factory under its target's class, where dagger.android's dispatching injector
 * finds it when that screen calls inject. Nothing here holds state; every binding is found by its
 * key.
 */
package com.selronia.android.manager.di;

import androidx.lifecycle.ViewModel;

import app.di.addlineitem.AddLineItemPresenterFactory;
import app.di4.AddLineItemSubcomponent;
import app.helpers.LokaliseStringProvider;
import app.intent.IntentResolver;
import app.intent.ViewIntent;
import app.product.edit.AddedProductsFragment;
import app.product.edit.CategorySelectionFragment;
import app.product.edit.ProductEditDialog;
import app.product.edit.ProductSelectionFragment;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import inventory.InventoryRepository;
import zuper.features.products.addlineitem.AddLineItemActivity;
import zuper.features.products.addlineitem.AddLineItemIntentFactory;

/**
 * The line-item screen (products from the catalogue for a job): its resolver, view model and the
 * injectors of the screen and its fragments.
 */
@Module(subcomponents = {
        AddLineItemSubcomponent.class,
        LineItemBindings.CategorySelection.class,
        LineItemBindings.ProductSelection.class,
        LineItemBindings.AddedProducts.class,
        LineItemBindings.ProductEdit.class,
})
public abstract class LineItemBindings {

    @Subcomponent
    interface CategorySelection extends AndroidInjector<CategorySelectionFragment> {
        /**
         * Dagger generates this child injector for CategorySelectionFragment because its enclosing
         * interface is in the subcomponents list; the same holds for the three interfaces below.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CategorySelectionFragment> {}
    }

    @Subcomponent
    interface ProductSelection extends AndroidInjector<ProductSelectionFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductSelectionFragment> {}
    }

    @Subcomponent
    interface AddedProducts extends AndroidInjector<AddedProductsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AddedProductsFragment> {}
    }

    @Subcomponent
    interface ProductEdit extends AndroidInjector<ProductEditDialog> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductEditDialog> {}
    }

    /** The job products tab's edit button. */
    @Provides
    @IntoMap
    @IntentKey(ViewIntent.StatusList.class)
    static IntentResolver<?> addLineItem() {
        // The method has no scope annotation, so Dagger calls it again whenever it needs this
        // entry and no resolver instance is shared.
        return new AddLineItemIntentFactory();
    }

    @Provides
    @IntoMap
    @ViewModelKey(app.di.addlineitem.AddLineItemViewModel.class)
    static ViewModel addLineItemViewModel(InventoryRepository repository, LokaliseStringProvider strings) {
        // The repository and strings come from the enclosing graph. The map stores the result
        // typed only as ViewModel, and callers find it by the AddLineItemViewModel key.
        return AddLineItemPresenterFactory.newInstance(repository, strings);
    }

    // This binds the subcomponent's builder type rather than a nested Factory; @Binds compiles
    // only because that builder is an AndroidInjector.Factory.
    @Binds
    @IntoMap
    @ClassKey(AddLineItemActivity.class)
    abstract AndroidInjector.Factory<?> addLineItemActivity(AddLineItemSubcomponent.AddLineItemSubcomponentBuilder factory);

    @Binds
    @IntoMap
    @ClassKey(CategorySelectionFragment.class)
    abstract AndroidInjector.Factory<?> categorySelection(CategorySelection.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(ProductSelectionFragment.class)
    abstract AndroidInjector.Factory<?> productSelection(ProductSelection.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(AddedProductsFragment.class)
    abstract AndroidInjector.Factory<?> addedProducts(AddedProducts.Factory factory);

    @Binds
    @IntoMap
    @ClassKey(ProductEditDialog.class)
    abstract AndroidInjector.Factory<?> productEdit(ProductEdit.Factory factory);
}
