/*
 * Subcomponent injecting WorkHourReminder; its generated Builder creates one injector per instance
 * passed to it.
 */
package app.di4;

import zuper.libraries.core.backgroundjob.WorkHourReminder;

@dagger.Subcomponent
public interface WorkHourReminderSubcomponent extends dagger.android.AndroidInjector<WorkHourReminder> {
    @dagger.Subcomponent.Factory
    public interface Builder extends dagger.android.AndroidInjector.Factory<WorkHourReminder> {}
}
