/*
 * Robolectric tests of the broadcast screens against a seeded backend: the feed reached from the
 * dashboard card, the detail reached from a drawer list, a job link, a picture's share, and the
 * quick-create form. Some tests change the seed through the startBackend callback, or post a
 * broadcast through the API before opening the feed, so that their broadcast comes first. openFeed
 * is the shared path into the feed, and it waits until at least three broadcasts are loaded.
 * broadcasts() reads the server's list back with the token the app stored.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.AppPreferences;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.time.Duration;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.broadcast.broadcastdetail.BroadcastDetailActivity;
import zuper.features.broadcast.broadcastlisting.BroadcastsActivity;

/** The broadcast feed, one broadcast, a new broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastsJobTest {
    /**
     * A new flow for each test, stopped after it.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** The dashboard's broadcast card shows two and opens the whole feed from its "more" button. */
    @Test
    public void dashboardCardOpensTheFeed() throws Exception {
        flow.startBackend();
        RecyclerView list = openFeed(flow.toHome());
        // The seed's first broadcast comes first, so its text fills row 0.
        assertEquals("Depot closed on Friday for the stock count.", text(list.getChildAt(0), "detailsText"));
        assertEquals("Tom Leader", text(list.getChildAt(1), "status"));
        // The feed's buttons read their words.
        assertEquals("[]", NewNoteJobTest.blankControls(((Activity) list.getContext()).getWindow().getDecorView()).toString());
        // Loaded, the feed shows no error view.
        assertFalse(StartFlow.shown((Activity) list.getContext(), StartFlow.text("states_error_message")));
    }

    /** A broadcast sent three days and half an hour ago reads "72 h ago" in the feed, not the day count as hours. */
    @Test
    public void threeDaysOldBroadcastReadsItsHours() throws Exception {
        // The callback edits the seed JSON before the backend serves it.
        flow.startBackend(data -> {
            // deepCopy keeps the seeded entry untouched; without it, the new uid and date would
            // also overwrite the original object in the array.
            com.google.gson.JsonObject sent = data.getAsJsonArray("broadcasts").get(0).getAsJsonObject().deepCopy();
            sent.addProperty("broadcast_uid", "bc000000-0000-4000-8000-000000001599");
            // Now minus 3 days and 30 minutes, formatted in UTC with milliseconds; 72.5 hours
            // reads "72 h ago", so the half hour is dropped and the days are counted as 72 hours,
            // not 3.
            sent.addProperty("created_at", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .withZone(java.time.ZoneOffset.UTC).format(java.time.Instant.now().minus(Duration.ofDays(3).plusMinutes(30))));
            // A new array with the copy first, then every seeded broadcast, so the dated one
            // becomes row 0.
            JsonArray all = new JsonArray();
            all.add(sent);
            all.addAll(data.getAsJsonArray("broadcasts"));
            data.add("broadcasts", all);
        });
        RecyclerView list = openFeed(flow.toHome());
        // In this row layout, nameText holds the age of the broadcast.
        assertEquals("72 h ago", text(list.getChildAt(0), "nameText"));
    }

    /** A broadcast's job link opens that job. */
    @Test
    public void jobLinkOpensTheJob() throws Exception {
        flow.startBackend();
        // The posted broadcast carries a JOB action that points at the seeded job; being the
        // newest, it is row 0 of the feed.
        flow.call("api/broadcast", flow.token("admin@demo.example", "admin123"), "{\"broadcast_content\":\"Boiler job needs a second visit.\","
                + "\"broadcast_type\":{\"important\":false},\"broadcast_action\":{\"type\":\"JOB\",\"redirect_to\":\"jb000000-0000-4000-8000-000000000001\"}}");
        RecyclerView list = openFeed(flow.toHome());
        StartFlow.tap(list.getChildAt(0).findViewById(StartFlow.id("titleText")));
        assertEquals(zuper.features.job_detail.jobdetail.JobDetailsActivity.class, flow.next((Activity) list.getContext()).getClass());
    }

    /** A broadcast's picture opens the image viewer, whose Share offers the fetched picture through the viewer's file provider. */
    @Test
    public void pictureIsSharedThroughTheProvider() throws Exception {
        flow.startBackend();
        String token = flow.token("admin@demo.example", "admin123");
        // The uploaded file's reference becomes the broadcast's image.
        flow.call("api/broadcast", token, "{\"broadcast_content\":\"The new van.\",\"broadcast_image\":\"" + flow.upload(token, "van.png")
                + "\",\"broadcast_type\":{\"important\":false}}");
        RecyclerView list = openFeed(flow.toHome());
        StartFlow.tap(list.getChildAt(0).findViewById(StartFlow.id("cardImage")));
        Activity viewer = flow.next((Activity) list.getContext());
        // In the viewer, nextButton is the share control.
        StartFlow.tap(StartFlow.view(viewer, StartFlow.id("nextButton")));
        // The one-element array lets the lambda keep the intent; polling skips any started intent
        // until a chooser turns up.
        android.content.Intent[] chooser = new android.content.Intent[1];
        StartFlow.waitFor(() -> (chooser[0] = shadowOf(viewer).getNextStartedActivity()) != null && android.content.Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        // The chooser wraps the send intent, and the picture's URI is in that intent's
        // EXTRA_STREAM.
        android.net.Uri shared = ((android.content.Intent) chooser[0].getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        // The provider's authority and path, with the spaces in the folder and file names encoded
        // as %20.
        assertEquals("content://com.example.android.viewer.provider/external_files/Example%20Viewer/Media/Example%20Viewer%20Images/van.png", shared.toString());
    }

    /** The dashboard's broadcast card's "more" button opens the feed; its list once three rows are laid out. */
    private RecyclerView openFeed(Activity home) throws Exception {
        // The dashboard's card list is the second child of the refresh layout.
        RecyclerView cards = (RecyclerView) ((android.view.ViewGroup) StartFlow.view(home, StartFlow.id("refresh"))).getChildAt(1);
        View[] more = new View[1];
        // Each poll scrolls to the top and idles 50 ms until the "more" button exists and is on
        // screen, since a button that is off screen is not tapped.
        StartFlow.waitFor(() -> {
            cards.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View b = home.findViewById(StartFlow.id("action_button"));
            more[0] = b != null && StartFlow.onScreen(b) ? b : null;
            return more[0] != null;
        });
        StartFlow.tap(more[0]);
        Activity feed = flow.next(home);
        assertEquals(BroadcastsActivity.class, feed.getClass());
        RecyclerView list = StartFlow.view(feed, StartFlow.id("broadcastList"));
        // The seed holds three broadcasts, so three items means the feed has loaded.
        StartFlow.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        return list;
    }

    /** A broadcast notification opens that broadcast. */
    @Test
    public void notificationOpensTheBroadcast() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // Drawer item 17 opens the list whose third row is the seeded broadcast's notification.
        StartFlow.drawer(home, 17);
        RecyclerView rows = StartFlow.list(StartFlow.view(home, StartFlow.id("frame")));
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(rows) >= 3);
        StartFlow.tap(rows.getChildAt(2));
        Activity detail = flow.next(home);
        assertEquals(BroadcastDetailActivity.class, detail.getClass());
        // The detail loads its broadcast asynchronously, so the test waits for the content before
        // it checks the creator.
        StartFlow.waitFor(() -> "Depot closed on Friday for the stock count.".equals(text(detail.getWindow().getDecorView(), "contentText")));
        assertEquals("Alice Admin", text(detail.getWindow().getDecorView(), "creatorName"));
    }

    /** The dashboard's quick-create broadcast is refused without a message, then sent. */
    @Test
    public void newBroadcastIsSent() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.quickAction(home, "id_fab_three");
        Activity form = flow.next(home);
        // Sending with no content sets the field's error and leaves the form open.
        StartFlow.tap(StartFlow.view(form, StartFlow.id("btn_send")));
        TextInputLayout content = StartFlow.view(form, StartFlow.id("textinput_content"));
        assertEquals(StartFlow.text("new_broadcast_enter_content"), String.valueOf(content.getError()));
        assertFalse(form.isFinishing());

        StartFlow.type(form, StartFlow.id("et_content"), "Team meeting at nine.");
        // Toggles the important flag on; the server copy is then checked for important true.
        StartFlow.tap(StartFlow.view(form, StartFlow.id("switch_important")));
        StartFlow.tap(StartFlow.view(form, StartFlow.id("btn_send")));
        StartFlow.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        JsonArray sent = broadcasts();
        // Three seeded broadcasts plus the new one; with the newest first, the new one is at index
        // 0.
        assertEquals(4, sent.size());
        assertEquals("Team meeting at nine.", sent.get(0).getAsJsonObject().get("broadcast_content").getAsString());
        assertTrue(sent.get(0).getAsJsonObject().getAsJsonObject("broadcast_type").get("important").getAsBoolean());
    }

    private static String text(View root, String id) {
        return ((TextView) root.findViewById(StartFlow.id(id))).getText().toString();
    }

    /** The server's broadcasts, newest first. */
    private JsonArray broadcasts() {
        // This call bypasses flow.call and sends the token the app saved at sign-in, so it reads
        // as the signed-in user; try-with-resources closes the response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(flow.backend.baseUrl() + "api/broadcast")
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonArray("data");
        } catch (java.io.IOException e) {
            // Wrapping the IOException makes a failed read fail the test without a throws clause.
            throw new AssertionError(e);
        }
    }
}
