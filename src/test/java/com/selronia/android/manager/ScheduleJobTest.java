package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.filter.ScheduleFragment;
import com.haibin.calendarview.CalendarView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 27: the schedule (drawer item 3) lists the jobs of the day the calendar selects. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** Swiping to March 2026 selects its first day, which holds two of the seeded jobs. */
    @Test
    public void selectedDayShowsItsJobs() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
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
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(StartFlow.id("titleText"))).getText().toString());
        }
        assertEquals(Arrays.asList("#2 Radiator leak in hallway", "#1 Boiler pressure drop"), titles);
    }
}
