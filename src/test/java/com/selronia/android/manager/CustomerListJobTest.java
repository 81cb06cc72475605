package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.customer.filter.CustomerFilterFragment;
import app.customer.filter.CustomerSortDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 56: the customers list (drawer 4), newest first, sorted by name from its menu's sort sheet, narrowed by its filter sheet. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void sortSheetSortsByName() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 4);
        Fragment list = home.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOMERS_FRAGMENT");
        RecyclerView rows = StartFlow.list(list.requireView());
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Alan Turing", firstName(rows));

        StartFlow.menuItem(home, "action_sort_customers");
        shadowOf(Looper.getMainLooper()).idle();
        CustomerSortDialog sheet = (CustomerSortDialog) list.getChildFragmentManager().getFragments().get(0);
        AutoCompleteTextView order = sheet.requireView().findViewById(StartFlow.id("pickerDropdownTwo"));
        StartFlow.dropDown(order, "Ascending");
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("pickerButton")));
        StartFlow.waitFor(() -> "Ada Byron".equals(firstName(rows)));
    }

    @Test
    public void filterSheetKeepsACategory() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 4);
        Fragment list = home.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOMERS_FRAGMENT");
        RecyclerView rows = StartFlow.list(list.requireView());
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 3);

        StartFlow.menuItem(home, "action_filter_customers");
        shadowOf(Looper.getMainLooper()).idle();
        CustomerFilterFragment sheet = (CustomerFilterFragment) list.getChildFragmentManager().getFragments().get(0);
        AutoCompleteTextView category = sheet.requireView().findViewById(StartFlow.id("categoryDropdown"));
        StartFlow.waitFor(() -> category.getAdapter() != null && category.getAdapter().getCount() == 2);
        StartFlow.dropDown(category, "Commercial");
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("applyButton")));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1 && "Ada Byron".equals(firstName(rows)));
    }

    private static String firstName(RecyclerView rows) {
        return ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("nameText"))).getText().toString();
    }
}
