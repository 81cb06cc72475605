package com.selronia.android.manager.di;

import analytics.AnalyticsManager;
import app.di4.WorkHourReminderSubcomponent;
import app.helpers.WorkerFactory;
import com.selronia.android.manager.backgroundjob.services.StartUpBootReceiver;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import zuper.libraries.core.backgroundjob.ClearLocalStorageWorker;
import zuper.libraries.core.backgroundjob.WorkHourReminder;

/**
 * Background jobs: the boot receiver that reschedules the work-hour reminders, the receiver that
 * shows a reminder when its alarm fires, and the worker that clears the local media cache.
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

    @Provides
    @IntoMap
    @ClassKey(ClearLocalStorageWorker.class)
    static WorkerFactory clearLocalStorageWorker(AnalyticsManager analytics) {
        return new ClearLocalStorageWorker.Factory(analytics);
    }
}
