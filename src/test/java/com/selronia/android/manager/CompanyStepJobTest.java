/*
 * Checks the company step: a known company code moves the login screen on to its user page, and an
 * unknown one stays put with an error on the code field.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company step checks the company with the server, then shows the user page. */
@RunWith(RobolectricTestRunner.class)
public class CompanyStepJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void knownCompanyOpensTheUserPageAndAnUnknownOneIsRefused() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        // After a known company, the pager sits at index 1, the page after the company step.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) StartFlow.view(login, StartFlow.id("viewPager"))).getCurrentItem());

        // A fresh login screen, so the refused code is tried from the company step.
        Activity other = flow.toLogin();
        StartFlow.type(other, StartFlow.id("codeInput"), "no-such-company");
        StartFlow.tap(StartFlow.view(other, StartFlow.id("primaryButton")));
        TextInputLayout layout = StartFlow.view(other, StartFlow.id("codeLayout"));
        // The error is set only after the server answers, so the test waits before reading it.
        StartFlow.waitFor(() -> layout.getError() != null);
        assertEquals(StartFlow.text("company_verification_failed"), layout.getError().toString());
    }
}
