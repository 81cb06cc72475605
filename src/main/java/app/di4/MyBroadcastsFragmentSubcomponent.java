/*
 * Subcomponent for MyBroadcastsFragment; its generated Builder returns an injector for each
 * fragment instance.
 */
package app.di4;

import dagger.Subcomponent;
import broadcasts.MyBroadcastsFragment;

@Subcomponent
public interface MyBroadcastsFragmentSubcomponent extends dagger.android.AndroidInjector<MyBroadcastsFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<MyBroadcastsFragment> {}
}
