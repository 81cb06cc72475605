/*
 * Declares an AndroidInjector type for FilterDialogFragment, with a nested Builder extending
 * AndroidInjector.Factory.
 */
package app.di4;

import dagger.android.AndroidInjector;
import filters.FilterDialogFragment;

public interface SubcomponentInjectorD extends AndroidInjector<FilterDialogFragment> {
    interface Builder extends AndroidInjector.Factory<FilterDialogFragment> {}
}
