package com.selronia.android.manager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reached as a user does: a row of the properties list opens the property's detail, its map with the property's marker; its customer card opens the customer. */
@RunWith(RobolectricTestRunner.class)
public class PropertyDetailJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void listRowOpensTheProperty() throws Exception {
        Activity home = open(15);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
        StartFlow.tap(rows.getChildAt(0));
        Activity property = flow.next(home);
        propertyShown(property);
        // A finger on the name in its customer card opens the customer.
        ArrayList<View> names = new ArrayList<>();
        StartFlow.waitFor(() -> {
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
        flow.startBackend(seed -> { });
        Activity home = flow.toHome();
        StartFlow.drawer(home, 15);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
        flow.serverDown();
        StartFlow.tap(rows.getChildAt(0));
        Activity property = flow.next(home);
        StartFlow.waitFor(() -> StartFlow.shown(property, StartFlow.text("states_error_message")));
        flow.serverUp();
        StartFlow.tap(PlacesJobTest.retry(property));
        propertyShown(property);
    }

    private Activity open(long drawerItem) throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, drawerItem);
        return home;
    }

    private static void propertyShown(Activity property) throws Exception {
        TextView name = StartFlow.view(property, StartFlow.id("subtitle"));
        StartFlow.waitFor(() -> "Mill Lane House".equals(name.getText().toString()));
        // Its header names who created it and when, each after its label.
        StartFlow.waitFor(() -> property.findViewById(StartFlow.id("textCreatedBy")) != null);
        org.junit.Assert.assertEquals("Created by, Alice Admin, Created on, 01/02/2026",
                EmployeesJobTest.texts((View) property.findViewById(StartFlow.id("textCreatedBy")).getParent().getParent()));
        // Its map shows the property's marker.
        ArrayList<View> markers = new ArrayList<>();
        StartFlow.waitFor(() -> {
            markers.clear();
            property.getWindow().getDecorView().findViewsWithText(markers, StartFlow.text("property_location"), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return markers.size() == 1;
        });
    }
}
