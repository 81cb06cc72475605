package app.di4;

import dagger.android.AndroidInjector;
import propertyfilter.PropertyFilterFragment;

/**
 * Builder yields an injector bound to one PropertyFilterFragment instance.
 */
public interface SubcomponentInjectorE extends AndroidInjector<PropertyFilterFragment> {
    interface Builder extends AndroidInjector.Factory<PropertyFilterFragment> {}
}
