package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * A company whose sign-in is by SSO only: the company step opens its sign-in page in a custom tab, or
 * in the web view where no browser offers custom tabs; the page sends back a session token, which signs in.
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

    /**
     * With a browser that offers custom tabs, the company step opens the sign-in page there; the page's
     * redirect comes back to login with the session token, which signs in.
     */
    @Test
    public void customTabSignsInFromTheRedirect() throws Exception {
        flow.startBackend(SsoLoginJobTest::mandateSso);
        // A browser that opens web links and offers the custom tabs service.
        ShadowPackageManager packages = shadowOf(flow.app.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        ComponentName tabs = new ComponentName("com.example.browser", "com.example.browser.Tabs");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        packages.addServiceIfNotPresent(tabs);
        packages.addIntentFilterForService(tabs, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        Activity login = flow.toLogin();
        StartFlow.type(login, StartFlow.id("codeInput"), "demo");
        StartFlow.tap(StartFlow.view(login, StartFlow.id("primaryButton")));
        String page = flow.backend.baseUrl() + "sso/demo";
        StartFlow.waitFor(() -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            return next != null && next.getData() != null && next.getData().toString().equals(page);
        });
        HttpURLConnection c = (HttpURLConnection) new URL(page + "/callback?email=admin%40demo.example&password=admin123").openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        ReflectionHelpers.callInstanceMethod(login, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent(Intent.ACTION_VIEW, Uri.parse(c.getHeaderField("Location")))));
        StartFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("zuper.features.auth.configurationsync.ConfigurationSyncActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    private static void mandateSso(JsonObject data) {
        JsonObject sso = data.getAsJsonObject("company").getAsJsonObject("sso");
        sso.addProperty("sso_enabled", true);
        sso.addProperty("mandate_sso", true);
    }

    /** Login of a company with mandatory SSO, once the admin signed in on its page with the password and the web view answered. */
    private Activity signInOnTheCompanysPage(String password) throws Exception {
        flow.startBackend(SsoLoginJobTest::mandateSso);
        Activity login = flow.toLogin();
        StartFlow.type(login, StartFlow.id("codeInput"), "demo");
        StartFlow.tap(StartFlow.view(login, StartFlow.id("primaryButton")));
        signInOnThePage(login, "admin@demo.example", password);
        return login;
    }

    /** On the company's page that login opened in the web view, the user signs in; login gets the web view's answer. */
    static void signInOnThePage(Activity login, String email, String password) throws Exception {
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
                + "/callback?email=" + java.net.URLEncoder.encode(email, "UTF-8") + "&password=" + password).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, c.getHeaderField("Location")));
        assertTrue(web.isFinishing());
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screens started before the result, the web view among them
        }
        shadowOf(login).receiveResult(open.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
    }
}
