/*
 * Drives the product list on the home screen against a backend that StartFlow starts. The test
 * waits for three products, reorders them with the sort dialog's two dropdowns, then narrows them
 * with the category filter sheet, and waits after each step for the server's reply. The helpers
 * check the adapter's items instead of the visible rows, and find dialogs and sheets by class in a
 * fragment manager's list. Each test's flow is stopped afterwards.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.inventory.Product;
import app.paging.PagedRecyclerAdapter;
import app.products.listing.CategoryFilterFragment;
import app.products.listing.ProductListFragment;
import app.products.listing.ProductSortDialogFragment;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The products list, sorted from its sort sheet and narrowed to a category from its filter
 * sheet; each choice reloads the list from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void sortAndCategoryFilter() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 10);
        ProductListFragment list = (ProductListFragment) fragment(home.getSupportFragmentManager().getFragments(), ProductListFragment.class);
        RecyclerView rows = list.requireView().findViewById(StartFlow.id("recyclerView"));
        // The wait checks the adapter's items, not the child views. products() returns an empty
        // list while the adapter is still null, so polling before the first load neither throws
        // nor passes.
        StartFlow.waitFor(() -> products(rows).size() == 3);
        // Each product is in stock or a service: no row reads "Product unavailable".
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.GONE, rows.getChildAt(i).findViewById(StartFlow.id("textProductUnavailable")).getVisibility());
        }

        // Sort by name, descending.
        StartFlow.menuItem(home, "actionSort");
        // Idling the main looper lets the dialog fragment be added before fragment() searches for
        // it; without it the search throws "no ...ProductSortDialogFragment".
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sort = fragment(home.getSupportFragmentManager().getFragments(), ProductSortDialogFragment.class);
        pick(sort.requireView(), "sortByDropdown", 2);
        pick(sort.requireView(), "sortTypeDropdown", 1);
        StartFlow.tap(sort.requireView().findViewById(StartFlow.id("applyButton")));
        // Both the size and the first name are checked, because the list holds three items before
        // and after the sort; a size check alone would pass on the old order.
        StartFlow.waitFor(() -> products(rows).size() == 3 && "Pressure valve".equals(products(rows).get(0).getProductName()));
        assertEquals("Filter cartridge", products(rows).get(2).getProductName());

        // Only the "Services" category, and only what is available: the filter icon opened by a finger on it.
        androidx.appcompat.widget.Toolbar bar = list.requireView().findViewById(StartFlow.id("toolbar"));
        StartFlow.finger(bar.getMenu().findItem(StartFlow.id("actionFilter")).getActionView(), -1, -1);
        // The filter is a child of the list fragment, so it is looked up in the list's child
        // fragment manager, not in the activity's.
        Fragment filter = fragment(list.getChildFragmentManager().getFragments(), CategoryFilterFragment.class);
        View content = filter.requireView().findViewById(StartFlow.id("contentView"));
        // The dropdowns are used only once the sheet's content view is visible.
        StartFlow.waitFor(() -> content.getVisibility() == View.VISIBLE);
        AutoCompleteTextView category = filter.requireView().findViewById(StartFlow.id("categoryDropdown"));
        StartFlow.dropDown(category, "Services");
        StartFlow.dropDown(filter.requireView().findViewById(StartFlow.id("statusDropdown")), "Available");
        StartFlow.tap(filter.requireView().findViewById(StartFlow.id("applyButton")));
        StartFlow.waitFor(() -> products(rows).size() == 1);
        assertEquals("Hourly labour", products(rows).get(0).getProductName());
        TextView badge = home.findViewById(StartFlow.id("cartBadge"));
        assertEquals("2", badge.getText().toString());
    }

    /** Picks the dropdown's entry as a tap on it does: its text, without filtering. */
    private static void pick(View root, String dropdown, int position) {
        AutoCompleteTextView view = root.findViewById(StartFlow.id(dropdown));
        // The entry is read from the dropdown's adapter at that position, and its text is handed
        // to dropDown. For example, position 2 chooses whatever the sort-by adapter holds as its
        // third entry.
        StartFlow.dropDown(view, view.getAdapter().getItem(position).toString());
    }

    @SuppressWarnings("unchecked")
    private static List<Product> products(RecyclerView rows) {
        // The cast is unchecked because the adapter's item type is a wildcard.
        return rows.getAdapter() == null ? List.of() : (List<Product>) ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems();
    }

    private static Fragment fragment(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // The first fragment of the class is returned; if none matches, the AssertionError fails
        // the test.
        throw new AssertionError("no " + type.getName());
    }
}
