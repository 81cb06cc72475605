/*
 * Taps the login screen's logo twice and checks that the subtitle switches to the training-mode
 * string and then back to the default one. Both strings are read through StartFlow.text.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tapping the logo on the login screen switches training mode on and off. */
@RunWith(RobolectricTestRunner.class)
public class TrainingModeJobTest {

    @Test
    public void logoTapTogglesTrainingMode() throws Exception {
        Activity login = new StartFlow().toLogin();
        TextView subtitle = StartFlow.view(login, StartFlow.id("subtitleText"));
        StartFlow.tap(StartFlow.view(login, StartFlow.id("logoImage")));
        StartFlow.waitFor(() -> subtitle.getText().toString().equals(StartFlow.text("trainingModeSubtitle")));
        // Moves the main looper's clock on by 1100 ms before the second tap, so any delayed
        // main-thread work queued by the first tap runs first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        StartFlow.tap(StartFlow.view(login, StartFlow.id("logoImage")));
        StartFlow.waitFor(() -> subtitle.getText().toString().equals(StartFlow.text("defaultSubtitle")));
        assertEquals(StartFlow.text("defaultSubtitle"), subtitle.getText().toString());
    }
}
