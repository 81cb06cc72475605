package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.prefs.AppPreferences;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 9: after an admin signs in, the sync screen loads the company, the user and the user's
 * preferences from the server, then opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationSyncJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void syncLoadsTheCompanyAndTheUser() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        StartFlow.signIn(login, "admin@demo.example", "admin123");
        StartFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity sync = flow.next(login);
        assertEquals("zuper.features.auth.configurationsync.ConfigurationSyncActivity", sync.getClass().getName());
        AppPreferences preferences = new AppPreferences(flow.app);
        // The requests and the writes run on the io threads.
        long end = System.currentTimeMillis() + 15000;
        while (!"Europe/London".equals(preferences.getTimeZone()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("Europe/London", preferences.getTimeZone());
        assertEquals("Demo Field Services", preferences.getCompanyName());
        assertEquals("GBP", preferences.getCompanyCurrency());
        assertEquals("Alice Admin", preferences.getUserName());
        StartFlow.waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null);
        assertEquals("com.selronia.android.manager.ui.home.HomeActivity", flow.next(sync).getClass().getName());
    }
}
