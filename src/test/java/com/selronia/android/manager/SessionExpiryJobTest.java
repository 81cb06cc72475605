package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: a screen whose session the server refuses logs out, and the app starts over at login. */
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
        StartFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        app.prefs.AppPreferences preferences = new app.prefs.AppPreferences(flow.app);

        // The session ends on the server (as after a logout on another device).
        HttpURLConnection logout = (HttpURLConnection) new URL(flow.backend.baseUrl() + "api/user/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("Authorization", "Bearer " + preferences.getAuthToken());
        assertEquals(200, logout.getResponseCode());

        Activity sync = flow.next(login);
        StartFlow.waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null);
        Activity start = flow.next(sync);
        assertEquals("com.selronia.android.manager.ui.splash.SplashActivity", start.getClass().getName());
        assertNull(preferences.getAuthToken());
        assertEquals("zuper.features.auth.login.LoginActivity", flow.next(start).getClass().getName());
    }
}
