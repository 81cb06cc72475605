/*
 * Injector and Factory types for TimeoffFragment, declared without Dagger annotations.
 */
package app.di4;

import app.timeoff.detail.TimeoffFragment;

public interface TimeoffFragmentSubcomponent extends dagger.android.AndroidInjector<TimeoffFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimeoffFragment> {}
}
