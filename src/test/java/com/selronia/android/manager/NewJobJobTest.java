package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.jobs.newjob.NewJobActivity;

/** The new-job steps, the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class NewJobJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** Job: the dashboard's quick-create "new job" (ViewIntent.NewJob) opens the new-job screen. */
    @Test
    public void dashboardQuickCreateOpensNewJob() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.view(home, StartFlow.id("id_fab_one")).performClick();
        assertEquals(NewJobActivity.class, flow.next(home).getClass());
    }
}
