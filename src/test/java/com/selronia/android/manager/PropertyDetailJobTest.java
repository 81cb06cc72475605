/*
 * Tests that walk the app as a user does to reach a property, check its detail screen, and
 * exercise error and rotation cases. Each test starts a backend through StartFlow (optionally
 * editing its seed JSON), reaches home, and picks drawer item 15. It then waits for the recycler
 * view to hold at least one row, taps the first row and takes the activity that tap started.
 * propertyShown is the shared check of the detail screen's subtitle, header texts and map marker.
 * Each test uses the one StartFlow field, which stop() ends after the test.
 */
package com.selronia.android.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.dialogs.CustomerSelectionDialog;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reached as a user does: a row of the properties list opens the property's detail, its map with the property's marker; its customer card opens the customer. */
@RunWith(RobolectricTestRunner.class)
public class PropertyDetailJobTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own StartFlow
     * and backend.
     */
    private final StartFlow flow = new StartFlow();

    /**
     * Runs after every test, pass or fail, so a failing test still ends its flow.
     */
    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void listRowOpensTheProperty() throws Exception {
        Activity home = open(15);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        // Rows arrive asynchronously; until the adapter is set and holds a row, getChildAt(0) has
        // nothing to tap.
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
        StartFlow.tap(rows.getChildAt(0));
        // The screen under test is whatever activity the row tap started from home, not one
        // launched by the test.
        Activity property = flow.next(home);
        propertyShown(property);
        // A finger on the name in its customer card opens the customer.
        ArrayList<View> names = new ArrayList<>();
        StartFlow.waitFor(() -> {
            // Searches the whole window by visible text, so the name is found wherever the
            // customer card lays it out.
            property.getWindow().getDecorView().findViewsWithText(names, "Grace Hopper", View.FIND_VIEWS_WITH_TEXT);
            return !names.isEmpty();
        });
        StartFlow.finger(names.get(0), -1, -1);
        Activity customer = flow.next(property);
        StartFlow.waitFor(() -> StartFlow.shown(customer, "grace@example.org"));
    }

    /** A property's page opened while the server is down; once it is back, Retry shows the property. */
    @Test
    public void retryShowsThePropertyOnceTheServerIsBack() throws Exception {
        // A no-op seed edit, so the backend starts with its default data.
        flow.startBackend(seed -> { });
        Activity home = flow.toHome();
        StartFlow.drawer(home, 15);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
        // The server goes down only after the list has loaded, so the list is on screen but the
        // property's own fetch fails and shows the error state.
        flow.serverDown();
        StartFlow.tap(rows.getChildAt(0));
        Activity property = flow.next(home);
        StartFlow.waitFor(() -> StartFlow.shown(property, StartFlow.text("states_error_message")));
        flow.serverUp();
        StartFlow.tap(PlacesJobTest.retry(property));
        // The same activity instance is checked again, which shows that Retry reloads the page in
        // place rather than opening a new screen.
        propertyShown(property);
    }

    /** The sheet of all a property's four customers, open as the device turns: the turned property shows without it. */
    @Test
    public void customersSheetOverARotation() throws Exception {
        flow.startBackend(seed -> {
            // Adds three deep copies of the first customer, giving 1 + 3 = 4 customers on the
            // first property, the case the sheet test needs.
            com.google.gson.JsonArray customers = seed.getAsJsonArray("properties").get(0).getAsJsonObject().getAsJsonArray("property_customers");
            for (int i = 0; i < 3; i++) customers.add(customers.get(0).deepCopy());
        });
        Activity home = flow.toHome();
        StartFlow.drawer(home, 15);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
        StartFlow.tap(rows.getChildAt(0));
        AppCompatActivity property = (AppCompatActivity) flow.next(home);
        RecyclerView sections = StartFlow.view(property, StartFlow.id("list"));
        // More than two sections must exist before row index 2, the customers section, can be
        // read.
        StartFlow.waitFor(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 2);
        StartFlow.tap(StartFlow.row(sections, 2).findViewById(StartFlow.id("btn_view_more")));
        // Tapping the view-more button must add the customer selection dialog to the activity's
        // fragments.
        org.junit.Assert.assertTrue(property.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CustomerSelectionDialog));
        AppCompatActivity turned = (AppCompatActivity) StartFlow.rotate(property);
        // Lets the recreated activity finish its pending main-thread work before its fragments are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // The rotated activity must not carry the sheet over.
        org.junit.Assert.assertFalse(turned.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CustomerSelectionDialog));
    }

    private Activity open(long drawerItem) throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, drawerItem);
        return home;
    }

    private static void propertyShown(Activity property) throws Exception {
        TextView name = StartFlow.view(property, StartFlow.id("subtitle"));
        // The subtitle is filled in after the property loads, so its text is polled rather than
        // read once.
        StartFlow.waitFor(() -> "Mill Lane House".equals(name.getText().toString()));
        // Its header names who created it and when, each after its label.
        StartFlow.waitFor(() -> property.findViewById(StartFlow.id("textCreatedBy")) != null);
        // The grandparent of the created-by view holds both label and value pairs; the expected
        // string lists them in layout order as label, value, label, value.
        org.junit.Assert.assertEquals("Created by, Alice Admin, Created on, 01/02/2026",
                EmployeesJobTest.texts((View) property.findViewById(StartFlow.id("textCreatedBy")).getParent().getParent()));
        // Its map shows the property's marker.
        ArrayList<View> markers = new ArrayList<>();
        StartFlow.waitFor(() -> {
            // Cleared on each try so the count reflects a single pass and exactly one marker is
            // required, not one per retry.
            markers.clear();
            property.getWindow().getDecorView().findViewsWithText(markers, StartFlow.text("property_location"), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return markers.size() == 1;
        });
    }
}
