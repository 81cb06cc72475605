/*
 * Subcomponent injecting TimeoffDetailFragment; its generated Builder makes one injector per
 * fragment instance.
 */
package app.di4;

import app.timeoff.detail.TimeoffDetailFragment;

@dagger.Subcomponent
public interface TimeoffDetailFragmentSubcomponent extends dagger.android.AndroidInjector<TimeoffDetailFragment> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimeoffDetailFragment> {}
}
