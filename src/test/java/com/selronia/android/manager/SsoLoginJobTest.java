package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 5: a company whose sign-in is by SSO only: the company step opens its sign-in page in the web view
 * (no browser with custom tabs here); the page sends the view back with a session token, which signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoLoginJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void mandatorySsoSignsIn() throws Exception {
        Activity login = signInOnTheCompanysPage("admin123");
        StartFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("zuper.features.auth.configurationsync.ConfigurationSyncActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A sign-in the company's page refuses: login shows the page's reason. */
    @Test
    public void refusedSsoSignInShowsTheReason() throws Exception {
        Activity login = signInOnTheCompanysPage("wrong");
        StartFlow.waitFor(() -> StartFlow.snackbarText(login) != null);
        assertEquals("Invalid e-mail or password", StartFlow.snackbarText(login));
    }

    /** Login of a company with mandatory SSO, once the admin signed in on its page with the password and the web view answered. */
    private Activity signInOnTheCompanysPage(String password) throws Exception {
        flow.startBackend(data -> {
            JsonObject sso = data.getAsJsonObject("company").getAsJsonObject("sso");
            sso.addProperty("sso_enabled", true);
            sso.addProperty("mandate_sso", true);
        });
        Activity login = flow.toLogin();
        StartFlow.type(login, StartFlow.id("codeInput"), "demo");
        StartFlow.view(login, StartFlow.id("primaryButton")).performClick();
        // The screens started for a result so far: the web view among them.
        ShadowActivity.IntentForResult[] started = {null};
        StartFlow.waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(login).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().endsWith("SsoWebViewActivity")) started[0] = next;
            return started[0] != null;
        });
        ShadowActivity.IntentForResult open = started[0];
        Activity web = StartFlow.start(open.intent);
        WebView view = StartFlow.view(web, StartFlow.id("webView"));
        // The user signs in on the company's page (its form's action), which redirects the view.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()
                + "/callback?email=admin%40demo.example&password=" + password).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, c.getHeaderField("Location")));
        assertTrue(web.isFinishing());
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screens started before the result, the web view among them
        }
        shadowOf(login).receiveResult(open.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        return login;
    }
}
