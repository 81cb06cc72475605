package app.di4;

import dagger.android.AndroidInjector;
import app.property.viewstate.PropertiesListingFragment;

/**
 * Builder yields an injector bound to one PropertiesListingFragment instance.
 */
public interface SubcomponentInjectorH
    extends AndroidInjector<PropertiesListingFragment> {
    interface Builder extends AndroidInjector.Factory<PropertiesListingFragment> {}
}
