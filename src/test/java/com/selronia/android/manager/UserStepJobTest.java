/*
 * Puts one sign-in form through four attempts against the test backend: an empty email, a
 * technician account, a wrong admin password, and the correct admin password. Each refused attempt
 * is checked through the email field's error or the snackbar text. Only the last attempt is
 * expected to start the configuration-sync activity. The third and fourth attempts each open a
 * fresh user page, so each snackbar check reads a new screen.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The user step. An admin goes on to the configuration sync; a technician is refused with
 * the role message; a wrong password shows the server's message; an empty field shows the form's error.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStepJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void adminPassesOthersAreRefused() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();

        StartFlow.signIn(login, "", "admin123");
        TextInputLayout email = StartFlow.view(login, StartFlow.id("tilEmail"));
        assertEquals(StartFlow.text("invalidEmailError"), String.valueOf(email.getError()));
        // peekNextStartedActivity leaves the intent queued. Null here means the empty-email
        // attempt started no screen.
        assertNull(shadowOf(login).peekNextStartedActivity());

        StartFlow.signIn(login, "tech@demo.example", "tech123");
        StartFlow.waitFor(() -> StartFlow.snackbarText(login) != null);
        assertEquals(StartFlow.text("roleNotPermitted"), StartFlow.snackbarText(login));

        Activity again = flow.toUserPage();
        StartFlow.signIn(again, "admin@demo.example", "wrong");
        StartFlow.waitFor(() -> StartFlow.snackbarText(again) != null);
        String shown = StartFlow.snackbarText(again);
        // The wrong password's message is only checked to differ from the generic failure string,
        // so the exact server wording is not pinned down.
        org.junit.Assert.assertNotEquals(StartFlow.text("somethingWentWrong"), shown);

        Activity third = flow.toUserPage();
        StartFlow.signIn(third, "admin@demo.example", "admin123");
        StartFlow.waitFor(() -> shadowOf(third).peekNextStartedActivity() != null);
        assertEquals("zuper.features.auth.configurationsync.ConfigurationSyncActivity",
                shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }
}
