package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Timesheets from the drawer: today's entries, the filter sheet (type, keyword), an entry's user. */
@RunWith(RobolectricTestRunner.class)
public class TimesheetsJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void todaysEntriesFilteredAndAnEntrysUser() throws Exception {
        flow.startBackend();
        // Tom punches in; Fred punches in at the Leeds office, takes a break and punches in again elsewhere.
        flow.call("api/timesheets", token("lead@demo.example", "lead123"), "{\"type_of_check\":\"CHECK_IN\"}");
        String fred = token("tech@demo.example", "tech123");
        flow.call("api/timesheets", fred, "{\"type_of_check\":\"CHECK_IN\",\"latitude\":53.8008,\"longitude\":-1.5491}");
        flow.call("api/timesheets", fred, "{\"type_of_check\":\"BREAK\"}");
        flow.call("api/timesheets", fred, "{\"type_of_check\":\"CHECK_IN\"}");

        Activity home = flow.toHome();
        StartFlow.drawer(home, 6);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        // The title names the page.
        assertEquals("Timesheets", String.valueOf(((AppCompatActivity) home).getSupportActionBar().getTitle()));
        // An entry takes no more than a quarter of the screen.
        View entry = StartFlow.row(rows, 0);
        org.junit.Assert.assertTrue(entry.getHeight() + " px", entry.getHeight() * 4 <= home.getWindow().getDecorView().getHeight());

        // Check-ins of a name at a place: the toolbar's filter icon opens the sheet; its type, location (the employees'
        // places) and keyword.
        StartFlow.menuItem(home, "action_filter");
        View sheet = sheet((AppCompatActivity) home);
        AutoCompleteTextView location = sheet.findViewById(StartFlow.id("employeeDropdown"));
        StartFlow.waitFor(() -> location.getAdapter() != null && location.getAdapter().getCount() == 2); // none, the office
        StartFlow.dropDown(location, "Leeds office");
        AutoCompleteTextView type = sheet.findViewById(StartFlow.id("typeDropdown"));
        StartFlow.dropDown(type, "Check in");
        ((TextView) sheet.findViewById(StartFlow.id("searchEditText"))).setText("Fred");
        StartFlow.tap(sheet.findViewById(StartFlow.id("apply_button")));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);

        // The entry's user opens the employee screen.
        StartFlow.tap(StartFlow.row(rows, 0).findViewById(StartFlow.id("user_info")));
        AppCompatActivity employee = (AppCompatActivity) flow.next(home);
        StartFlow.waitFor(() -> "Fred Fixer".equals(String.valueOf(employee.getTitle())));
    }

    /** With the server down the page says what went wrong; once the server is back, its Retry lists today's entry. */
    @Test
    public void retryListsTheEntriesOnceTheServerIsBack() throws Exception {
        flow.startBackend(seed -> { });
        flow.call("api/timesheets", token("lead@demo.example", "lead123"), "{\"type_of_check\":\"CHECK_IN\"}");
        Activity home = flow.toHome();
        flow.serverDown();
        StartFlow.drawer(home, 6);
        StartFlow.waitFor(() -> StartFlow.shown(home, StartFlow.text("states_error_message")));
        View retry = ((View) StartFlow.view(home, StartFlow.id("stateLayout"))).findViewById(StartFlow.id("retryButton"));
        flow.serverUp();
        StartFlow.tap(retry);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(rows) == 1 && rows.getChildAt(0).findViewById(StartFlow.id("user_info")) != null);
        org.junit.Assert.assertFalse(StartFlow.shown(home, StartFlow.text("states_error_message")));
    }

    /** With the device offline, a pull down today's entries says so, and its spinner stops. */
    @Test
    public void pullOfflineStopsTheSpinner() throws Exception {
        flow.startBackend(seed -> { });
        flow.call("api/timesheets", token("lead@demo.example", "lead123"), "{\"type_of_check\":\"CHECK_IN\"}");
        Activity home = flow.toHome();
        StartFlow.drawer(home, 6);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(rows) == 1);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = StartFlow.view(home, StartFlow.id("refreshLayout"));
        flow.offline();
        DrawerListsJobTest.pull(rows);
        StartFlow.waitFor(() -> StartFlow.shown(home, StartFlow.text("states_offline_message")));
        org.junit.Assert.assertFalse(refresh.isRefreshing());
    }

    private static View sheet(AppCompatActivity activity) throws Exception {
        StartFlow.waitFor(() -> true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof DialogFragment && c.getView() != null) {
                    View v = c.getView();
                    StartFlow.waitFor(() -> v.findViewById(StartFlow.id("typeDropdown")) != null);
                    return v;
                }
            }
        }
        throw new AssertionError("no filter sheet");
    }

    private String token(String email, String password) throws Exception {
        return flow.token(email, password);
    }
}
