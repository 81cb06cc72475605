/*
 * Runs the app twice on one fresh StartFlow. The first launch goes from splash to onboarding, and
 * Skip leads to login. A second launch of the same flow must go from splash straight to login.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fresh install shows onboarding once; Skip leads to login, and the next start goes to login. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {

    @Test
    public void firstRunShowsOnboardingOnceThenLogin() throws Exception {
        StartFlow flow = new StartFlow();
        Activity splash = flow.launch();
        Activity onboarding = flow.next(splash);
        assertEquals("zuper.features.auth.onboarding.OnboardingActivity", onboarding.getClass().getName());
        StartFlow.tap(StartFlow.view(onboarding, StartFlow.id("tv_skip")));
        assertEquals("zuper.features.auth.login.LoginActivity", flow.next(onboarding).getClass().getName());
        // The relaunch reuses the flow, so whatever the first run stored carries over and
        // onboarding is not shown again.
        assertEquals("zuper.features.auth.login.LoginActivity", flow.next(flow.launch()).getClass().getName());
    }
}
