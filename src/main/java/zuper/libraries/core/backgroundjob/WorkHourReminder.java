/*
 * Handles a work-hour reminder broadcast. It acts only when the user has a non-empty auth token,
 * today counts as available, and the company config enables both work hours and reminders. In that
 * case it loads the stored LocalNotification whose id the intent carries on an IO thread, then
 * shows an alert notification on the main thread. Check-in reminders are skipped unless the last
 * check was a check-out, and check-out reminders are skipped when it was. Whether the lookup
 * succeeds or fails, the stored row with that id is then deleted in the background.
 */
package zuper.libraries.core.backgroundjob;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config2.ConfigManager;

import dagger.android.AndroidInjection;

import app.helpers.AppUtils;

import javax.inject.Inject;

import logging.Logger;

import app.notification.LocalNotification;
import app.reminder.ReminderType;

import app.intent.NavigationResolver;
import app.intent.ViewIntent;

import app.prefs.PreferencesHelper;

import reminders.WorkHourReminderScheduler;

import zuper.libraries.data.local.db.AppDatabase;

public class WorkHourReminder extends BroadcastReceiver {

  @Inject PreferencesHelper session;
  @Inject AppUtils appUtils;
  @Inject
  AppDatabase database;
  @Inject
  NavigationResolver intentFactory;
  @Inject
  ConfigManager userManager;
  @Inject WorkHourReminderScheduler notificationHelper;

  @Override
  public void onReceive(Context context, Intent intent) {

    // The injected fields are null until this runs, and the condition below reads session,
    // appUtils and userManager right after it.
    AndroidInjection.inject(this, context);

    Logger.d("Workhour reminder fired");
    // The && chain stops at a null config or null work-hour settings, so the later
    // getWorkHourSettings calls never run on null.
    if (!TextUtils.isEmpty(session.getAuthToken()) && appUtils.isTodayAvailable() && userManager.getCompanyConfig() != null
        && userManager.getCompanyConfig().getWorkHourSettings() != null && userManager.getCompanyConfig().getWorkHourSettings().isWorkHourEnabled() && userManager.getCompanyConfig()
        .getWorkHourSettings()
        .isReminderEnabled()) {
      // Falls back to id 1 when the intent has no NOTIFICATION_ID extra. The same id is used to
      // find the stored row, as the shown notification's id, and to delete the row.
      int notificationId = intent.getIntExtra("NOTIFICATION_ID", 1);
      Logger.d("Notification Id : " + notificationId);

      showReminder(notificationId, context);
    }
  }

  private void showReminder(final int notificationId, final Context context) {
    // doFinally runs after onSuccess or onError (or on disposal), so the row is removed even when
    // the lookup fails.
    database.getCompanyModuleDao()
        .findById(notificationId)
        .doFinally(() -> deleteReminderInBackground(notificationId))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.SingleObserver<LocalNotification>() {
          @Override
          public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

          }

          @Override
          public void onSuccess(LocalNotification reminder) {

            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
            // context, not from an activity.
            Intent resultIntent = intentFactory.createIntent(new ViewIntent.SortMenu());
            resultIntent.setAction(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Check-in reminders are shown only while checked out, check-out reminders only while checked in.
            if (reminder.getNotificationType().equals((ReminderType.WORK_HOUR_CHECK_IN.toString()))) {
              if (session.getLastTypeOfCheck().equals("CHECK_OUT")) {
                WorkHourReminderScheduler.showAlertNotification(context, "com.selronia.android.manager.ALERTS_CHANNEL", notificationId, reminder.getTitle(), reminder.getBody(),
                    resultIntent);
              }
            } else if (reminder.getNotificationType().equals((ReminderType.WORK_HOUR_CHECK_OUT.toString()))) {
              // Any last-check value other than CHECK_OUT counts as checked in here, including one
              // that is neither check string.
              if (!session.getLastTypeOfCheck().equals("CHECK_OUT")) {
                WorkHourReminderScheduler.showAlertNotification(context, "com.selronia.android.manager.ALERTS_CHANNEL", notificationId, reminder.getTitle(), reminder.getBody(),
                    resultIntent);
              }
            } else {
              // Reminder types other than the two work-hour ones are shown without looking at the
              // check state.
              WorkHourReminderScheduler.showAlertNotification(context, "com.selronia.android.manager.ALERTS_CHANNEL", notificationId, reminder.getTitle(), reminder.getBody(),
                  resultIntent);
            }
          }

          // Errors are logged, and no notification is shown for them.
          @Override
          public void onError(Throwable e) {
            Logger.e(e);
          }
        });
  }

  private void deleteReminderInBackground(final int notificationId) {

    // Runs deleteReminderById on an IO thread. The result is not observed, so the receiver goes on
    // without waiting for the delete.
    io.reactivex.Completable.fromAction(() -> WorkHourReminder.this.deleteReminderById(notificationId))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .subscribe();
  }

  /**
   * Declared to throw Exception so it fits the Action that Completable.fromAction accepts.
   */
  private void deleteReminderById(final int notificationId) throws Exception {
    database.getCompanyModuleDao()
        .deleteById(notificationId);
  }
}
