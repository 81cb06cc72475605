package app.di4;

import app.assets.AssetsListingFragment;
import dagger.android.AndroidInjector;

/**
 * Builder yields an injector bound to one AssetsListingFragment instance.
 */
public interface SubcomponentInjectorJ extends AndroidInjector<AssetsListingFragment> {
    interface Builder extends AndroidInjector.Factory<AssetsListingFragment> {}
}
