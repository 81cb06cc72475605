/*
 * Injector and Factory types for TimeoffRequestFragment, both declared without Dagger annotations.
 */
package app.di4;

import app.timeoff.detail.TimeoffRequestFragment;

public interface TimeoffRequestInjectorSubcomponent extends dagger.android.AndroidInjector<TimeoffRequestFragment> {
    public interface Builder extends dagger.android.AndroidInjector.Factory<TimeoffRequestFragment> {}
}
