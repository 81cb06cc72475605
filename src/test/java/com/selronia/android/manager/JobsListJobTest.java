package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.paging.PagedRecyclerAdapter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 25: the jobs list (drawer item 2) asks for today's jobs; with none today, "View all" lists the
 * company's jobs, newest work order first.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsListJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void viewAllShowsTheCompanysJobs() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 2);
        View viewAll = StartFlow.view(home, StartFlow.id("buttonViewAllJobs"));
        StartFlow.waitFor(() -> viewAll.getVisibility() == View.VISIBLE);
        viewAll.performClick();
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(StartFlow.id("textTitle"))).getText().toString());
        }
        assertEquals(Arrays.asList("#3 Annual boiler service", "#2 Radiator leak in hallway", "#1 Boiler pressure drop"), titles);
    }
}
