package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Forgot password from login's user page. The screen comes with the company filled in; the
 * server is asked for a reset for the e-mail typed and the screen shows its answer, or its refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void serverSendsResetForTheEmail() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        StartFlow.tap(StartFlow.view(login, StartFlow.id("btnForgotPassword")));
        Activity forgot = flow.next(login);
        assertEquals("demo", StartFlow.<android.widget.TextView>view(forgot, StartFlow.id("codeInput")).getText().toString());

        StartFlow.type(forgot, StartFlow.id("secondaryInput"), "nobody@demo.example");
        StartFlow.tap(StartFlow.view(forgot, StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> StartFlow.snackbarText(forgot) != null);
        assertEquals("No user with this e-mail address", StartFlow.snackbarText(forgot));

        StartFlow.type(forgot, StartFlow.id("secondaryInput"), "admin@demo.example");
        StartFlow.tap(StartFlow.view(forgot, StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> String.valueOf(StartFlow.snackbarText(forgot)).startsWith("A password"));
        assertEquals("A password reset link has been sent to admin@demo.example", StartFlow.snackbarText(forgot));
        assertEquals("admin@demo.example: Reset your password;", JobDetailJobTest.outbox(flow));

        // The same e-mail under a company that isn't there: no such user.
        StartFlow.type(forgot, StartFlow.id("codeInput"), "elsewhere");
        StartFlow.tap(StartFlow.view(forgot, StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> "No user with this e-mail address".equals(StartFlow.snackbarText(forgot)));
    }

    /** The e-mail is required and must be one; offline, the screen says so. */
    @Test
    public void emailIsCheckedAndOfflineIsTold() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        StartFlow.tap(StartFlow.view(login, StartFlow.id("btnForgotPassword")));
        Activity forgot = flow.next(login);
        StartFlow.tap(StartFlow.view(forgot, StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> StartFlow.text("emailRequired").equals(StartFlow.snackbarText(forgot)));
        StartFlow.type(forgot, StartFlow.id("secondaryInput"), "admin");
        StartFlow.tap(StartFlow.view(forgot, StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> "Please enter a valid email address".equals(StartFlow.snackbarText(forgot)));

        flow.offline();
        StartFlow.type(forgot, StartFlow.id("secondaryInput"), "admin@demo.example");
        StartFlow.tap(StartFlow.view(forgot, StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> StartFlow.text("offlineError").equals(StartFlow.snackbarText(forgot)));
    }
}
