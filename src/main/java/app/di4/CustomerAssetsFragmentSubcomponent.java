package app.di4;

import app.inject.members.CustomerAssetsFragment;

/**
 * Injects CustomerAssetsFragment members; Builder produces the injector for each instance.
 */
public interface CustomerAssetsFragmentSubcomponent extends dagger.android.AndroidInjector<CustomerAssetsFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<CustomerAssetsFragment> {}
}
