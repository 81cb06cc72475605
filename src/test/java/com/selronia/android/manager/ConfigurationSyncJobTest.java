package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: after an admin signs in, the company's settings are loaded and home opens. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationSyncJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void syncLoadsTheCompanyThenOpensHome() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        StartFlow.signIn(login, "admin@demo.example", "admin123");
        StartFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity sync = flow.next(login);
        StartFlow.waitFor(() -> shadowOf(sync).peekNextStartedActivity() != null);
        assertEquals("com.selronia.android.manager.ui.home.HomeActivity",
                shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Demo Field Services", new app.prefs.AppPreferences(flow.app).getCompanyName());
    }
}
