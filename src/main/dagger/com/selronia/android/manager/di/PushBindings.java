package com.selronia.android.manager.di;

import app.di4.WorkHourReminderSubcomponent;
import com.selronia.android.manager.backgroundjob.services.StartUpBootReceiver;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import zuper.libraries.core.backgroundjob.WorkHourReminder;

/**
 * Background jobs: the boot receiver that reschedules the work-hour reminders, the receiver that
 * shows a reminder when its alarm fires.
 */
@Module(subcomponents = {StartUpBootReceiverSubcomponent.class, WorkHourReminderSubcomponent.class})
public abstract class PushBindings {

    @Binds
    @IntoMap
    @ClassKey(StartUpBootReceiver.class)
    abstract AndroidInjector.Factory<?> startUpBootReceiver(StartUpBootReceiverSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(WorkHourReminder.class)
    abstract AndroidInjector.Factory<?> workHourReminder(WorkHourReminderSubcomponent.Builder factory);
}
