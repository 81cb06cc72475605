/*
 * Drives settings' change-password screen through its three outcomes, then confirms the change
 * with direct login requests to the backend. The screen is opened from home for a result, and that
 * result is later handed back to home by hand, as Robolectric does not deliver it.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings' "Change password" row. Both fields are required; a wrong current password shows the
 * server's message; the right one changes it: the screen closes with success and the new password signs
 * in, the old one no more; settings tells of the success.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void changePassword() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 18);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("retry_layout")));
        Activity screen = flow.next(home);
        // Kept so that receiveResult can later match the request home made when it opened this
        // screen.
        Intent opened = screen.getIntent();
        // Saving with both fields empty must only show the required-fields snackbar.
        StartFlow.tap(StartFlow.view(screen, StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> StartFlow.text("pw_both_required").equals(StartFlow.snackbarText(screen)));

        StartFlow.type(screen, StartFlow.id("oldPasswordInput"), "wrong");
        StartFlow.type(screen, StartFlow.id("newPasswordInput"), "secret456");
        StartFlow.tap(StartFlow.view(screen, StartFlow.id("saveButton")));
        // This message text comes from the server's reply, not from a string resource.
        StartFlow.waitFor(() -> "The current password is wrong".equals(StartFlow.snackbarText(screen)));

        // Only the current password is retyped; the new field still holds "secret456" from the
        // previous attempt.
        StartFlow.type(screen, StartFlow.id("oldPasswordInput"), "admin123");
        StartFlow.tap(StartFlow.view(screen, StartFlow.id("saveButton")));
        // The result code is read only once the screen is finishing, as it is set just before it
        // closes.
        StartFlow.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Raw HTTP logins check the server's stored password independently of the app's own state.
        assertEquals(200, login("secret456"));
        assertEquals(401, login("admin123"));
        // Feeds home the screen's RESULT_OK for the kept intent, so home's result handling runs
        // and shows its success snackbar.
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);
        StartFlow.waitFor(() -> StartFlow.text("retry_success").equals(StartFlow.snackbarText(home)));
    }

    /**
     * Posts the admin's credentials as JSON and returns the HTTP status: 200 when accepted, 401
     * when refused, as asserted above.
     */
    private int login(String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(flow.backend.baseUrl() + "api/user/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The passwords passed here contain no quote or backslash, so plain concatenation
            // yields valid JSON.
            out.write(("{\"email\":\"admin@demo.example\",\"password\":\"" + password + "\",\"company_login_name\":\"demo\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and returns 4xx statuses as numbers rather than
        // throwing.
        return c.getResponseCode();
    }
}
