package com.selronia.android.manager.di;

import analytics.AnalyticsManager;
import app.di4.ModuleProviders;
import app.di4.WorkHourReminderSubcomponent;
import app.config2.ConfigManager;
import app.helpers.WorkerFactory;
import app.prefs.PreferencesHelper;
import contact.ContactRepository;
import com.selronia.android.manager.backgroundjob.services.StartUpBootReceiver;
import com.selronia.android.manager.notification.firebase.FcmService;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import reminders.WorkHourReminderScheduler;
import zuper.libraries.core.backgroundjob.ClearLocalStorageWorker;
import zuper.libraries.core.backgroundjob.WorkHourReminder;
import zuper.libraries.core.timesheet.AutoPunchOutWorker;

/**
 * Background jobs: the push service, the boot receiver that reschedules the work-hour reminders, the
 * receiver that shows a reminder when its alarm fires, and the workers that clear the local media cache and punch out
 * at the company's required time; the scheduled jobs and their job manager (ModuleProviders).
 */
@Module(includes = ModuleProviders.class, subcomponents = {StartUpBootReceiverSubcomponent.class, WorkHourReminderSubcomponent.class,
        FcmServiceSubcomponent.class})
public abstract class PushBindings {

    @Binds
    @IntoMap
    @ClassKey(StartUpBootReceiver.class)
    abstract AndroidInjector.Factory<?> startUpBootReceiver(StartUpBootReceiverSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(WorkHourReminder.class)
    abstract AndroidInjector.Factory<?> workHourReminder(WorkHourReminderSubcomponent.Builder factory);

    @Binds
    @IntoMap
    @ClassKey(FcmService.class)
    abstract AndroidInjector.Factory<?> fcmService(FcmServiceSubcomponent.Builder factory);

    @Provides
    @IntoMap
    @ClassKey(ClearLocalStorageWorker.class)
    static WorkerFactory clearLocalStorageWorker(AnalyticsManager analytics) {
        return new ClearLocalStorageWorker.Factory(analytics);
    }

    @Provides
    @IntoMap
    @ClassKey(AutoPunchOutWorker.class)
    static WorkerFactory autoPunchOutWorker(WorkHourReminderScheduler reminders, ContactRepository timesheets,
            ConfigManager config, PreferencesHelper preferences, AnalyticsManager analytics) {
        return new AutoPunchOutWorker.Factory(reminders, timesheets, config, preferences, analytics);
    }
}
