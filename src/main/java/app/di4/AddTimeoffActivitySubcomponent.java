/*
 * Subcomponent injecting AddTimeoffActivity; Dagger generates its Builder factory, which yields
 * one injector per instance.
 */
package app.di4;

import zuper.features.timesheet.timeoff.AddTimeoffActivity;

@dagger.Subcomponent
public interface AddTimeoffActivitySubcomponent extends dagger.android.AndroidInjector<AddTimeoffActivity> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<AddTimeoffActivity> {}
}
