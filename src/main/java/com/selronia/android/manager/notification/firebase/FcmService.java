/*
 * Receives Firebase Cloud Messaging token changes and pushes for the app. onNewToken keeps the
 * token stored in PreferencesHelper in step with the newest one, registers it with the Zendesk
 * chat push provider and marks it unsynced. onMessageReceived sorts each push in a fixed order: a
 * remote-config flag, then a chat message, then, only while an auth token is stored, a Mixpanel
 * push or an app payload. App payloads are parsed with Gson into PushPayload and, by type, shown
 * as a notification with a target intent, posted as a SessionEvent, saved as a preference flag or
 * turned into a WorkHoursUpdateJob. All fields come from Dagger in onCreate, before either
 * callback runs.
 */
package com.selronia.android.manager.notification.firebase;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mixpanel.android.mpmetrics.MixpanelFCMMessagingService;
import com.selronia.android.manager.R;

import dagger.android.AndroidInjection;

import app.helpers.AppUtils;
import app.helpers.LokaliseStringProvider;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.prefs.PreferencesHelper;
import app.user2.EventRelay;
import app.user2.SessionEvent;

import logging.Logger;

import reminders.WorkHourReminderScheduler;

import workhours.WorkHoursUpdateJob;

import push.PushPayload;

import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import zendesk.chat.Chat;
import zendesk.chat.PushData;

import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;
import zuper.features.broadcast.broadcastlisting.BroadcastsActivity;
import zuper.features.customers.customerdetail.CustomerDetailActivity;
import zuper.features.job_detail.jobdetail.JobDetailsActivity;
import zuper.features.timesheet.timeoff.TimeoffActivity;
import zuper.features.todo.todolisting.TodoActivity;

/**
 * A service that extends FirebaseMessagingService.
 * This overrides the {@link #onNewToken(String)} and {@link #onMessageReceived(RemoteMessage)} methods
 * to show notifications for incoming pushes and to store and register a newly received token.
 */
public class FcmService extends FirebaseMessagingService {

    /**
     * Used through showNotificationWithId for pushes with no target screen; notifications that
     * open a screen go through static WorkHourReminderScheduler methods instead.
     */
    @Inject WorkHourReminderScheduler notificationHelper;

    @Inject PreferencesHelper preferenceStore;

    @Inject EventRelay eventBus;

    @Inject Gson gson;

    @Inject NavigationResolver navigator;

