/*
 * Two tests end a signed-in session from outside the app and follow the screens that start
 * afterwards. One revokes the token with a logout request to the test backend, then walks the
 * activities that follow sign-in. The other sends a USER push typed as a password change and
 * confirms its dialog. Both expect the splash activity to start and the stored auth token to be
 * cleared.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A screen whose session the server refuses, or whose user's password changed elsewhere, logs out, and the app starts over at login. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void refusedSessionLogsOutToLogin() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        StartFlow.signIn(login, "admin@demo.example", "admin123");
        // Sign-in is complete once the login screen has started its next activity.
        StartFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        app.prefs.AppPreferences preferences = new app.prefs.AppPreferences(flow.app);

        // The session ends on the server (as after a logout on another device).
        HttpURLConnection logout = (HttpURLConnection) new URL(flow.backend.baseUrl() + "api/user/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("Authorization", "Bearer " + preferences.getAuthToken());
        assertEquals(200, logout.getResponseCode());

        // The activity login started next is run, and it must in turn start another.
        Activity sync = flow.next(login);
        StartFlow.waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null);
        Activity start = flow.next(sync);
        assertEquals("com.selronia.android.manager.ui.splash.SplashActivity", start.getClass().getName());
        // By the time splash starts, the stored token has already been cleared.
        assertNull(preferences.getAuthToken());
        assertEquals("zuper.features.auth.login.LoginActivity", flow.next(start).getClass().getName());
    }

    /** A password changed elsewhere (a USER push) shows its dialog over home; OK ends the session and starts the app over. */
    @Test
    public void passwordChangedElsewhereLogsOut() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        app.prefs.AppPreferences preferences = new app.prefs.AppPreferences(flow.app);
        StartFlow.push("USER", "title", "Password changed", "message", "", "meta", "{\"type\":\"PASSWORD_CHANGE\"}");
        // A one-element array lets the wait's lambda store the dialog it finds.
        AlertDialog[] dialog = {null};
        StartFlow.waitFor(() -> (dialog[0] = HomePromptsJobTest.shown(StartFlow.text("base_password_changed_message"))) != null);
        assertEquals("OK", dialog[0].getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        StartFlow.tap(dialog[0].getButton(DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(home::isFinishing);
        Intent started = shadowOf(home).getNextStartedActivity();
        // Started intents with no component are skipped until one names a class to compare.
        while (started.getComponent() == null) {
            started = shadowOf(home).getNextStartedActivity();
        }
        assertEquals("com.selronia.android.manager.ui.splash.SplashActivity", started.getComponent().getClassName());
        // The token is checked after the restart intent, so clearing it is part of confirming the
        // dialog.
        assertNull(preferences.getAuthToken());
    }
}
