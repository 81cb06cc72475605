/*
 * Declares an AndroidInjector type for EstimateViewModel, with a nested Builder extending
 * AndroidInjector.Factory.
 */
package app.di4;

import dagger.android.AndroidInjector;
import estimates.EstimateViewModel;

public interface SubcomponentInjectorT extends AndroidInjector<EstimateViewModel> {
    interface Builder extends AndroidInjector.Factory<EstimateViewModel> {}
}
