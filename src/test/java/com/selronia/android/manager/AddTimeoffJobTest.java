package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.paging.PagedRecyclerAdapter;
import app.user.User;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Time off for another user: the new request's assignee is picked (team, then employee) and the stand-in stores it for that user. */
@RunWith(RobolectricTestRunner.class)
public class AddTimeoffJobTest {
    private static final String TOM = "u0000000-0000-4000-8000-000000000002";
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void addsTimeoffForAnotherUser() throws Exception {
        FragmentActivity add = addScreen();

        // The assignee field opens the team-and-employee picker; its one team is chosen for the user.
        StartFlow.tap(StartFlow.view(add, StartFlow.id("edittext_assignto")));
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("listView"));
        PagedRecyclerAdapter<?> members = (PagedRecyclerAdapter<?>) rows.getAdapter();
        StartFlow.waitFor(() -> members.getItems().size() == 3);
        assertFalse(StartFlow.shown(picker, StartFlow.text("search_no_employee_found")));
        for (int i = 0; i < members.getItems().size(); i++) {
            if (TOM.equals(((User) members.getItem(i)).getUserUid())) {
                StartFlow.tap(rows.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        StartFlow.waitFor(picker::isFinishing);
        shadowOf(add).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView assignee = StartFlow.view(add, StartFlow.id("edittext_assignto"));
        assertEquals(String.format(StartFlow.text("assign_to_format"), "Tom Leader", "North crew"), assignee.getText().toString());

        // Today as the range (picked twice in the calendar), sick as the reason, then create.
        StartFlow.tap(StartFlow.view(add, StartFlow.id("textStartAndEndDate")));
        StartFlow.waitFor(() -> true);
        pickToday(add);
        AutoCompleteTextView reason = StartFlow.view(add, StartFlow.id("autocompleteTimeoffReason"));
        StartFlow.dropDown(reason, "Sick");
        StartFlow.tap(StartFlow.view(add, StartFlow.id("button_create")));
        StartFlow.waitFor(add::isFinishing);

        String admin = flow.token("admin@demo.example", "admin123");
        JsonElement list = JsonParser.parseString(flow.call("api/timeoff/filter", admin, "{\"status\":\"PENDING\"}")).getAsJsonObject().get("data");
        assertEquals(1, list.getAsJsonArray().size());
        JsonObject request = list.getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(TOM, request.getAsJsonObject("requested_by").get("user_uid").getAsString());
        assertEquals("North crew", request.getAsJsonObject("requested_by_team").get("team_name").getAsString());
        assertEquals("SICK", request.get("request_reason").getAsString());
    }

    /** Create with no dates asks for the start date first and sends nothing. */
    @Test
    public void createAsksForTheStartDate() throws Exception {
        FragmentActivity add = addScreen();
        // The form's date field says what it is.
        assertEquals("Start date", String.valueOf(((android.widget.TextView) StartFlow.view(add, StartFlow.id("textStartDate"))).getHint()));
        StartFlow.tap(StartFlow.view(add, StartFlow.id("button_create")));
        StartFlow.waitFor(() -> StartFlow.snackbarText(add) != null);
        assertEquals(StartFlow.text("please_provide_start_date"), StartFlow.snackbarText(add));
        String admin = flow.token("admin@demo.example", "admin123");
        assertEquals(0, JsonParser.parseString(flow.call("api/timeoff/filter", admin, "{\"status\":\"PENDING\"}"))
                .getAsJsonObject().getAsJsonArray("data").size());
    }

    /** With at most 2 days off in a row, an all-day range of 3 days (today to the day after tomorrow) is refused and nothing is sent. */
    @Test
    public void allDayRangeOverTheMaxDaysIsRefused() throws Exception {
        flow.startBackend(data -> data.getAsJsonObject("company").getAsJsonObject("config").getAsJsonObject("timesheet").getAsJsonObject("timeoff")
                .add("max_period", JsonParser.parseString("{\"enabled\":true,\"max_consecutive_days\":2}")));
        FragmentActivity add = addScreenOfStarted();
        StartFlow.tap(StartFlow.view(add, StartFlow.id("textStartAndEndDate")));
        StartFlow.waitFor(() -> true);
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        pickDays(add, today, today + 2 * 86_400_000L);
        StartFlow.dropDown(StartFlow.view(add, StartFlow.id("autocompleteTimeoffReason")), "Sick");
        StartFlow.tap(StartFlow.view(add, StartFlow.id("button_create")));
        StartFlow.waitFor(() -> StartFlow.snackbarText(add) != null);
        assertEquals(String.format(StartFlow.text("timeoff_exceeds_max_days"), "2"), StartFlow.snackbarText(add));
        String admin = flow.token("admin@demo.example", "admin123");
        assertEquals(0, JsonParser.parseString(flow.call("api/timeoff/filter", admin, "{\"status\":\"PENDING\"}"))
                .getAsJsonObject().getAsJsonArray("data").size());
    }

    /** The time-off screen's add button, from the timesheets screen's menu. */
    private FragmentActivity addScreen() throws Exception {
        flow.startBackend();
        return addScreenOfStarted();
    }

    /** The time-off screen's add button, with the stand-in already started. */
    private FragmentActivity addScreenOfStarted() throws Exception {
        Activity home = flow.toHome();
        StartFlow.drawer(home, 6);
        StartFlow.menuItem(home, "action_timeoff");
        Activity timeoff = flow.next(home);
        StartFlow.tap(StartFlow.view(timeoff, StartFlow.id("action_button")));
        return (FragmentActivity) flow.next(timeoff);
    }

    /** In the range picker's month grid, today is tapped as start and end; then the picker is confirmed. */
    private static void pickToday(FragmentActivity add) throws Exception {
        pickDays(add, MaterialDatePicker.todayInUtcMilliseconds(), MaterialDatePicker.todayInUtcMilliseconds());
    }

    /** In the range picker's month grid, the first day is tapped as start and the last as end; then the picker is confirmed. */
    private static void pickDays(FragmentActivity add, long first, long last) throws Exception {
        DialogFragment picker = null;
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaterialDatePicker) {
                picker = (DialogFragment) f;
            }
        }
        android.view.View root = picker.requireDialog().getWindow().getDecorView();
        RecyclerView months = StartFlow.seen(root.findViewById(com.google.android.material.R.id.mtrl_calendar_months));
        for (int tap = 0; tap < 2; tap++) {
            Long day = tap == 0 ? first : last;
            days:
            for (int m = 0; m < months.getChildCount(); m++) {
                AdapterView<?> grid = months.getChildAt(m).findViewById(com.google.android.material.R.id.month_grid);
                for (int i = 0; grid != null && i < grid.getCount(); i++) {
                    if (day.equals(grid.getItemAtPosition(i))) {
                        touch(grid, StartFlow.seen(grid.getChildAt(i - grid.getFirstVisiblePosition())));
                        break days;
                    }
                }
            }
        }
        StartFlow.tap(root.findViewById(com.google.android.material.R.id.confirm_button));
        StartFlow.waitFor(() -> true);
    }

    /** A finger's tap on the day's cell: the month grid takes the touch (the cell itself is not clickable) and picks the day. */
    private static void touch(AdapterView<?> grid, android.view.View day) {
        long down = android.os.SystemClock.uptimeMillis();
        float x = day.getLeft() + day.getWidth() / 2f, y = day.getTop() + day.getHeight() / 2f;
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
            grid.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }
}
