package app.productlist;

import androidx.lifecycle.ViewModelProvider;

import zuper.features.products.productpicker.ProductPickerActivity;

public final class ProductPickerActivity_MembersInjector implements dagger.MembersInjector<ProductPickerActivity> {


    public static void injectViewModelFactory(ProductPickerActivity instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        // Writes the field directly, so the field must stay visible from this package.
        instance.viewModelFactory = viewModelFactory;
    }
}
