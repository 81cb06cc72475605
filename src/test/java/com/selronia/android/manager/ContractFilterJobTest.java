/*
 * Robolectric tests drive the contracts screen, reached as drawer entry 13, against a backend
 * started through StartFlow. They check that the list's filter sheet changes which contracts the
 * list shows, and that the toolbar filter item's badge counts the chosen fields. Each test starts
 * the backend, opens home and waits for the one seeded row. It then opens the sheet from the
 * toolbar menu, sets fields and taps apply, idling the main looper after each open and apply so
 * the fragment and its results land before any assertion. The shared flow is stopped after every
 * test.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.address.Customer;
import app.paging.PagedRecyclerAdapter;
import co.zuper.android.view.DefaultStatesView;
import contractfilter.OrderFilterDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The contracts list's filter sheet narrows the list by expiry status (none expired: the empty state) or customer, and counts the filter on its badge. */
@RunWith(RobolectricTestRunner.class)
public class ContractFilterJobTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own flow, torn down in
     * stop.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        // Runs after every test, failing ones included, so a backend one test started is gone
        // before the next test begins.
        flow.stop();
    }

    @Test
    public void statusFilterNarrowsTheList() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 13);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        // count gives -1 while no adapter is attached, so this wait cannot pass before the paged
        // list exists and holds exactly one item.
        StartFlow.waitFor(() -> count(rows) == 1);
        PlacesJobTest.titleAbove(home, "Contracts", rows);
        // The filter is the toolbar's: no blank copy of its button sits on the list.
        org.junit.Assert.assertFalse(NewNoteJobTest.blankControls(home.getWindow().getDecorView()).contains("filter_button"));
        String ends = ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("endDateView"))).getText().toString();
        // The end date must read "Ends ", then a first token holding at least one digit, so a date
        // that failed to format fails here. The text itself is the assertion message.
        assertTrue(ends, ends.matches("Ends \\S*\\d.*"));

        // 2 is an index into the status dropdown's adapter, the third entry. filter reads that
        // entry's label from the adapter instead of hard-coding it.
        filter(home, 2); // "Expired": the seed's one contract runs to the end of the year
        DefaultStatesView states = StartFlow.view(home, StartFlow.id("defaultStatesView"));
        StartFlow.waitFor(() -> states.getCurrentState() == DefaultStatesView.State.EMPTY);
        // Searches for the toolbar from the container three levels above the list, not from the
        // whole window.
        androidx.appcompat.widget.Toolbar bar = ((View) rows.getParent().getParent().getParent()).findViewById(StartFlow.id("toolbar"));
        TextView badge = bar.getMenu().findItem(StartFlow.id("menu_button_filter")).getActionView().findViewById(StartFlow.id("cart_badge"));
        // One filtered field gives "1". After status and date range are both set below, the same
        // badge reads "2", so it counts the set fields.
        assertEquals("1", badge.getText().toString());

        filter(home, 1); // "Active"
        // Both conditions in one wait: the state alone could turn SUCCESS before the list refills
        // to its one row.
        StartFlow.waitFor(() -> states.getCurrentState() == DefaultStatesView.State.SUCCESS && count(rows) == 1);

        filter(home, 1, "Today"); // and expiring today: the contract runs to the end of the year
        StartFlow.waitFor(() -> states.getCurrentState() == DefaultStatesView.State.EMPTY);
        assertEquals("2", ((TextView) bar.getMenu().findItem(StartFlow.id("menu_button_filter")).getActionView()
                .findViewById(StartFlow.id("cart_badge"))).getText().toString());
    }

    /** The sheet's customer narrows the list to that customer's contracts: Ada has none. */
    @Test
    public void customerFilterNarrowsTheList() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 13);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> count(rows) == 1);
        StartFlow.menuItem(home, "menu_button_filter");
        // Idling lets the sheet's fragment attach, so sheet() can find it and requireView has a
        // view to return.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = sheet(home).requireView();
        StartFlow.tap(sheet.findViewById(StartFlow.id("customer_input")));
        // Robolectric records the picker's start-for-result instead of launching it, so the test
        // starts the recorded intent itself.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView customers = StartFlow.view(picker, StartFlow.id("recyclerCustomers"));
        // Waits until at least three customers are loaded, because the loop below only scans items
        // already in the paged adapter.
        StartFlow.waitFor(() -> customers.getAdapter().getItemCount() >= 3);
        for (int i = 0; i < customers.getAdapter().getItemCount(); i++) {
            // Matches on first name alone, and every match is tapped.
            if ("Ada".equals(((Customer) ((PagedRecyclerAdapter<?>) customers.getAdapter()).getItem(i)).getCustomerFirstName())) {
                StartFlow.tap(StartFlow.row(customers, i));
            }
        }
        StartFlow.waitFor(picker::isFinishing);
        // Robolectric does not pass results back by itself. receiveResult hands the picker's
        // result intent to home, keyed by the original request intent so the request code matches.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        StartFlow.tap(sheet.findViewById(StartFlow.id("apply_button")));
        shadowOf(Looper.getMainLooper()).idle();
        DefaultStatesView states = StartFlow.view(home, StartFlow.id("defaultStatesView"));
        // EMPTY is reached only after apply, so it shows the chosen customer narrowed the list.
        StartFlow.waitFor(() -> states.getCurrentState() == DefaultStatesView.State.EMPTY);
    }

    /** The contracts list's filter sheet, open. */
    private static Fragment sheet(Activity home) {
        // Looks one level down, at the child fragments of each top-level fragment. The last
        // OrderFilterDialog found wins, and null comes back when there is none.
        Fragment dialog = null;
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof OrderFilterDialog) {
                    dialog = child;
                }
            }
        }
        return dialog;
    }

    /** Picks the status (and the expiry date range, if given) on the filter sheet and applies them. */
    private static void filter(Activity home, int status, String... dateRange) {
        StartFlow.menuItem(home, "menu_button_filter");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = sheet(home);
        // The varargs can be empty, so a call with no range skips the date dropdown. Each given
        // range is picked in order, before the status.
        for (String range : dateRange) {
            StartFlow.dropDown(dialog.requireView().findViewById(StartFlow.id("date_range_dropdown")), range);
        }
        AutoCompleteTextView dropdown = dialog.requireView().findViewById(StartFlow.id("status_dropdown"));
        // String.valueOf turns the adapter entry at the status index into the text that dropDown
        // selects by. An index past the adapter's end throws.
        StartFlow.dropDown(dropdown, String.valueOf(dropdown.getAdapter().getItem(status)));
        StartFlow.tap(dialog.requireView().findViewById(StartFlow.id("apply_button")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the paged adapter's loaded items, not its item count, and returns -1 while no adapter
     * is attached.
     */
    private static int count(RecyclerView rows) {
        return rows.getAdapter() == null ? -1 : ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size();
    }
}
