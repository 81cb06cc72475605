/*
 * Member injector for ActivityFilterFragment; the Builder factory takes the fragment instance and
 * returns an injector bound to it.
 */
package app.di4;

import dagger.Subcomponent;

import app.activities.filter.ActivityFilterFragment;

@Subcomponent
public interface ActivityFilterFragmentSubcomponent extends dagger.android.AndroidInjector<ActivityFilterFragment> {
    @Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<ActivityFilterFragment> {}
}
