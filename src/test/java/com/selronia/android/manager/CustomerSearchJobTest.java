/*
 * Robolectric test of the customers page's search. It opens drawer item 4 and waits for three
 * rows, then types a query through the search menu item and waits for a single match. Finally it
 * clears the query and waits for all three rows to come back.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import app.address.Customer;
import app.paging.PagedRecyclerAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Customers: the list's search asks the server for the customers matching the typed words; a blank query lists all again. */
@RunWith(RobolectricTestRunner.class)
public class CustomerSearchJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void searchShowsTheMatchingCustomer() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 4);
        View list = home.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOMERS_FRAGMENT").requireView();
        // Rows arrive from the server after the page opens, so the test waits for them before
        // searching.
        RecyclerView rows = list.findViewById(StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 3);

        StartFlow.typeSearch(home, "action_search_customers", "wharf");
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The match is read from the adapter's data rather than from the row's views, so the check
        // does not depend on the layout.
        Customer found = (Customer) ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItem(0);
        assertEquals("Ada", found.getCustomerFirstName());

        // Clearing the words lists every customer again.
        StartFlow.typeSearch(home, "action_search_customers", "");
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 3);
    }
}
