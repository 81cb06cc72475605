/*
 * Robolectric tests of the customers page opened from home's navigation drawer, covering its first
 * rows, its sort and filter bottom sheets, and its toolbar and drawer button. Each test starts the
 * backend, brings the app to home through the flow and opens drawer item 4. It then finds the list
 * fragment by its tag and waits for three rows before acting. Each sheet is found as the list
 * fragment's first child fragment once the menu item is picked. The helpers
 * drawerButtonOpensTheDrawer, toolbarAbove and top are static and package-visible, so other tests
 * in the package can use them.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.customer.filter.CustomerFilterFragment;
import app.customer.filter.CustomerSortDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customers list (drawer 4), newest first, sorted by name from its menu's sort sheet, narrowed by its filter sheet. */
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
        // Rows load from the server after the page opens, so the test waits for all three before
        // reading the first one.
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Alan Turing", firstName(rows));

        StartFlow.menuItem(home, "action_sort_customers");
        // Runs the main looper so the sheet is added and shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is taken as the list fragment's first child fragment, and the cast fails if
        // the menu item opened anything else.
        CustomerSortDialog sheet = (CustomerSortDialog) list.getChildFragmentManager().getFragments().get(0);
        AutoCompleteTextView order = sheet.requireView().findViewById(StartFlow.id("pickerDropdownTwo"));
        // Only the order dropdown changes, and Ascending brings a different customer to the top,
        // which shows that the re-sort reached the list.
        StartFlow.dropDown(order, "Ascending");
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("pickerButton")));
        StartFlow.waitFor(() -> "Ada Byron".equals(firstName(rows)));
        // The sorted rows are the view that the toolbar must lie above.
        drawerButtonOpensTheDrawer(home, rows);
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
        // The category choices load after the sheet opens, so the test waits for both entries
        // before it picks one.
        StartFlow.waitFor(() -> category.getAdapter() != null && category.getAdapter().getCount() == 2);
        StartFlow.dropDown(category, "Commercial");
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("applyButton")));
        // Both the count and the first name must match, so a list still showing the old rows does
        // not pass.
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1 && "Ada Byron".equals(firstName(rows)));
    }

    /** The drawer page's toolbar opens the window, above {@code below}; a tap on its drawer button opens home's drawer. */
    static void drawerButtonOpensTheDrawer(AppCompatActivity home, View below) throws InterruptedException {
        // The toolbar lives in the fragment hosted by the frame container, not in the activity's
        // own layout.
        Toolbar toolbar = home.getSupportFragmentManager().findFragmentById(StartFlow.id("frame")).requireView().findViewById(StartFlow.id("toolbar"));
        View button = toolbarAbove(toolbar, below);
        // The toolbar's top must equal the content view's top, so nothing sits between the top of
        // the window's content and the toolbar.
        assertEquals(top(home.findViewById(android.R.id.content)), top(toolbar));
        StartFlow.tap(button);
        DrawerLayout drawer = (DrawerLayout) StartFlow.view(home, StartFlow.id("navigationDrawer")).getParent();
        // The drawer slides in as the screen draws its frames, as on a device.
        View root = drawer.getRootView();
        // An ARGB bitmap the size of the root view gives the canvas a surface to draw the whole
        // screen into on each poll.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888));
        // Each poll draws the screen and calls StartFlow.frames before checking the start-side
        // drawer, so the check repeats until the drawer reports open.
        StartFlow.waitFor(() -> {
            root.draw(canvas);
            StartFlow.frames();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    /** The toolbar shows its title and its back or drawer button (returned) and lies above {@code below}, as the user reads the screen. */
    static View toolbarAbove(Toolbar toolbar, View below) {
        View title = null;
        View button = null;
        // Only direct children are scanned. The title is a non-empty text view whose text equals
        // the toolbar's title. The button is an image button holding the very same drawable
        // instance as the navigation icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().length() > 0
                    && ((TextView) child).getText().toString().equals(String.valueOf(toolbar.getTitle()))) {
                title = child;
            } else if (child instanceof android.widget.ImageButton && ((android.widget.ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                button = child;
            }
        }
        assertNotNull("no title", title);
        assertNotNull("no back or drawer button", button);
        StartFlow.seen(title);
        StartFlow.seen(button);
        // The toolbar's bottom edge, its top plus its height, must not pass the top of the view
        // below it; equal values pass.
        assertTrue(top(toolbar) + toolbar.getHeight() <= top(StartFlow.seen(below)));
        return button;
    }

    /** The view's top in its window. */
    static int top(View view) {
        int[] at = new int[2];
        // getLocationInWindow fills x and then y, so index 1 is the top.
        view.getLocationInWindow(at);
        return at[1];
    }

    private static String firstName(RecyclerView rows) {
        // Reads the first attached child, the top row on screen, rather than adapter position 0.
        return ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("nameText"))).getText().toString();
    }
}
