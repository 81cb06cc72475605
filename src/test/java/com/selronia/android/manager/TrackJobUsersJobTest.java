package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The latest status row's track button (job #1, Fred assigned) opens the map of the job's users, each with his
 * last place; users within 50 m of the job stand at its location, and a user's contact numbers dial.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackJobUsersJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** The track screen of job #1, opened from its status tab, once its users' list is filled. */
    private Activity trackJobOne() throws Exception {
        Activity detail = flow.openJob(flow.toHome(), "#1 Boiler pressure drop");
        View track = JobDetailJobTest.statusRows(detail, 1).getChildAt(0).findViewById(StartFlow.id("buttonTrackTechnician"));
        assertEquals(View.VISIBLE, track.getVisibility());
        StartFlow.tap(track);
        Activity screen = flow.next(detail);
        RecyclerView users = StartFlow.view(screen, StartFlow.id("recyclerUsers"));
        StartFlow.waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Fred's last place (Bradford) is far from the job (Leeds): the screen lists him under the job's address. */
    @Test
    public void trackButtonListsTheJobsUsers() throws Exception {
        flow.startBackend();
        Activity screen = trackJobOne();
        assertEquals("Users: 1", ((TextView) StartFlow.view(screen, StartFlow.id("subtitle"))).getText().toString());
        RecyclerView users = StartFlow.view(screen, StartFlow.id("recyclerUsers"));
        assertEquals("Fred Fixer", ((TextView) users.getChildAt(0).findViewById(StartFlow.id("textName"))).getText().toString());
        assertNull(((AppCompatActivity) screen).getSupportActionBar().getSubtitle());
    }

    /**
     * Fred's time to the job comes from the server's distance matrix: 13,822 m from Bradford to Leeds, shown to two
     * decimals, 20 minutes at its 40 km/h (the straight-line fallback would take 46), shown on his row.
     */
    @Test
    public void etaComesFromTheServersMatrix() throws Exception {
        flow.startBackend();
        Activity screen = trackJobOne();
        RecyclerView users = StartFlow.view(screen, StartFlow.id("recyclerUsers"));
        StartFlow.waitFor(() -> {
            users.getAdapter().notifyItemChanged(0);
            return ((TextView) users.getChildAt(0).findViewById(StartFlow.id("textTime"))).getText().toString().contains("|");
        });
        assertEquals("13.82 km | 20 min", ((TextView) users.getChildAt(0).findViewById(StartFlow.id("textTime"))).getText().toString());
    }

    /** A user whose last place is within 50 m of the job counts as at the job's location. */
    @Test
    public void usersNearTheJobAreAtItsLocation() throws Exception {
        flow.startBackend(data -> data.getAsJsonArray("locations").add(JsonParser.parseString("{\"location_uid\":"
                + "\"lc000000-0000-4000-8000-000000006601\",\"user_uid\":\"u0000000-0000-4000-8000-000000000003\","
                + "\"latitude\":53.8010,\"longitude\":-1.5492,\"is_offline\":0,\"track_time\":\"2026-03-03T08:00:00.000Z\","
                + "\"created_at\":\"2026-03-03T08:00:00.000Z\"}")));
        Activity screen = trackJobOne();
        StartFlow.waitFor(() -> "All users are at the job location".contentEquals(
                String.valueOf(((AppCompatActivity) screen).getSupportActionBar().getSubtitle())));
    }

    /** The row's contact button lists the user's numbers; the work number opens the dialler. */
    @Test
    public void contactDialsTheUsersWorkNumber() throws Exception {
        flow.startBackend();
        flow.dialler();
        Activity screen = trackJobOne();
        RecyclerView users = StartFlow.view(screen, StartFlow.id("recyclerUsers"));
        StartFlow.tap(users.getChildAt(0).findViewById(StartFlow.id("buttonContact")));
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView numbers = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof androidx.appcompat.app.AlertDialog).map(d -> (androidx.appcompat.app.AlertDialog) d)
                .filter(d -> d.getListView() != null && d.getListView().getCount() > 0).findFirst().get().getListView();
        assertEquals("Work - +441130000003", numbers.getAdapter().getItem(0));
        StartFlow.popupRow("Work - +441130000003");
        Intent started = shadowOf(screen).getNextStartedActivity();
        // Permission requests that the screen started come first.
        while (started != null && !Intent.ACTION_DIAL.equals(started.getAction())) {
            started = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("tel: +441130000003", started.getDataString());
    }

    /**
     * Tom (nearest), Fred and Alice track job #1; Fred's picture comes from a host that doesn't end its answer, so his
     * marker is still being drawn while Tom's shows. Tapping Tom's marker asks for his time to the job; its answer lands
     * while Fred's is drawn, updates Tom's marker, and the drawing ends when Fred's host closes (the answer used to cluster
     * again, emptying the clusters under the drawing loop: ConcurrentModificationException, and the map stayed loading).
     */
    @Test
    public void markerTappedWhileOthersAreDrawn() throws Exception {
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            // The host sends each answer's header a byte at a time until it closes (within a read's time limit on a slow machine).
            new Thread(() -> {
                try {
                    while (true) {
                        java.net.Socket fred = silent.accept();
                        new Thread(() -> {
                            try (fred) {
                                fred.getOutputStream().write("HTTP/1.1 200 OK\r\nX-Wait: ".getBytes());
                                while (!silent.isClosed()) {
                                    fred.getOutputStream().write('a');
                                    Thread.sleep(200);
                                }
                            } catch (Exception closed) {
                            }
                        }).start();
                    }
                } catch (java.io.IOException closed) {
                }
            }).start();
            flow.startBackend(data -> {
                com.google.gson.JsonArray assigned = data.getAsJsonArray("jobs").get(0).getAsJsonObject().getAsJsonArray("assigned_to");
                for (String uid : new String[] {"1", "2"}) {
                    com.google.gson.JsonObject user = assigned.get(0).deepCopy().getAsJsonObject();
                    user.getAsJsonObject("user").addProperty("user_uid", "u0000000-0000-4000-8000-00000000000" + uid);
                    assigned.add(user);
                }
                data.getAsJsonArray("users").get(2).getAsJsonObject()
                        .addProperty("profile_picture", "http://localhost:" + silent.getLocalPort() + "/fred.png");
                data.getAsJsonArray("locations").add(JsonParser.parseString("{\"location_uid\":"
                        + "\"lc000000-0000-4000-8000-000000006602\",\"user_uid\":\"u0000000-0000-4000-8000-000000000001\","
                        + "\"latitude\":53.96,\"longitude\":-1.08,\"is_offline\":0,\"track_time\":\"2026-03-03T08:00:00.000Z\","
                        + "\"created_at\":\"2026-03-03T08:00:00.000Z\"}"));
            });
            Activity detail = flow.openJob(flow.toHome(), "#1 Boiler pressure drop");
            StartFlow.tap(JobDetailJobTest.statusRows(detail, 1).getChildAt(0).findViewById(StartFlow.id("buttonTrackTechnician")));
            Activity screen = flow.next(detail);
            RecyclerView users = StartFlow.view(screen, StartFlow.id("recyclerUsers"));
            StartFlow.waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 3);
            // Tom's marker is drawn in a few milliseconds; Fred's waits for his picture.
            for (int i = 0; i < 10; i++) {
                StartFlow.waitFor(() -> true);
                Thread.sleep(30);
            }
            View loading = StartFlow.view(screen, StartFlow.id("layoutMapLoading"));
            assertEquals(View.VISIBLE, loading.getVisibility());
            com.mapbox.mapboxsdk.maps.MapView map = StartFlow.view(screen, StartFlow.id("map"));
            android.graphics.PointF[] tom = new android.graphics.PointF[1];
            map.getMapAsync(m -> tom[0] = m.getProjection().toScreenLocation(new com.mapbox.mapboxsdk.geometry.LatLng(53.7997, -1.5492)));
            StartFlow.waitFor(() -> tom[0] != null);
            long down = android.os.SystemClock.uptimeMillis();
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, tom[0].x, tom[0].y, 0));
            map.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, tom[0].x, tom[0].y, 0));
            // Tom's time lands while Fred's picture is still coming; once his host closes, the drawing ends.
            StartFlow.waitFor(() -> org.robolectric.util.ReflectionHelpers.<java.util.List<app.tracking.UserLocation>>getField(screen, "userLocations")
                    .stream().anyMatch(user -> user.getEta() != null));
            assertEquals(View.VISIBLE, loading.getVisibility());
            silent.close();
            StartFlow.waitFor(() -> loading.getVisibility() == View.GONE);
        }
    }
}
