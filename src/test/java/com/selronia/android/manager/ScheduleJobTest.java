package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.filter.JobFilterFragment;
import app.filter.ScheduleFragment;
import com.haibin.calendarview.CalendarView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The schedule (drawer item 3) lists the jobs of the day the calendar selects. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {
    private final StartFlow flow = new StartFlow();
    private AppCompatActivity home;

    @After
    public void stop() {
        flow.stop();
    }

    /** Swiping to March 2026 selects its first day, which holds two of the seeded jobs. */
    @Test
    public void selectedDayShowsItsJobs() throws Exception {
        RecyclerView rows = marchFirst();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(StartFlow.id("titleText"))).getText().toString());
        }
        assertEquals(Arrays.asList("#2 Radiator leak in hallway", "#1 Boiler pressure drop"), titles);
    }

    /** The filter sheet's Apply with the team "Repair" (a filter of its own, the day dropped) leaves no job to list; its Reset drops the team and lists the three jobs. */
    @Test
    public void filterSheetAppliesAndResets() throws Exception {
        RecyclerView rows = marchFirst();
        View sheet = filterSheet();
        StartFlow.dropDown(sheet.findViewById(StartFlow.id("countryDropdown")), "Repair");
        TextView apply = sheet.findViewById(StartFlow.id("signInButton"));
        assertEquals("Apply", apply.getText().toString());
        StartFlow.tap(apply);
        StartFlow.waitFor(() -> StartFlow.shows(home, "Nothing to show here yet") && !rows.isShown());
        TextView reset = filterSheet().findViewById(StartFlow.id("cancelButton"));
        assertEquals("Reset", reset.getText().toString());
        StartFlow.tap(reset);
        StartFlow.waitFor(() -> rows.isShown() && rows.getAdapter().getItemCount() == 3);
    }

    /** The toolbar names the month and the count of the listed jobs once, however often the filter sheet's Apply and Reset reload the list. */
    @Test
    public void toolbarCountsTheJobsOnceAfterAReload() throws Exception {
        RecyclerView rows = marchFirst();
        Toolbar toolbar = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScheduleFragment).findFirst().get().requireView().findViewById(StartFlow.id("toolbar"));
        for (int reloads = 0; reloads < 2; reloads++) {
            View sheet = filterSheet();
            StartFlow.dropDown(sheet.findViewById(StartFlow.id("countryDropdown")), "Repair");
            StartFlow.tap(sheet.findViewById(StartFlow.id("signInButton")));
            StartFlow.waitFor(() -> !rows.isShown());
            StartFlow.tap(filterSheet().findViewById(StartFlow.id("cancelButton")));
            StartFlow.waitFor(() -> rows.isShown() && rows.getAdapter().getItemCount() == 3);
        }
        assertEquals("Mar 26 (3 jobs)", toolbar.getTitle().toString());
    }

    /** The schedule (drawer 3) swiped to March 2026, once the two jobs of its first day are listed. */
    private RecyclerView marchFirst() throws Exception {
        flow.startBackend();
        home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 3);
        CalendarView calendar = StartFlow.view(home, StartFlow.id("calendarView"));
        int march = (2026 - 1900) * 12 + 2;
        for (int swipes = 0; swipes < 24 && calendar.getMonthViewPager().getCurrentItem() != march; swipes++) {
            StartFlow.swipe(calendar.getMonthViewPager(), calendar.getMonthViewPager().getCurrentItem() < march);
        }
        Fragment schedule = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ScheduleFragment).findFirst().get();
        RecyclerView rows = StartFlow.list(schedule.requireView());
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        return rows;
    }

    /** The filter sheet, opened from the toolbar's filter icon. */
    private View filterSheet() throws Exception {
        StartFlow.tap(StartFlow.view(home, StartFlow.id("filterButton")));
        List<Fragment> sheets = new ArrayList<>();
        StartFlow.waitFor(() -> {
            sheets.clear();
            home.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof JobFilterFragment && f.getView() != null).forEach(sheets::add);
            return !sheets.isEmpty();
        });
        return sheets.get(0).requireView();
    }
}
