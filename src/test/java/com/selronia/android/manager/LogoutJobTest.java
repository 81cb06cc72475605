/*
 * Robolectric tests for the drawer's logout. Each test starts the backend, reaches the home screen
 * through `StartFlow`, opens drawer entry 19 and confirms the dialog. Online, the test checks four
 * things: home finishes, login opens, the stored token is cleared and the server refuses the old
 * token. Offline, it waits for the connection toast and checks that the token stays.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drawer's logout, once confirmed, ends the session on the server and here and opens login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own flow.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        // Runs after every test, whether it passes or fails, so one test's flow never carries into
        // the next.
        flow.stop();
    }

    @Test
    public void logoutFromHomeEndsTheSession() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        app.prefs.AppPreferences preferences = new app.prefs.AppPreferences(flow.app);
        // Read before logout so the same token can be replayed against the server afterwards.
        String token = preferences.getAuthToken();
        assertNotNull(token);

        StartFlow.drawer(home, 19);
        // The confirmation is taken as the most recent dialog shown after the drawer tap.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        StartFlow.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        // The first launch's permission request is started without a component; login comes after it.
        android.content.Intent login = StartFlow.loginAfterLogout(home);
        assertTrue(home.isFinishing());
        assertEquals("zuper.features.auth.login.LoginActivity", StartFlow.start(login).getClass().getName());
        assertNull(preferences.getAuthToken());
        // The old token is sent to `api/user`; a 401 shows the session ended on the server, not
        // only in local preferences.
        HttpURLConnection user = (HttpURLConnection) new URL(flow.backend.baseUrl() + "api/user").openConnection();
        user.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, user.getResponseCode());
    }

    /** Offline, the logout fails with the connection message and the session stays. */
    @Test
    public void offlineLogoutKeepsTheSession() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        app.prefs.AppPreferences preferences = new app.prefs.AppPreferences(flow.app);
        // Going offline before confirming makes the logout request fail.
        flow.offline();
        StartFlow.drawer(home, 19);
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Polls until the latest toast's text equals the connection-error string.
        StartFlow.waitFor(() -> StartFlow.text("error_msg_please_check_connection")
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(home.isFinishing());
        assertNotNull(preferences.getAuthToken());
    }
}
