/*
 * Fills its injected fields through Dagger's Android injection on each broadcast it receives, then
 * asks WorkHourReminderScheduler to schedule work-hour reminders with the flag set to true. It
 * reads neither the intent nor its action, so every broadcast delivered here schedules the
 * reminders.
 */
package com.selronia.android.manager.backgroundjob.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import reminders.WorkHourReminderScheduler;

import zuper.libraries.data.local.db.AppDatabase;

public class StartUpBootReceiver extends BroadcastReceiver {

    @Inject
    AppDatabase database;

    @Inject
    WorkHourReminderScheduler reminderScheduler;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Must run first, since reminderScheduler stays null until injection.
        AndroidInjection.inject(this, context);

        reminderScheduler.scheduleWorkHourReminders(true);
    }
}
