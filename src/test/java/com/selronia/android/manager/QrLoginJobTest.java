package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 6: five taps on the user page's divider open the code scanner; a scanned sign-in code signs the user in. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void scannedCodeSignsIn() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        for (int i = 0; i < 5; i++) {
            StartFlow.view(login, StartFlow.id("divider")).performClick();
        }
        ShadowActivity.IntentForResult scan = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("zuper.features.shared.barcodescanner.CodeScannerActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The code another signed-in device shows: its session token.
        String token = flow.token("admin@demo.example", "admin123");
        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_CODE", token));
        StartFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("zuper.features.auth.configurationsync.ConfigurationSyncActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A scanned code that is no sign-in code is refused. */
    @Test
    public void otherCodeIsRefused() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        for (int i = 0; i < 5; i++) {
            StartFlow.view(login, StartFlow.id("divider")).performClick();
        }
        ShadowActivity.IntentForResult scan = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_CODE", "4006381333931"));
        assertEquals(StartFlow.text("invalidQrCode"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
