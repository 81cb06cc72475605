package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimeZone;
import app.prefs.AppPreferences;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The prompts home shows as it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomePromptsJobTest {
    private final StartFlow flow = new StartFlow();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stop() {
        flow.stop();
        TimeZone.setDefault(zone);
    }

    /** On a device in another time zone than the user's (Europe/London), home asks; yes sends the device's zone. */
    @Test
    public void timeZonePrompt() throws Exception {
        flow.startBackend();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        flow.toHome();
        AlertDialog[] prompt = {null};
        StartFlow.waitFor(() -> (prompt[0] = shown(StartFlow.text("home_timezone_update_message"))) != null);
        StartFlow.tap(prompt[0].getButton(DialogInterface.BUTTON_POSITIVE));
        AppPreferences preferences = new AppPreferences(flow.app);
        StartFlow.waitFor(() -> "America/New_York".equals(preferences.getTimezone()));
        HttpURLConnection c = (HttpURLConnection) new URL(flow.backend.baseUrl() + "api/user/preference").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + preferences.getAuthToken());
        assertEquals("America/New_York", JsonParser.parseReader(new InputStreamReader(c.getInputStream()))
                .getAsJsonObject().getAsJsonObject("data").get("timezone").getAsString());
    }

    /**
     * A flexible update the store offers: home's sheet, "update" starts the store's flow; once
     * downloaded, a snackbar offers the install. The store is the library's own fake.
     */
    @Test
    public void flexibleUpdate() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        FakeAppUpdateManager store = fakeStore(home);
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE);
        StartFlow.leaveAndReturn(home);
        Dialog[] sheet = {null};
        StartFlow.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(StartFlow.id("updateButton")) != null) sheet[0] = d;
            return sheet[0] != null;
        });
        StartFlow.tap(sheet[0].findViewById(StartFlow.id("updateButton")));
        assertTrue(store.isConfirmationDialogVisible());
        store.userAcceptsUpdate();
        store.downloadStarts();
        store.downloadCompletes();
        StartFlow.waitFor(() -> StartFlow.text("dashboard_label_app_update_install_message").equals(StartFlow.snackbarText(home)));
    }

    /** A version 90 days stale skips the sheet: home starts the store's immediate update at once. */
    @Test
    public void staleVersionUpdatesImmediately() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        FakeAppUpdateManager store = fakeStore(home);
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        store.setClientVersionStalenessDays(90);
        StartFlow.leaveAndReturn(home);
        StartFlow.waitFor(store::isImmediateFlowVisible);
    }

    /** The first opening of home asks for permissions only; the next shows what's new, once for this version. */
    @Test
    public void whatsNewOnce() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        String message = StartFlow.text("whats_new_message");
        assertNull(shown(message));
        StartFlow.start(new Intent(flow.app, home.getClass()));
        StartFlow.waitFor(() -> shown(message) != null);
        StartFlow.tap(shown(message).getButton(DialogInterface.BUTTON_NEGATIVE));
        StartFlow.start(new Intent(flow.app, home.getClass()));
        assertNull(shown(message));
    }

    /** The admin's account set to French, home offers it by name as the account's language, beside the app's English. */
    @Test
    public void accountLanguageOffered() throws Exception {
        flow.startBackend(data -> data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("_preference")
                .addProperty("language", "fr"));
        flow.toHome();
        TextView[] title = {null};
        StartFlow.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(StartFlow.id("titleText")) != null) title[0] = d.findViewById(StartFlow.id("titleText"));
            }
            return title[0] != null;
        });
        assertEquals("Your account's language is French but the app is in English. Which language do you want to use?",
                title[0].getText().toString());
    }

    /** The update library's own fake store, in home's place of the Play store. */
    private FakeAppUpdateManager fakeStore(Activity home) throws Exception {
        FakeAppUpdateManager store = new FakeAppUpdateManager(flow.app);
        java.lang.reflect.Field manager = home.getClass().getDeclaredField("appUpdateManager");
        manager.setAccessible(true);
        manager.set(home, store);
        return store;
    }

    /** The showing alert with this message. */
    static AlertDialog shown(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(android.R.id.message);
            if (d instanceof AlertDialog && d.isShowing() && text != null && message.contentEquals(text.getText())) return (AlertDialog) d;
        }
        return null;
    }
}
