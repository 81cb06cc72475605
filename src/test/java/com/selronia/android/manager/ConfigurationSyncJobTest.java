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
 * After an admin signs in, the sync screen loads the company, the user and the user's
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

    /**
     * For a team leader (his company offers SSO): he reaches home by his password; signed out, by his
     * company's sign-in page; signed out again, by a scanned sign-in code.
     */
    @Test
    public void teamLeaderReachesHomeEachWayIn() throws Exception {
        flow.startBackend(data -> data.getAsJsonObject("company").getAsJsonObject("sso").addProperty("sso_enabled", true));
        Activity login = flow.toUserPage();
        StartFlow.signIn(login, "lead@demo.example", "lead123");
        login = StartFlow.userPage(signOut(home(login)));
        StartFlow.tap(StartFlow.view(login, StartFlow.id("btnSsoLogin")));
        SsoLoginJobTest.signInOnThePage(login, "lead@demo.example", "lead123");
        login = StartFlow.userPage(signOut(home(login)));
        for (int i = 0; i < 5; i++) {
            StartFlow.tap(StartFlow.view(login, StartFlow.id("divider")));
        }
        android.content.Intent scan = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).getNextStartedActivity(); // the scanner, which the camera's result answers
        shadowOf(login).receiveResult(scan, Activity.RESULT_OK,
                new android.content.Intent().putExtra("RESULT_CODE", flow.token("lead@demo.example", "lead123")));
        home(login);
    }

    /** Home, once the configuration sync that login opened has ended. */
    private Activity home(Activity login) throws Exception {
        Activity home = flow.next(started(flow.next(started(login))));
        assertEquals("com.selronia.android.manager.ui.home.HomeActivity", home.getClass().getName());
        return home;
    }

    /** The screen, once it has started another; permission requests (they name no screen) come first and are passed. */
    private static Activity started(Activity from) throws InterruptedException {
        StartFlow.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && (shadowOf(from).peekNextStartedActivity().getComponent() != null || shadowOf(from).getNextStartedActivity() == null));
        return from;
    }

    /** The drawer's logout, confirmed: the login screen it opens. */
    private Activity signOut(Activity home) throws Exception {
        StartFlow.drawer(home, 19);
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(home::isFinishing);
        // Home's calls made before the logout come back refused, and their session expiry runs (it may open the entry
        // screen beside login), before the next sign-in: one landing during the next sync would sign that session out.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return StartFlow.start(StartFlow.loginAfterLogout(home));
    }
}
