package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;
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

    /** Job: the list shows the server's notifications, newest first, the unread one in bold. */
    @Test
    public void notificationsListTheServersNotifications() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 17);
        RecyclerView rows = StartFlow.list(StartFlow.view(home, StartFlow.id("frame")));
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(rows) >= 2);
        TextView first = rows.getChildAt(0).findViewById(android.R.id.text1);
        assertEquals(StartFlow.text("notification_type_timeoff_request"), first.getText().toString());
        assertEquals(Typeface.BOLD, first.getTypeface().getStyle());
        TextView second = rows.getChildAt(1).findViewById(android.R.id.text1);
        assertEquals(StartFlow.text("notification_type_broadcast"), second.getText().toString());
    }
}
