package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AppCompatActivity;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 57: a customer opened from the customers list (drawer 4, a row) shows its name and its details, jobs (her three) and notes tabs. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    static Activity openCustomer(StartFlow flow, String name) throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 4);
        RecyclerView rows = StartFlow.list(home.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOMERS_FRAGMENT").requireView());
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        return flow.openRow(home, rows, "nameText", name);
    }

    @Test
    public void detailShowsTheCustomerWithItsTabs() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        TabLayout tabs = StartFlow.view(detail, StartFlow.id("tabLayout"));
        assertEquals(3, tabs.getTabCount());
        StartFlow.waitFor(() -> "Grace Hopper".contentEquals(detail.getSupportActionBar().getTitle()));
        RecyclerView details = StartFlow.list(StartFlow.view(detail, StartFlow.id("viewPager")));
        StartFlow.waitFor(() -> details.getAdapter().getItemCount() > 0);
        RecyclerView jobs = StartFlow.list(detail, app.inject.members.CustomerJobsFragment.class);
        StartFlow.waitFor(() -> jobs.getAdapter().getItemCount() == 3);
    }

    /** Job 85 from a customer: the detail's transactions menu lists the customer's quotes and invoices. */
    @Test
    public void transactionsListTheCustomersQuotesAndInvoices() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        StartFlow.waitFor(() -> "Grace Hopper".contentEquals(detail.getSupportActionBar().getTitle()));
        shadowOf(detail).clickMenuItem(StartFlow.id("action_transactions"));
        RecyclerView rows = StartFlow.view(flow.next(detail), StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
    }

    /** Job 61: the notes tab draws the customer's notes (a text note and a document note), each with its text. */
    @Test
    public void notesTabShowsTheCustomersNotes() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        ((ViewPager) StartFlow.view(detail, StartFlow.id("viewPager"))).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notes = StartFlow.list(detail, app.inject.members.CustomerNotesFragment.class);
        StartFlow.waitFor(() -> notes.getAdapter().getItemCount() == 2);
        notes.measure(0, 0);
        notes.layout(0, 0, 1000, 2000);
        for (String text : new String[] {"Prefers visits before noon", "Signed service agreement"}) {
            java.util.ArrayList<View> shown = new java.util.ArrayList<>();
            notes.findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(text, 1, shown.size());
        }
    }
}
