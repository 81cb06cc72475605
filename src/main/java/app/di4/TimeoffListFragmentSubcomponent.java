/*
 * Injector and Factory types for TimeoffListFragment, both declared without Dagger annotations.
 */
package app.di4;

import app.timeoff.detail.TimeoffListFragment;

public interface TimeoffListFragmentSubcomponent extends dagger.android.AndroidInjector<TimeoffListFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimeoffListFragment> {}
}
