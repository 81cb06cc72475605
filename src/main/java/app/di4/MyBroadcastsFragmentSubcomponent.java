package app.di4;

import broadcasts.MyBroadcastsFragment;

/**
 * Injects MyBroadcastsFragment members; Builder produces the injector for each instance.
 */
public interface MyBroadcastsFragmentSubcomponent extends dagger.android.AndroidInjector<MyBroadcastsFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<MyBroadcastsFragment> {}
}
