package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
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

    /** Job: the dashboard's quick-create "new job" (ViewIntent.NewJob) opens the steps; customer, then address, then back out. */
    @Test
    public void customerAndAddressSteps() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.view(home, StartFlow.id("id_fab_one")).performClick();
        Activity newJob = flow.next(home);
        assertEquals(NewJobActivity.class, newJob.getClass());

        // Next without a customer stops on the customer step with its error.
        TextInputLayout customer = StartFlow.view(newJob, StartFlow.id("inputCustomer"));
        StartFlow.view(newJob, StartFlow.id("button_new_job_next")).performClick();
        StartFlow.waitFor(() -> customer.getError() != null);
        assertEquals(StartFlow.text("error_customer_not_selected"), customer.getError().toString());

        flow.pickCustomer(newJob, "edit_customer", "cu000000-0000-4000-8000-000000000001");
        TextView name = StartFlow.view(newJob, StartFlow.id("edit_customer"));
        StartFlow.waitFor(() -> "Grace Hopper".equals(name.getText().toString()));

        // Next: the address step shows the customer's own address as the service address.
        StartFlow.view(newJob, StartFlow.id("button_new_job_next")).performClick();
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("textServiceAddress")) != null);
        TextView service = StartFlow.view(newJob, StartFlow.id("textServiceAddress"));
        StartFlow.waitFor(() -> service.getText().toString().contains("1 Mill Lane"));

        // Back returns to the customer step, keeping the pick; Back from there closes the screen.
        StartFlow.view(newJob, StartFlow.id("button_new_job_back")).performClick();
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("edit_customer")) != null);
        assertEquals("Grace Hopper", ((TextView) StartFlow.view(newJob, StartFlow.id("edit_customer"))).getText().toString());
        StartFlow.view(newJob, StartFlow.id("button_new_job_back")).performClick();
        StartFlow.waitFor(newJob::isFinishing);
    }
}
