/*
 * Robolectric tests of the activity log. Each test starts the backend through StartFlow, reaches
 * the dashboard, opens the log from its menu and reads rows from recyclerActivities. They cover
 * the list order, filtering by module in the filter sheet, and choosing an employee through a
 * picker started for its result. They also cover recovering from offline with Retry. flow.stop
 * runs after each test.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity log, opened from the dashboard's menu. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLogJobTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own flow.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** The log lists the server's activities, newest first, each with who did it. */
    @Test
    public void activityLogListsTheServersActivities() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.menuItem(home, "activities_menu");
        Activity log = flow.next(home);
        RecyclerView rows = StartFlow.view(log, StartFlow.id("recyclerActivities"));
        // Each poll calls laidOut, which idles the main looper so the adapter's posted updates and
        // the layout can run.
        StartFlow.waitFor(() -> laidOut(rows) >= 2);
        assertEquals(StartFlow.text("activities"), ((AppCompatActivity) log).getSupportActionBar().getTitle().toString());
        // The filter is the toolbar's action: no blank copy of its button shows.
        org.junit.Assert.assertFalse(NewNoteJobTest.blankControls(log.getWindow().getDecorView()).contains("button_filter"));
        String first = ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("contentText"))).getText().toString();
        // The first row must match the server's newest activity exactly; the second is checked
        // only by its ending.
        assertEquals("Alice Admin Customer Ada Byron created", first);
        assertTrue(((TextView) rows.getChildAt(1).findViewById(StartFlow.id("contentText"))).getText().toString().endsWith("Grace Hopper created"));
    }

    /** The filter icon, tapped, opens the sheet; its module "Jobs" leaves the job activities only. */
    @Test
    public void filterByModule() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.menuItem(home, "activities_menu");
        AppCompatActivity log = (AppCompatActivity) flow.next(home);
        RecyclerView rows = StartFlow.view(log, StartFlow.id("recyclerActivities"));
        // Waiting for at least three rows first makes the later drop to one row evidence that the
        // filter applied.
        StartFlow.waitFor(() -> laidOut(rows) >= 3);
        // A finger on the toolbar's filter icon: the view on top there takes the touch and opens the sheet.
        StartFlow.waitFor(() -> log.findViewById(StartFlow.id("action_filter")) != null);
        StartFlow.finger(log.findViewById(StartFlow.id("action_filter")), -1, -1);
        // The sheet is found by its fragment tag "test".
        DialogFragment sheet = (DialogFragment) log.getSupportFragmentManager().findFragmentByTag("test");
        AutoCompleteTextView module = sheet.requireView().findViewById(StartFlow.id("name_input"));
        StartFlow.dropDown(module, "Jobs");
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("save_button")));
        // Only the one job activity should remain.
        StartFlow.waitFor(() -> laidOut(rows) == 1);
        assertEquals("Alice Admin Job #1 Boiler pressure drop created",
                ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("contentText"))).getText().toString());
    }

    /** The filter's employee field, given a user without an employee code, reads "#" and the name alone. */
    @Test
    public void filterPicksAnEmployeeWithoutACode() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // Before the log opens, the PUT clears this user's emp_code using the token the app has
        // stored. The picker then lists the user without a code.
        okhttp3.RequestBody noCode = okhttp3.RequestBody.create("{\"user\":{\"emp_code\":null}}", okhttp3.MediaType.get("application/json"));
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(flow.backend.baseUrl() + "api/user/u0000000-0000-4000-8000-000000000003")
                .put(noCode).header("Authorization", "Bearer " + new app.prefs.AppPreferences(flow.app).getAuthToken()).build()).execute().close();
        StartFlow.menuItem(home, "activities_menu");
        AppCompatActivity log = (AppCompatActivity) flow.next(home);
        StartFlow.waitFor(() -> log.findViewById(StartFlow.id("action_filter")) != null);
        StartFlow.finger(log.findViewById(StartFlow.id("action_filter")), -1, -1);
        DialogFragment sheet = (DialogFragment) log.getSupportFragmentManager().findFragmentByTag("test");
        TextView employee = sheet.requireView().findViewById(StartFlow.id("phone_input"));
        StartFlow.tap(employee);
        // Robolectric records the started intent instead of launching it. The test starts the
        // picker itself and later passes its result back with receiveResult.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(log).getNextStartedActivityForResult();
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView users = StartFlow.list(picker.getWindow().getDecorView());
        StartFlow.waitFor(() -> users.getAdapter().getItemCount() > 0);
        StartFlow.tap(StartFlow.row(users, "nameText", "Fred Fixer"));
        // Finishing means the picker has already set its result code and intent.
        StartFlow.waitFor(picker::isFinishing);
        shadowOf(log).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The "#" is followed directly by the name because the code is empty.
        assertEquals("#Fred Fixer", employee.getText().toString());
    }

    /** Offline, the log's first page shows the states view's offline message; back online, its Retry loads the activities. */
    @Test
    public void offlineLogOffersARetry() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // The returned network info is kept so that online can restore it.
        android.net.NetworkInfo online = flow.offline();
        StartFlow.menuItem(home, "activities_menu");
        Activity log = flow.next(home);
        RecyclerView rows = StartFlow.view(log, StartFlow.id("recyclerActivities"));
        // The failed first page shows the offline message in includedState, and that state holds
        // the Retry button.
        StartFlow.waitFor(() -> StartFlow.shows(log, StartFlow.text("states_offline_message")));
        android.view.View retry = ((android.view.View) StartFlow.view(log, StartFlow.id("includedState"))).findViewById(StartFlow.id("secondaryButton"));
        assertEquals(StartFlow.text("states_retry"), ((TextView) retry).getText().toString());
        flow.online(online);
        StartFlow.tap(retry);
        // After Retry succeeds, the rows must be bound, not just counted.
        StartFlow.waitFor(() -> laidOut(rows) >= 2 && rows.getChildAt(0).findViewById(StartFlow.id("contentText")) != null);
    }

    /** The rows the list shows, after the next frame has laid it out. */
    static int laidOut(RecyclerView rows) {
        // Runs 20 ms of main-looper work so posted updates and the next layout pass happen before
        // the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return rows.getChildCount();
    }
}
