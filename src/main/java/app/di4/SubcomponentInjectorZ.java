/*
 * Declares an AndroidInjector type for FilterOptionsDialogFragment, with a nested Builder
 * extending AndroidInjector.Factory.
 */
package app.di4;

import dagger.android.AndroidInjector;
import filteroptions.FilterOptionsDialogFragment;

public interface SubcomponentInjectorZ extends AndroidInjector<FilterOptionsDialogFragment> {
    interface Builder extends AndroidInjector.Factory<FilterOptionsDialogFragment> {}
}
