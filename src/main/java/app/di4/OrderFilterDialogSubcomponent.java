package app.di4;

import contractfilter.OrderFilterDialog;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one OrderFilterDialog instance.
 */
@Subcomponent
public interface OrderFilterDialogSubcomponent extends AndroidInjector<OrderFilterDialog> {
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<OrderFilterDialog> {}
}