    @Inject LokaliseStringProvider stringProvider;

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so every field is set before a token or message
        // can be delivered.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The topic subscription is requested on every call, even when the token is null.
        FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC");
        if (token != null) {
            // A missing stored token and a changed one take the same three steps; a token equal to
            // the stored one changes nothing, so the chat provider is not told again.
            if (preferenceStore.getPushToken() == null) {
                preferenceStore.setPushToken(token);
                Chat.INSTANCE.providers().pushNotificationsProvider().registerPushToken(token);
                preferenceStore.setPushTokenSynced(false);
            } else if (!token.equals(preferenceStore.getPushToken())) {
                preferenceStore.setPushToken(token);
                Chat.INSTANCE.providers().pushNotificationsProvider().registerPushToken(token);
                preferenceStore.setPushTokenSynced(false);
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Stays null when the chat provider throws, so a push it cannot read goes on to the checks
        // below.
        PushData data = null;
        try {
            data = Chat.INSTANCE.providers().pushNotificationsProvider()
                .processPushNotification(message.getData());
        } catch (Exception e) {
            // not a chat push; handled below
        }

        String channelId = "com.selronia.android.manager.ALERTS_CHANNEL";
        // Seconds since the epoch, reduced modulo Integer.MAX_VALUE so the result fits an int; for
        // example 5,000,000,000 ms gives 5,000,000 s and pushId 5,000,000, so the id changes once
        // per second.
        int  pushId = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);

        // A push carrying REMOTE_CONFIG_STATE only marks remote config stale, even if it is also a
        // chat push, and nothing is shown.
        if (message.getData().containsKey("REMOTE_CONFIG_STATE")) {
            preferenceStore.setRemoteConfigStale(true);
        }
        else if (data!=null){
            // A chat push of any other type ends here with nothing shown, since the later branches
            // are else-ifs.
            if (data.getType() == PushData.Type.MESSAGE) {
                // The chat notification is titled with the author's name and opens whatever intent
                // the navigator builds for ViewIntent.Logout.INSTANCE.
                Intent showIntent = navigator.createIntent(ViewIntent.Logout.INSTANCE);
                WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, stringProvider.getFormattedString(R.string.chat_support_title_with_author_name, data.getAuthor()), data.getMessage(), showIntent);
                return;
            }
        }
        else if (!TextUtils.isEmpty(preferenceStore.getAuthToken())) {
            if(message.getData().containsKey("mp_message")) {
                // A payload with mp_message goes to MixpanelFCMMessagingService.showPushNotification and nothing else runs.
                MixpanelFCMMessagingService.showPushNotification(getApplicationContext(), message.toIntent());
                return;
            }
            // An empty data map ends here with nothing shown.
            if (message.getData() == null || !(message.getData().size() > 0)) {
                return;
            }
            try {
                // FCM data values are strings, so the map becomes a flat JSON object whose meta
                // field stays a JSON string; the cases below parse that string again with
                // JSONObject.
                JSONObject json = new JSONObject(message.getData());

                PushPayload result = gson.fromJson(String.valueOf(json), PushPayload.class);
                // A missing type becomes an empty string, because switching on a null String
                // throws NullPointerException; the empty string lands in default.
                String type = result.getType() != null ? result.getType() : "";

                switch (type) {
                case "EXTERNAL_LINK":
                    // The link is opened through a plain ACTION_VIEW intent, so the system picks
                    // the app that handles it.
                    WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, result.getTitle(), result.getMessage(), new Intent("android.intent.action.VIEW", Uri.parse(result.getLink())));
                    break;
                case "JOB":
                    // Meta that is not valid JSON throws JSONException, which the outer catch
                    // logs, and no notification is shown for the push.
                    JSONObject meta = null;
                    if (result.getMeta() != null)
                        meta = new JSONObject(result.getMeta());
                    // The unassign event is posted before any notification branch, so it is sent
                    // even when the chat branch below is taken.
                    if (meta != null && meta.has("type") && meta.getString("type").equals("UNASSIGN")) {
                        eventBus.post(new SessionEvent.JobUnassigned(result.uid));
                    }
                    // Chat actions win over assign and unassign: with a uid the job detail opens
                    // on its chat, otherwise a plain notification with no target is shown.
                    if (meta != null && meta.has("action_type") && meta.getString("action_type").equals("CHAT")) {
                        if (!TextUtils.isEmpty(result.uid)) {
                            Intent showIntent = AppUtils.markNotificationRedirect(JobDetailsActivity.newActionIntent(getApplicationContext(), result.getModuleUid(), ViewIntent.JobAction.JobActionType.REDIRECT_TO_CHAT), result.uid);
                            String url = null;
                            // url stays null when meta has no "attachement" key, and is passed on
                            // that way to showMessageNotification.
                            if (meta.has("attachement")) {
                                url = meta.getString("attachement");
                            }
                            WorkHourReminderScheduler.showMessageNotification(getApplicationContext(), pushId, result.getTitle(), result.getMessage(),url, showIntent, stringProvider);
                        } else {
                            notificationHelper.showNotificationWithId(result.getTitle(), result.getMessage(), null, channelId, pushId);
                        }
                    } else if (meta != null && meta.has("type") && (meta.getString("type").equals("UNASSIGN") || meta.getString("type").equals("ASSIGN"))) {
                        //If Job is Assigned redirect to Job Detail Page
                        if (meta.getString("type").equals("ASSIGN")) {
                            // Only ASSIGN opens the job detail; UNASSIGN gets a plain
                            // notification, as its event was already posted above.
                            Intent showIntent = AppUtils.markNotificationRedirect(JobDetailsActivity.newActionIntent(getApplicationContext(), result.getModuleUid(), ViewIntent.JobAction.JobActionType.VIEW_DETAIL), result.uid);
                            WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, result.getTitle(), result.getMessage(), showIntent);
                        } else {
                            notificationHelper.showNotificationWithId(result.getTitle(), result.getMessage(), null, channelId, pushId);
                        }
                    } else if (!TextUtils.isEmpty(result.uid)) {
                        // Any other job push with a uid opens the job detail; without one it gets
                        // a plain notification.
                        Intent showIntent = AppUtils.markNotificationRedirect(JobDetailsActivity.newActionIntent(getApplicationContext(), result.getModuleUid(), ViewIntent.JobAction.JobActionType.VIEW_DETAIL), result.uid);
                        WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, result.getTitle(), result.getMessage(), showIntent);
                    } else {
                        notificationHelper.showNotificationWithId(result.getTitle(), result.getMessage(), null, channelId, pushId);
                    }
                    break;
                case "TODO":
                    if (!TextUtils.isEmpty(result.getModuleUid())) {
                        Intent showIntent = AppUtils.markNotificationRedirect(new Intent(getApplicationContext(), TodoActivity.class), result.uid);
                        showIntent.putExtra("TODO_UID", result.getModuleUid());
                        WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, result.getTitle(), result.getMessage(), showIntent);
                    } else {
                        notificationHelper.showNotificationWithId(result.getTitle(), result.getMessage(), null, channelId, pushId);
                    }
                    break;
                case "BROADCAST":
                    // Broadcasts take one of three paths: meta with both action_type and
                    // redirect_to, meta without them, or no meta at all.
                    if (!TextUtils.isEmpty(result.getMeta())) {
                        JSONObject meta1 = new JSONObject(result.getMeta());

                        Intent showIntent = null;

                        if (meta1.has("action_type") && meta1.has("redirect_to")) {
                            try {
                                // Any action_type other than the three named falls to default,
                                // which opens the broadcast detail with redirect_to even when it
                                // is empty.
                                switch (meta1.getString("action_type")) {
                                case "JOB":
                                    if (!TextUtils.isEmpty(meta1.getString("redirect_to"))) {
                                        showIntent = AppUtils.markStartedFromNotification(JobDetailsActivity.newActionIntent(getApplicationContext(), meta1.getString("redirect_to"), ViewIntent.JobAction.JobActionType.VIEW_DETAIL));
                                    }
                                    break;
                                case "CUSTOMER":
                                    if (!TextUtils.isEmpty(meta1.getString("redirect_to"))) {
                                        showIntent = CustomerDetailActivity.createIntent(getApplicationContext(), meta1.getString("redirect_to"));
                                        showIntent.putExtra("STARTED_FROM_NOTIFICATION", true);
                                    }
                                    break;
                                case "EXTERNAL_LINK":
                                    if (!TextUtils.isEmpty(meta1.getString("redirect_to"))) {
                                        showIntent = new Intent("android.intent.action.VIEW", Uri.parse(meta1.getString("redirect_to")));
                                    }
                                    break;
                                default:
                                    showIntent = AppUtils.markStartedFromNotification(BroadcastDetailActivity.BroadcastDetailLauncher.createIntent(getApplicationContext(), meta1.getString("redirect_to")));
                                }
                                // A JOB, CUSTOMER or EXTERNAL_LINK action with an empty
                                // redirect_to leaves showIntent null and gives a plain
                                // notification; a non-empty uid adds redirect marking to a built
                                // intent.
                                if (showIntent != null) {
                                    if (!TextUtils.isEmpty(result.uid)) {
                                        showIntent = AppUtils.markNotificationRedirect(showIntent, result.uid);
                                    }
                                    WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, result.getTitle(), result.getMessage(), showIntent);
                                }else
                                    notificationHelper.showNotificationWithId(result.getTitle(), result.getMessage(), null, channelId, pushId);
                            } catch (JSONException e) {
                                // Logged here, so an error in this block stops only this
                                // broadcast's notification and the outer catch is not reached.
                                Logger.e(e);
                            }
                        } else {
                            // With a uid the navigator's broadcast selection intent is marked as a
                            // redirect for that uid; without one the broadcast list opens, marked
                            // as started from a notification.
                            if (!TextUtils.isEmpty(result.uid)) {
                                showIntent = navigator.createIntent(new ViewIntent.SelectBroadcast(result.uid));
                            } else {
                                showIntent = new Intent(getApplicationContext(), BroadcastsActivity.class);
                            }
                            if (!TextUtils.isEmpty(result.uid)) {
                                showIntent = AppUtils.markNotificationRedirect(showIntent, result.uid);
                            } else {
                                showIntent = AppUtils.markStartedFromNotification(showIntent);
                            }
                            WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, result.getTitle(), result.getMessage(), showIntent);
                        }
                    } else {
                        // Same choice as the branch above, for a broadcast with no meta.
                        Intent showIntent = null;
                        if (!TextUtils.isEmpty(result.uid)) {
                            showIntent = navigator.createIntent(new ViewIntent.SelectBroadcast(result.uid));
                        } else {
                            showIntent = new Intent(getApplicationContext(), BroadcastsActivity.class);
                        }
                        if (!TextUtils.isEmpty(result.uid)) {
                            showIntent = AppUtils.markNotificationRedirect(showIntent, result.uid);
                        } else {
                            showIntent = AppUtils.markStartedFromNotification(showIntent);
                        }
                        WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, result.getTitle(), result.getMessage(), showIntent);
                    }
                    break;
                case "TIMEOFF_REQUEST":
                    if (!TextUtils.isEmpty(result.uid)) {
                        // The check is on result.uid, but the time-off screen is opened with the
                        // module uid and null as its second argument.
                        Intent showIntent = TimeoffActivity.Companion.createIntent(getApplicationContext(), null, result.getModuleUid());
                        showIntent = AppUtils.markNotificationRedirect(showIntent, result.uid);
                        WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, result.getTitle(), result.getMessage(), showIntent);
                    } else {
                        notificationHelper.showNotificationWithId(result.getTitle(), result.getMessage(), null, channelId, pushId);
                    }
                    break;
                case "USER":
                    // User pushes never show a notification; they only set a preference flag, post
                    // a SessionEvent or schedule a job, and any other meta type is ignored.
                    JSONObject meta2 = null;
                    if (result.getMeta() != null)
                        meta2 = new JSONObject(result.getMeta());
                    if (meta2 != null && meta2.has("type")) {
                        if (meta2.getString("type").equals("DEACTIVATE")) {
                            preferenceStore.setUserDeactivated(true);
                            eventBus.post(new SessionEvent.UserDeactivation("DEACTIVATE"));
                        } else if (meta2.getString("type").equals("UPDATE_WORK_HOUR")) {
                            // A work-hour change schedules WorkHoursUpdateJob and sets no flag.
                            WorkHoursUpdateJob.createJob().schedule();
                        } else if (meta2.getString("type").equals("DELETE")) {
                            preferenceStore.setUserDeleted(true);
                            // DELETE sets the deleted flag and posts Unauthorized; PASSWORD_CHANGE
                            // below sets its own flag and posts ServerMaintenance, each flag being
                            // set before its event.
                            eventBus.post(SessionEvent.Unauthorized.INSTANCE);
                        } else if (meta2.getString("type").equals("PASSWORD_CHANGE")) {
                            preferenceStore.setPasswordChanged(true);
                            eventBus.post(SessionEvent.ServerMaintenance.INSTANCE);
                        }
                    }
                    break;
                default:
                    // Any other type, the empty one included, opens the navigator's intent for a
                    // new SortMenu, marked as started from a notification.
                    Intent showIntent = AppUtils.markStartedFromNotification(navigator.createIntent(new ViewIntent.SortMenu()));
                    WorkHourReminderScheduler.showAlertNotification(getApplicationContext(), channelId, pushId, result.getTitle(), result.getMessage(), showIntent);
                    break;
                }
            } catch (JsonSyntaxException | JSONException e) {
                // Parse errors from Gson or JSONObject anywhere above end handling for this push
                // with a log entry; effects already made, such as a posted event, stay.
                Logger.e(e);
            }
        }
    }
}
