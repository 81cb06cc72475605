package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-app notifications, drawer item 17. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** The list shows the server's notifications, newest first, the unread one in bold. */
    @Test
    public void notificationsListTheServersNotifications() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 17);
        RecyclerView rows = StartFlow.list(StartFlow.view(home, StartFlow.id("frame")));
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(rows) >= 2);
        assertFalse(StartFlow.shown(home, StartFlow.text("no_notifications")));
        TextView first = rows.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals(StartFlow.text("notification_type_timeoff_request"), first.getText().toString());
        assertEquals(Typeface.BOLD, first.getTypeface().getStyle());
        TextView second = rows.getChildAt(1).findViewById(android.R.id.text1);
        assertEquals(StartFlow.text("notification_type_broadcast"), second.getText().toString());
    }

    /** With no notifications, the page says so, with no blank rows. */
    @Test
    public void emptyPageSaysNoNotifications() throws Exception {
        flow.startBackend(data -> data.add("notifications", new com.google.gson.JsonArray()));
        Activity home = flow.toHome();
        StartFlow.drawer(home, 17);
        StartFlow.waitFor(() -> StartFlow.shows(home, StartFlow.text("no_notifications")));
        assertEquals(0, EmployeesJobTest.blankTexts(StartFlow.view(home, StartFlow.id("frame"))));
    }

    /** A slow server: the list's loading view (progress and words); the calls failed, its Retry lists the notifications. */
    @Test
    public void loadingThenRetryListsTheNotifications() throws Exception {
        flow.startBackend(seed -> { });
        Activity home = flow.toHome();
        int port = flow.serverDown();
        android.view.View retry;
        try (java.net.ServerSocket slow = new java.net.ServerSocket(port)) { // takes the calls and answers none
            StartFlow.drawer(home, 17);
            StartFlow.waitFor(() -> StartFlow.shows(home, StartFlow.text("text_loading")));
            android.view.View frame = StartFlow.view(home, StartFlow.id("frame"));
            StartFlow.seen(frame.findViewById(StartFlow.id("stateProgress")));
            retry = frame.findViewById(StartFlow.id("rightButton"));
        }
        StartFlow.waitFor(() -> StartFlow.onScreen(retry));
        flow.serverUp();
        StartFlow.tap(retry);
        RecyclerView rows = StartFlow.list(StartFlow.view(home, StartFlow.id("frame")));
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(rows) >= 2);
    }

    /** Tapping the unread notification marks it read on the server: the unread count under the title goes. */
    @Test
    public void tapMarksTheUnreadOneRead() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 17);
        RecyclerView rows = StartFlow.list(StartFlow.view(home, StartFlow.id("frame")));
        Toolbar toolbar = StartFlow.view(home, StartFlow.id("frame")).findViewById(StartFlow.id("toolbar"));
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(rows) >= 2 && toolbar.getSubtitle() != null);
        StartFlow.tap(rows.getChildAt(0));
        StartFlow.waitFor(() -> toolbar.getSubtitle() == null);
    }

    /** The drawer's notifications, once the toolbar's subtitle tells of the seed's one unread notification. */
    private static Toolbar oneUnread(Activity home) throws Exception {
        StartFlow.drawer(home, 17);
        Toolbar toolbar = StartFlow.view(home, StartFlow.id("frame")).findViewById(StartFlow.id("toolbar"));
        String unread = String.format(StartFlow.text("unread_notifications_count"), 1);
        StartFlow.waitFor(() -> unread.contentEquals(String.valueOf(toolbar.getSubtitle())));
        return toolbar;
    }

    /** The unread count stands under the title; marking all read (confirmed) clears it from the server's count. */
    @Test
    public void markAllReadClearsTheUnreadCount() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        Toolbar toolbar = oneUnread(home);
        StartFlow.menuItem(home, "action_mark_all_read");
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> StartFlow.text("marked_all_notifications_as_read").equals(StartFlow.snackbarText(home)));
        StartFlow.waitFor(() -> toolbar.getSubtitle() == null);
    }

    /** Offline, marking all read fails with the connection message and the unread count stays. */
    @Test
    public void offlineMarkAllReadKeepsTheUnreadCount() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        Toolbar toolbar = oneUnread(home);
        flow.offline();
        StartFlow.menuItem(home, "action_mark_all_read");
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> StartFlow.text("error_msg_no_internet").equals(StartFlow.snackbarText(home)));
        assertEquals(String.format(StartFlow.text("unread_notifications_count"), 1), String.valueOf(toolbar.getSubtitle()));
    }
}
