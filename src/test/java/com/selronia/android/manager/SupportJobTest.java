/*
 * Robolectric tests that drive the app from its home screen into the support screens, against a
 * backend started for each test. Each test calls startBackend before toHome. The After method
 * stops the shared flow, so no backend outlives its test. The chat test also reads the Zendesk
 * Chat profile to confirm the visitor email and tag the app set for the signed-in user.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zendesk.chat.Chat;
import zendesk.chat.ProfileProvider;

/** The help centre from the drawer's Help, and the support chat from the settings with the signed-in user as visitor. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void helpFromTheDrawer() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 20);
        assertEquals("zendesk.support.guide.HelpCenterActivity", flow.next(home).getClass().getName());
    }

    @Test
    public void chatSupportFromTheSettings() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 18);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("chat_support_layout")));
        Activity chat = flow.next(home);
        assertEquals("zendesk.messaging.MessagingActivity", chat.getClass().getName());
        assertEquals(home.getString(app.R.string.chatTitle), chat.getTitle().toString());
        // The visitor data comes from the Chat singleton's providers, so it holds whatever the app
        // stored there by the time the chat screen opened.
        ProfileProvider profile = Chat.INSTANCE.providers().profileProvider();
        assertEquals("admin@demo.example", profile.getVisitorInfo().getEmail());
        assertTrue(profile.getVisitorTags().contains("App: Acme Manager - Android"));
    }
}
