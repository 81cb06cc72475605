/*
 * Robolectric test of picking a customer for a new invoice through the picker screen the invoice
 * starts for a result. The invoice is opened from home's drawer item 12 and its new-invoice
 * button, and the picker recorded by the name field's tap is started by hand. A row is tapped, and
 * the picker's result is handed back to the invoice, whose name field must then show the
 * customer's full name.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.address.Customer;
import app.paging.PagedRecyclerAdapter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Pick a customer: the new invoice's customer field opens the customer picker, which lists the
 * company's customers; the one tapped is fetched from the server and handed back to the invoice.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerPickerJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void newInvoicePicksACustomer() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 12);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("fabNewInvoice")));
        Activity invoice = flow.next(home);

        StartFlow.tap(StartFlow.view(invoice, StartFlow.id("nameInput")));
        // Robolectric only records the picker's intent, so the picker is started here with
        // StartFlow.start.
        ShadowActivity.IntentForResult pick = shadowOf(invoice).getNextStartedActivityForResult();
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerCustomers"));
        // The list pages in from the server; at least three rows means the seeded customers are
        // in, and more may follow.
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        // Its search and select buttons read as such.
        assertEquals("Search customers", ((androidx.appcompat.widget.Toolbar) StartFlow.view(picker, StartFlow.id("toolbar"))).getMenu()
                .findItem(StartFlow.id("actionSearch")).getTitle().toString());
        assertEquals("Select", ((TextView) StartFlow.view(picker, StartFlow.id("selectButton"))).getText().toString());
        // Select with no customer picked only asks for one: the picker stays open.
        StartFlow.tap(StartFlow.view(picker, StartFlow.id("selectButton")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(picker.isFinishing());

        PagedRecyclerAdapter<?> adapter = (PagedRecyclerAdapter<?>) rows.getAdapter();
        // The row is found by scanning the adapter's items for the first name; if several match,
        // the last index is kept.
        int ada = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if ("Ada".equals(((Customer) adapter.getItem(i)).getCustomerFirstName())) ada = i;
        }
        // findViewHolderForAdapterPosition gives a holder only for a row that is laid out.
        StartFlow.tap(rows.findViewHolderForAdapterPosition(ada).itemView);
        StartFlow.waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        Intent result = shadowOf(picker).getResultIntent();
        // Delivers the picker's OK result to the invoice as the reply to the request it made.
        shadowOf(invoice).receiveResult(pick.intent, Activity.RESULT_OK, result);
        TextView name = StartFlow.view(invoice, StartFlow.id("nameInput"));
        assertEquals("Ada Byron", name.getText().toString());
    }
}
