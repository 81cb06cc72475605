/*
 * Subcomponent for OtherBroadcastsFragment; Dagger generates the Builder, which returns an
 * injector for each fragment instance.
 */
package app.di4;

import dagger.Subcomponent;
import broadcasts.OtherBroadcastsFragment;

@Subcomponent
public interface OtherBroadcastsFragmentSubcomponent extends dagger.android.AndroidInjector<OtherBroadcastsFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<OtherBroadcastsFragment> {}
}
