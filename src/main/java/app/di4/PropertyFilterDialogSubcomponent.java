package app.di4;

import app.propertyfilter.PropertyFilterDialog;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one PropertyFilterDialog instance.
 */
@Subcomponent
public interface PropertyFilterDialogSubcomponent extends AndroidInjector<PropertyFilterDialog> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PropertyFilterDialog> {}
}
