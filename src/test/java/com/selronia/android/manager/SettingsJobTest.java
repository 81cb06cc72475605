package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.prefs.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings from the drawer, with the app's version. A new time format and date order are sent to the server, kept
 * in the preferences and shown; the local-storage clean-up is scheduled again when switched off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void timeFormatDateOrderAndCleanUp() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        AppPreferences preferences = new AppPreferences(flow.app);
        StartFlow.drawer(home, 18);
        assertEquals("V 2.2.68", ((TextView) StartFlow.view(home, StartFlow.id("version_text"))).getText().toString());

        StartFlow.tap(StartFlow.view(home, StartFlow.id("time_format_layout")));
        StartFlow.popupRow(StartFlow.text("twelve_hours"));
        TextView timeFormat = StartFlow.view(home, StartFlow.id("time_format_text"));
        StartFlow.waitFor(() -> StartFlow.text("twelve_hours").equals(timeFormat.getText().toString()));
        assertEquals("12_HRS", preferences.getTimeFormat());
        assertEquals("12_HRS", serverPreference(preferences).get("time_format").getAsString());

        StartFlow.tap(StartFlow.view(home, StartFlow.id("date_format_layout")));
        StartFlow.popupRow("MM/dd/yyyy");
        TextView dateFormat = StartFlow.view(home, StartFlow.id("date_format_text"));
        StartFlow.waitFor(() -> "MM/dd/yyyy".equals(dateFormat.getText().toString()));
        assertEquals("MM/dd/yyyy", preferences.getDateFormat());
        assertEquals("MM/dd/yyyy", serverPreference(preferences).get("date_order").getAsString());

        // On by default: off, then on again.
        StartFlow.tap(StartFlow.view(home, StartFlow.id("auto_clean_storage_switch")));
        assertFalse(preferences.isAutoCleanStorageEnabled());
        StartFlow.tap(StartFlow.view(home, StartFlow.id("auto_clean_storage_switch")));
        assertTrue(preferences.isAutoCleanStorageEnabled());
        List<WorkInfo> work = WorkManager.getInstance(flow.app).getWorkInfosForUniqueWork("CLEAR_LOCAL_STORAGE_WORKER").get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
    }

    /** The sync fetches the settings kept on the server, here a time format set on another device. */
    @Test
    public void syncBringsTheServersSettings() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        AppPreferences preferences = new AppPreferences(flow.app);
        HttpURLConnection c = (HttpURLConnection) new URL(flow.backend.baseUrl() + "api/user/preference").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + preferences.getAuthToken());
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write("{\"time_format\":\"12_HRS\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        StartFlow.drawer(home, 18);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("sync_layout")));
        TextView timeFormat = StartFlow.view(home, StartFlow.id("time_format_text"));
        StartFlow.waitFor(() -> StartFlow.text("twelve_hours").equals(timeFormat.getText().toString()));
        assertEquals("12_HRS", preferences.getTimeFormat());
    }

    /** Offline, a new time format is not sent: settings says so and keeps the one in use. */
    @Test
    public void offlineChangeIsNotKept() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        AppPreferences preferences = new AppPreferences(flow.app);
        StartFlow.drawer(home, 18);
        flow.offline();
        StartFlow.tap(StartFlow.view(home, StartFlow.id("time_format_layout")));
        StartFlow.popupRow(StartFlow.text("twelve_hours"));
        StartFlow.waitFor(() -> StartFlow.text("no_internet").equals(StartFlow.snackbarText(home)));
        assertEquals(StartFlow.text("twenty_four_hours"), ((TextView) StartFlow.view(home, StartFlow.id("time_format_text"))).getText().toString());
        assertEquals("24_HRS", serverPreference(preferences).get("time_format").getAsString());
    }

    /** A time zone picked from the searchable list is sent to the server, kept and shown. */
    @Test
    public void timeZone() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        AppPreferences preferences = new AppPreferences(flow.app);
        StartFlow.drawer(home, 18);
        // The list arrives from the server; until then a tap only says it is not loaded.
        StartFlow.waitFor(() -> {
            StartFlow.tap(StartFlow.view(home, StartFlow.id("timezone_layout")));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(StartFlow.id("list_view")) != null;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        StartFlow.type((EditText) picker.findViewById(StartFlow.id("search_text")), "Asia/Tokyo");
        StartFlow.popupRow("Asia/Tokyo\nGMT+09:00");
        // The pick is reported 300 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        TextView zone = StartFlow.view(home, StartFlow.id("timezone_text"));
        StartFlow.waitFor(() -> "Asia/Tokyo".equals(zone.getText().toString()));
        assertEquals("Asia/Tokyo", preferences.getTimezone());
        assertEquals("Asia/Tokyo", serverPreference(preferences).get("timezone").getAsString());
    }

    /**
     * Another language, confirmed, is sent to the server and applied: home starts again in it and the settings row
     * shows it; the app started anew keeps it.
     */
    @Test
    public void language() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        AppPreferences preferences = new AppPreferences(flow.app);
        StartFlow.drawer(home, 18);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("language_layout")));
        // English, French, German, ...: the current English first.
        StartFlow.popupRow("French");
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> {
            try {
                return "fr".equals(String.valueOf(serverPreference(preferences).get("language")).replace("\"", ""));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Home starts again (after the permission requests of its first opening).
        StartFlow.waitFor(() -> {
            while (shadowOf(home).peekNextStartedActivity() != null && shadowOf(home).peekNextStartedActivity().getComponent() == null) {
                shadowOf(home).getNextStartedActivity();
            }
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Activity again = flow.next(home);
        StartFlow.drawer(again, 18);
        StartFlow.waitFor(() -> again.findViewById(StartFlow.id("language_text")) != null);
        assertEquals("French", ((TextView) StartFlow.view(again, StartFlow.id("language_text"))).getText().toString());

        // The app's process made anew: the application is created again, and the launcher opens home.
        flow.app.onCreate();
        Activity restarted = flow.next(flow.launch());
        StartFlow.drawer(restarted, 18);
        StartFlow.waitFor(() -> restarted.findViewById(StartFlow.id("language_text")) != null);
        assertEquals("French", ((TextView) StartFlow.view(restarted, StartFlow.id("language_text"))).getText().toString());
    }

    /** Help from the settings opens the help centre. */
    @Test
    public void helpCentre() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 18);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("help_center_layout")));
        assertEquals("zendesk.support.guide.HelpCenterActivity", flow.next(home).getClass().getName());
    }

    private JsonObject serverPreference(AppPreferences preferences) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(flow.backend.baseUrl() + "api/user/preference").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + preferences.getAuthToken());
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream())).getAsJsonObject().getAsJsonObject("data");
    }
}
