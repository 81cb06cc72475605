/*
 * Declares an AndroidInjector contract for PropertyFragment, with a nested Builder extending
 * AndroidInjector.Factory.
 */
package app.di.modules;

import dagger.android.AndroidInjector;

import propertyui.PropertyFragment;

public interface PropertyFragmentSubcomponent extends AndroidInjector<PropertyFragment> {
    interface Builder extends AndroidInjector.Factory<PropertyFragment> {
    }
}
