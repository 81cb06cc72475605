package app.di4;

import broadcasts.OtherBroadcastsFragment;

/**
 * Injects OtherBroadcastsFragment members; Builder produces the injector for each instance.
 */
public interface OtherBroadcastsFragmentSubcomponent extends dagger.android.AndroidInjector<OtherBroadcastsFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<OtherBroadcastsFragment> {}
}
