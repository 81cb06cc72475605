package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.contracts2.ContractDetailsFragment;
import app.customers.list.CustomersListFragment;
import app.paging.PagedRecyclerAdapter;
import app.presenter2.AssetFilterDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.shared.barcodescanner.CodeScannerActivity;

/**
 * Organisations, service contracts and assets: each list is opened from home's drawer, and a row
 * tapped there opens its detail screen with what the server holds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** The organisations list, and an organisation's detail with its name and its customers. */
    @Test
    public void organisationRowOpensItsDetail() throws Exception {
        flow.startBackend();
        addThreeCustomers();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 16);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        Activity detail = tap(home, rows, 0);
        TextView name = StartFlow.view(detail, StartFlow.id("titleText"));
        String count = String.format(StartFlow.text("customers_total_format"), "4");
        StartFlow.waitFor(() -> "Analytical Engines Ltd".contentEquals(name.getText()) && shown(detail, count));
        // The toolbar names the screen; the card's email button reads its word.
        assertEquals(StartFlow.text("organisation_detail_title"), String.valueOf(((AppCompatActivity) detail).getSupportActionBar().getTitle()));
        assertTrue(shown(detail, StartFlow.text("organisation_send_email")));

        // The customers card's button opens the sheet of all the organisation's customers.
        View customers = card(detail, count, "actionButton");
        StartFlow.tap(customers.findViewById(StartFlow.id("actionButton")));
        StartFlow.waitFor(() -> {
            for (Fragment f : ((AppCompatActivity) detail).getSupportFragmentManager().getFragments()) {
                if (f instanceof CustomersListFragment && f.getView() != null) {
                    return find(f.requireView(), "Ada Byron");
                }
            }
            return false;
        });

        // The organisation's property card opens the property.
        TextView property = text(detail.getWindow().getDecorView(), "Park Row Workshop");
        StartFlow.tap(((View) property.getParent()));
        Activity opened = flow.next(detail);
        StartFlow.waitFor(() -> shown(opened, "Park Row Workshop"));
    }

    /** The organisation's customers sheet, opened with the server down, offers Retry, which lists the customers once the server answers. */
    @Test
    public void customersSheetRetryListsTheCustomers() throws Exception {
        flow.startBackend(seed -> { }); // over a data file, which the server, stopped and started again, serves again
        addThreeCustomers();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 16);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        AppCompatActivity detail = (AppCompatActivity) tap(home, rows, 0);
        String count = String.format(StartFlow.text("customers_total_format"), "4");
        StartFlow.waitFor(() -> shown(detail, count));
        View customers = card(detail, count, "actionButton");
        flow.serverDown();
        StartFlow.tap(customers.findViewById(StartFlow.id("actionButton")));
        StartFlow.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CustomersListFragment && f.getView() != null));
        View sheet = detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CustomersListFragment).findFirst().get().requireView();
        View retry = sheet.findViewById(StartFlow.id("statesLayout")).findViewById(StartFlow.id("retryButton"));
        StartFlow.waitFor(() -> StartFlow.onScreen(retry));
        flow.serverUp();
        StartFlow.tap(retry);
        StartFlow.waitFor(() -> find(sheet, "Ada Byron"));
    }

    /** The organisation's jobs card counts the jobs of its customers and lists them all; a job's card opens it. */
    @Test
    public void organisationDetailListsItsJobs() throws Exception {
        flow.startBackend();
        String token = flow.token("admin@demo.example", "admin123");
        for (int i = 1; i <= 4; i++) {
            flow.call("api/jobs", token, "{\"job\":{\"job_title\":\"Gas safety check " + i + "\","
                    + "\"job_category\":\"jc000000-0000-4000-8000-000000000001\",\"customer_uid\":\"cu000000-0000-4000-8000-000000000002\"}}");
        }
        Activity home = flow.toHome();
        StartFlow.drawer(home, 16);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        AppCompatActivity detail = (AppCompatActivity) tap(home, rows, 0);
        String count = String.format(StartFlow.text("jobs_total_format"), "4");
        StartFlow.waitFor(() -> shown(detail, count));
        View card = card(detail, count, "altExtraLayout");

        // More than three: the card's view-more button opens the sheet of all of them.
        StartFlow.tap(card.findViewById(StartFlow.id("actionButton")));
        StartFlow.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof app.customers.list.JobsFragment
                && f.getView() != null && ((RecyclerView) f.requireView().findViewById(StartFlow.id("recyclerView"))).getAdapter() != null
                && ((PagedRecyclerAdapter<?>) ((RecyclerView) f.requireView().findViewById(StartFlow.id("recyclerView"))).getAdapter()).getItems().size() == 4));

        StartFlow.tap(((android.view.ViewGroup) card.findViewById(StartFlow.id("altExtraLayout"))).getChildAt(0));
        AppCompatActivity job = (AppCompatActivity) flow.next(detail);
        StartFlow.waitFor(() -> String.valueOf(job.getSupportActionBar().getTitle()).startsWith("#JOB"));
    }

    /** The organisations filter's keyword keeps the matching organisation; reset shows all again. */
    @Test
    public void organisationFilterKeepsMatches() throws Exception {
        Activity home = open(16);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        View sheet = filter(home, "menu_button_filter");
        keyword(sheet, "River");
        StartFlow.tap(sheet.findViewById(StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 1);
        assertEquals(1, ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size());
        StartFlow.tap(filter(home, "menu_button_filter").findViewById(StartFlow.id("submitButton")));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 2);
    }

    /** A keyword that matches no organisation ("Zeppelin") leaves none of the rows it held: the empty state shows alone over the list. */
    @Test
    public void organisationFilterWithNoMatchShowsNoRows() throws Exception {
        Activity home = open(16);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        View sheet = filter(home, "menu_button_filter");
        keyword(sheet, "Zeppelin");
        StartFlow.tap(sheet.findViewById(StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> StartFlow.shown(home, StartFlow.text("states_empty_message")));
        assertFalse(StartFlow.shows(home, "Analytical Engines Ltd") || StartFlow.shows(home, "Riverside Clinic"));
        View states = StartFlow.view(home, StartFlow.id("defaultStatesView"));
        View list = (View) rows.getParent(); // its refresh layout
        android.view.ViewGroup parent = (android.view.ViewGroup) list.getParent();
        assertEquals(parent, states.getParent());
        assertTrue(parent.indexOfChild(states) > parent.indexOfChild(list));
        assertTrue(states.getTop() <= list.getTop() && states.getBottom() >= list.getBottom());
        assertEquals(255, android.graphics.Color.alpha(((android.graphics.drawable.ColorDrawable) states.getBackground()).getColor()));
    }

    /** The organisations' filter status drop-down opens on a touch; "Inactive", applied, leaves none of the (active) organisations. */
    @Test
    public void organisationFilterStatusOpensOnATouch() throws Exception {
        Activity home = open(16);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        View sheet = filter(home, "menu_button_filter");
        StartFlow.dropDown(sheet.findViewById(StartFlow.id("nameDropdown")), StartFlow.text("inactive"));
        StartFlow.tap(sheet.findViewById(StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> StartFlow.shown(home, StartFlow.text("states_empty_message")));
        assertEquals(0, ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size());
    }

    /** An organisation's page opened while the server is down; once it is back, Retry shows the organisation. */
    @Test
    public void organisationRetryShowsItOnceTheServerIsBack() throws Exception {
        flow.startBackend(seed -> { });
        Activity home = flow.toHome();
        StartFlow.drawer(home, 16);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        flow.serverDown();
        Activity detail = tap(home, rows, 0);
        StartFlow.waitFor(() -> StartFlow.shown(detail, StartFlow.text("states_error_message")));
        flow.serverUp();
        StartFlow.tap(retry(detail));
        TextView name = StartFlow.view(detail, StartFlow.id("titleText"));
        StartFlow.waitFor(() -> "Analytical Engines Ltd".contentEquals(name.getText()));
    }

    /** The Retry button that the user sees on the screen. */
    static View retry(Activity screen) {
        java.util.ArrayList<View> retries = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(retries, StartFlow.text("states_retry"), View.FIND_VIEWS_WITH_TEXT);
        return retries.stream().filter(StartFlow::onScreen).findFirst().get();
    }

    /** Types the keyword into the organisations' filter sheet once the sheet shows its state (its first render writes the field). */
    private static void keyword(View sheet, String text) throws InterruptedException {
        StartFlow.waitFor(() -> ((TextView) sheet.findViewById(StartFlow.id("nameDropdown"))).length() > 0);
        ((TextView) sheet.findViewById(StartFlow.id("nameInput"))).setText(text);
    }

    /** The filter sheet that the list's menu item (by its id's name), its icon touched at its centre by a finger, opens. */
    static View filter(Activity home, String menuItem) throws InterruptedException {
        StartFlow.waitFor(() -> home.findViewById(StartFlow.id(menuItem)) != null);
        View icon = StartFlow.seen(home.findViewById(StartFlow.id(menuItem)));
        float[] centre = {icon.getWidth() / 2f, icon.getHeight() / 2f};
        StartFlow.touch(icon, centre, centre);
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            Fragment sheet = f.getChildFragmentManager().findFragmentByTag("FILTER_DIALOG");
            if (sheet != null) {
                return sheet.requireView();
            }
        }
        throw new AssertionError("no filter sheet");
    }

    /** The contracts list, and a contract's details tab with its fields and its asset. */
    @Test
    public void contractRowOpensItsDetail() throws Exception {
        // The contract holds a second file, of a type the device doesn't know.
        flow.startBackend(seed -> {
            com.google.gson.JsonArray files = seed.getAsJsonArray("service_contracts").get(0).getAsJsonObject().getAsJsonArray("attachments");
            com.google.gson.JsonObject readings = files.get(0).getAsJsonObject().deepCopy();
            readings.addProperty("file_name", "Meter readings");
            readings.addProperty("url", "https://files.demo.example/contracts/Readings.zzq");
            files.add(readings);
        });
        Activity home = flow.toHome();
        StartFlow.drawer(home, 13);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
        Activity detail = tap(home, rows, 0);
        StartFlow.waitFor(() -> shown(detail, "PO-7781") && shown(detail, "Mornings"));
        CustomerListJobTest.toolbarAbove(StartFlow.view(detail, StartFlow.id("toolbar")), StartFlow.view(detail, StartFlow.id("tabLayout")));

        // The contract's asset row opens the asset.
        RecyclerView fields = null;
        for (Fragment f : ((AppCompatActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof ContractDetailsFragment) {
                fields = f.requireView().findViewById(StartFlow.id("recyclerView"));
            }
        }
        // The contract's own row: its name, its dates and term each after its label, and who created it when.
        View start = StartFlow.row(fields, 0).findViewById(StartFlow.id("startDate"));
        assertEquals("Boiler care plan, Start date, 01/01/2026, End date, 31/12/2026, Term, 12 Months, Created by, Alice Admin, Created on 02/01/2026",
                EmployeesJobTest.texts((View) start.getParent().getParent()));
        for (int i = 0; i < fields.getAdapter().getItemCount(); i++) {
            View row = StartFlow.row(fields, i);
            if (find(row, "A-100 Boiler, basement")) {
                assertEquals("View asset", ((TextView) row.findViewById(StartFlow.id("actionButton"))).getText().toString());
                StartFlow.tap(row.findViewById(StartFlow.id("actionButton")));
                break;
            }
        }
        Activity asset = flow.next(detail);
        StartFlow.waitFor(() -> shown(asset, "Boiler, basement") && shown(asset, "Boilers"));
        // The contract's attachment is listed by its file's name, with its open button.
        View attachment = StartFlow.row(fields, "nameText", "care-plan-terms.pdf");
        assertEquals("Open", ((TextView) StartFlow.seen(attachment.findViewById(StartFlow.id("actionButton")))).getText().toString());
        // The file of an unknown type shows the generic file icon.
        assertTrue(PropertiesJobTest.fileIcon(StartFlow.row(fields, "nameText", "Meter readings").findViewById(StartFlow.id("icon"))));
    }

    /** The contract's jobs tab lists the jobs under the contract, and only those. */
    @Test
    public void contractJobsTabListsItsJobs() throws Exception {
        flow.startBackend();
        flow.call("api/jobs", flow.token("admin@demo.example", "admin123"), "{\"job\":{\"job_title\":\"Plan visit\","
                + "\"job_category\":\"jc000000-0000-4000-8000-000000000001\",\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\","
                + "\"service_contract\":\"sc000000-0000-4000-8000-000000000701\"}}");
        Activity home = flow.toHome();
        StartFlow.drawer(home, 13);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 1);
        AppCompatActivity detail = (AppCompatActivity) tap(home, rows, 0);
        StartFlow.tab(detail, "Jobs");
        RecyclerView jobs = StartFlow.list(detail, fragments.ContractJobsFragment.class);
        StartFlow.waitFor(() -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 0);
        assertEquals("#4 Plan visit;", AssetCardJobTest.titles(jobs));
    }

    /** An asset tapped in the assets list opens its two tabs, the details with its name. */
    @Test
    public void assetRowOpensItsDetail() throws Exception {
        Activity home = open(14);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recycler"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        Activity detail = tap(home, rows, 0);
        // The list shows the newest asset first.
        StartFlow.waitFor(() -> shown(detail, "Circulation pump"));
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) StartFlow.view(detail, StartFlow.id("tabLayout"))).getTabCount());
        CustomerListJobTest.toolbarAbove(StartFlow.view(detail, StartFlow.id("toolbar")), StartFlow.view(detail, StartFlow.id("tabLayout")));
    }

    /**
     * The assets list's filter keeps the active assets, and a barcode scanned from the list
     * opens the asset it names.
     */
    @Test
    public void filterAndScanFindAssets() throws Exception {
        Activity home = open(14);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recycler"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 2);
        titleAbove(home, "Assets", rows);
        AssetFilterDialog filter = assetFilter(home);
        AutoCompleteTextView status = filter.requireView().findViewById(StartFlow.id("status_dropdown"));
        StartFlow.dropDown(status, "Active");
        StartFlow.tap(filter.requireView().findViewById(StartFlow.id("apply_button")));
        StartFlow.waitFor(() -> ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 1);
        // The pumps among them: none (the pump is inactive).
        filter = assetFilter(home);
        StartFlow.dropDown(filter.requireView().findViewById(StartFlow.id("category_dropdown")), "Pumps");
        StartFlow.tap(filter.requireView().findViewById(StartFlow.id("apply_button")));
        co.zuper.android.view.DefaultStatesView states = StartFlow.view(home, StartFlow.id("defaultStatesView"));
        StartFlow.waitFor(() -> states.getCurrentState() == co.zuper.android.view.DefaultStatesView.State.EMPTY);

        StartFlow.menuItem(home, "menu_button_scan");
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_CODE", "as000000-0000-4000-8000-000000000001"));
        StartFlow.waitFor(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(home).getNextStartedActivity(); // a permission request
            }
            return next != null && next.getComponent() != null;
        });
        Activity detail = flow.next(home);
        StartFlow.waitFor(() -> shown(detail, "Boiler, basement"));
    }

    /** The assets list's filter sheet, opened from its toolbar. */
    private static AssetFilterDialog assetFilter(Activity home) {
        StartFlow.menuItem(home, "menu_button_filter");
        shadowOf(Looper.getMainLooper()).idle();
        AssetFilterDialog filter = null;
        for (Fragment f : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof AssetFilterDialog) {
                    filter = (AssetFilterDialog) child;
                }
            }
        }
        return filter;
    }

    private Activity open(long drawerItem) throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, drawerItem);
        return home;
    }

    /** Fails unless the user sees the toolbar's title at the top, above the screen's content. */
    static void titleAbove(Activity screen, String title, View content) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        StartFlow.seen(content).getLocationOnScreen(at);
        for (View v : found) {
            int[] titleAt = new int[2];
            v.getLocationOnScreen(titleAt);
            if (v.getParent() instanceof androidx.appcompat.widget.Toolbar && StartFlow.onScreen(v) && titleAt[1] < at[1]) {
                return;
            }
        }
        throw new AssertionError("the title " + title + " is not seen above the content");
    }

    private Activity tap(Activity home, RecyclerView rows, int position) throws Exception {
        StartFlow.tap(StartFlow.row(rows, position));
        return flow.next(home);
    }

    /** Whether the user, scrolling the screen and its lists row by row, sees a view that shows the text. */
    /** Three more customers of Analytical Engines Ltd (four in all): its customers card previews three and offers the rest through its button. */
    private void addThreeCustomers() throws Exception {
        String token = flow.token("admin@demo.example", "admin123");
        for (int i = 1; i <= 3; i++) {
            flow.call("api/customers", token, "{\"customer\":{\"customer_first_name\":\"Clerk " + i + "\","
                    + "\"customer_organization\":\"or000000-0000-4000-8000-000000000701\"}}");
        }
    }

    /** The organisation page's card that reads the count: from its text up to the view that holds the child. */
    private static View card(Activity detail, String count, String childId) {
        View card = text(detail.getWindow().getDecorView(), count);
        while (card.findViewById(StartFlow.id(childId)) == null) {
            card = (View) card.getParent();
        }
        return card;
    }

    private static boolean shown(Activity activity, String text) {
        if (StartFlow.shown(activity, text)) {
            return true;
        }
        java.util.List<RecyclerView> lists = new java.util.ArrayList<>();
        lists(activity.getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                if (StartFlow.shown(activity, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void lists(View view, java.util.List<RecyclerView> found) {
        if (view instanceof RecyclerView && StartFlow.onScreen(view)) {
            found.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            lists(((android.view.ViewGroup) view).getChildAt(i), found);
        }
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && StartFlow.inSight(view)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
