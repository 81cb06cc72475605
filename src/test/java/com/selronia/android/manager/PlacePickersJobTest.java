/*
 * Exercises screens started for a result. pick taps a form field, takes the next
 * started-for-result intent that names a component, and starts that activity through StartFlow. A
 * row tap or a sheet button then finishes the picker. The test hands the picker's result code and
 * intent back to the form itself with receiveResult, which reuses the intent held in the pick
 * field. For that reason pick must run before chosen or any receiveResult that reads the field.
 * items reads the titles of the toolbar's menu items, using toolbar to find the toolbar.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import binding.ProductGroupPickerFragment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import zuper.features.organization.picker.OrganizationPickerActivity;
import zuper.features.property.evrelio.EvreLioActivity;

/** The pickers of organisations, properties, contracts and product groups, opened from the forms that name them. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickersJobTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own backend.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        // Runs after every test, so no backend outlives its test.
        flow.stop();
    }

    /** The new job's address step picks one of the customer's properties and one of its contracts. */
    @Test
    public void newJobPicksThePropertyAndContract() throws Exception {
        // The seed is copied to a temp file, so the test can rewrite the store later without
        // touching the bundled resource.
        java.nio.file.Path data = java.nio.file.Files.createTempFile("pickers", ".json");
        java.nio.file.Files.copy(app.field.backend.BackendServer.class.getResourceAsStream("/seed.json"), data,
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The backend serves from that copy, which is the file edited further down.
        flow.startBackend(data);
        Activity home = flow.toHome();
        // The home's quick actions show their icons.
        for (String action : new String[] {"id_fab_one", "id_fab_two", "id_fab_three", "id_fab_four"}) {
            View fab = home.findViewById(StartFlow.id(action));
            // getIconDrawable is called by name through ReflectionHelpers, and each icon must be a
            // BitmapDrawable.
            org.junit.Assert.assertTrue(action, org.robolectric.util.ReflectionHelpers.callInstanceMethod(fab, "getIconDrawable")
                    instanceof android.graphics.drawable.BitmapDrawable);
        }
        Activity newJob = flow.newJobAtAddressStep(home);
        // The address step's property field may not exist yet, so the test waits for it.
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("editTextProperty")) != null);

        Activity picker = pick(newJob, "editTextProperty");
        assertEquals(EvreLioActivity.class, picker.getClass());
        // Its toolbar offers one search.
        assertEquals("[Search]", items(picker));
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerProperties"));
        // Only the customer's own property is offered.
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertFalse(StartFlow.shown(picker, StartFlow.text("EMPTY_MESSAGE")));
        // Taps the first row and delivers the result; the form then shows the property's name.
        chosen(newJob, picker, rows);
        TextView property = StartFlow.view(newJob, StartFlow.id("editTextProperty"));
        StartFlow.waitFor(() -> "Mill Lane House".equals(property.getText().toString()));

        // A contract of the customer, chosen from its detail sheet.
        AppCompatActivity contracts = (AppCompatActivity) pick(newJob, "editTextContract");
        RecyclerView contractRows = StartFlow.view(contracts, StartFlow.id("recyclerProperties"));
        // The adapter count and the laid-out child count must both be 1, so getChildAt(0) exists
        // when it is tapped later.
        StartFlow.waitFor(() -> contractRows.getAdapter().getItemCount() == 1 && ActivityLogJobTest.laidOut(contractRows) == 1);
        assertFalse(StartFlow.shown(contracts, StartFlow.text("noContracts")));
        assertEquals(StartFlow.text("done"), ((TextView) StartFlow.seen(StartFlow.view(contracts, StartFlow.id("done")))).getText().toString());
        // A search with no match shows the empty text under the toolbar, whose search closes to list the contract again.
        android.view.MenuItem search = ((androidx.appcompat.widget.Toolbar) StartFlow.view(contracts, StartFlow.id("toolbar"))).getMenu()
                .findItem(StartFlow.id("search"));
        StartFlow.typeSearch(contracts, "search", "Nowhere");
        // Advancing the main looper's clock by 600 ms runs delayed main-thread work queued by the
        // typing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        StartFlow.waitFor(() -> StartFlow.shows(contracts, StartFlow.text("noContracts")));
        // The search field stays on screen while the empty text shows.
        StartFlow.seen(search.getActionView());
        // Meanwhile the contract's description on the server comes to hold the word: the empty view's Reload lists it.
        flow.serverDown();
        com.google.gson.JsonObject store = com.google.gson.JsonParser.parseString(java.nio.file.Files.readString(data)).getAsJsonObject();
        // The first contract's description gains the searched word, so the "Nowhere" filter now
        // matches it.
        store.getAsJsonArray("service_contracts").get(0).getAsJsonObject().addProperty("description", "Nowhere else is covered");
        java.nio.file.Files.writeString(data, store.toString());
        flow.serverUp();
        StartFlow.tap(StartFlow.view(contracts, StartFlow.id("emptyAction")));
        // With the search still typed, the contract lists again and the empty text is gone.
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(contractRows) == 1 && !StartFlow.shows(contracts, StartFlow.text("noContracts")));
        java.util.ArrayList<View> collapse = new java.util.ArrayList<>();
        // The collapse control is found by its content description "Collapse", and get(0) fails if
        // there is none.
        StartFlow.view(contracts, StartFlow.id("toolbar")).findViewsWithText(collapse, "Collapse", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        StartFlow.tap(collapse.get(0));
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(contractRows) == 1 && StartFlow.shows(contracts, "Boiler care plan"));
        // Tapping the row opens the contract's detail sheet, not the result.
        StartFlow.tap(contractRows.getChildAt(0));
        StartFlow.waitFor(() -> {
            Fragment sheet = contracts.getSupportFragmentManager().findFragmentByTag("CONTRACT_PICKER_CONTRACT_DETAIL_FRAGMENT");
            // The sheet counts as open only once its fragment has a view.
            return sheet != null && sheet.getView() != null;
        });
        // The sheet reads each of the contract's dates after its label, and its buttons their words.
        View contractSheet = contracts.getSupportFragmentManager().findFragmentByTag("CONTRACT_PICKER_CONTRACT_DETAIL_FRAGMENT").requireView();
        // The array holds pairs of view id and label, and the loop steps by 2: i=0 checks
        // tvCreatedAt after "Created on".
        String[] dates = {"tvCreatedAt", "Created on", "tvStartDate", "Start date", "tvEndDate", "End date"};
        for (int i = 0; i < dates.length; i += 2) {
            TextView date = contractSheet.findViewById(StartFlow.id(dates[i]));
            android.view.ViewGroup row = (android.view.ViewGroup) date.getParent();
            // The label must be the sibling just before the date in the same parent.
            assertEquals(dates[i + 1], ((TextView) row.getChildAt(row.indexOfChild(date) - 1)).getText().toString());
            // The date text must contain at least one digit.
            org.junit.Assert.assertTrue(dates[i], date.getText().toString().matches(".*\\d.*"));
        }
        assertEquals("Contract details", ((TextView) contractSheet.findViewById(StartFlow.id("btnOpenDetails"))).getText().toString());
        TextView choose = contractSheet.findViewById(StartFlow.id("btnNotify"));
        assertEquals("Select this contract", choose.getText().toString());
        StartFlow.tap(choose);
        StartFlow.waitFor(contracts::isFinishing);
        // pick still holds the contracts picker's request, so the result goes back to the field
        // that asked for it.
        shadowOf(newJob).receiveResult(pick.intent, shadowOf(contracts).getResultCode(), shadowOf(contracts).getResultIntent());
        TextView contract = StartFlow.view(newJob, StartFlow.id("editTextContract"));
        StartFlow.waitFor(() -> "Boiler care plan".equals(contract.getText().toString()));
    }

    /** The new customer form picks an organisation from the organisations picker. */
    @Test
    public void newCustomerPicksAnOrganisation() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        // Drawer item 4 opens the customers list, whose fab starts the new customer form.
        StartFlow.drawer(home, 4);
        StartFlow.tap(home.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOMERS_FRAGMENT").requireView()
                .findViewById(StartFlow.id("fab")));
        Activity form = flow.next(home);

        Activity picker = pick(form, "edit_organization");
        assertEquals(OrganizationPickerActivity.class, picker.getClass());
        assertEquals("[Search]", items(picker));
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerOrganization"));
        // The seed gives two organisations.
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertFalse(StartFlow.shown(picker, StartFlow.text("noOrganization")));
        chosen(form, picker, rows);
        TextView organisation = StartFlow.view(form, StartFlow.id("edit_organization"));
        // The first row's organisation fills the field.
        StartFlow.waitFor(() -> "Analytical Engines Ltd".equals(organisation.getText().toString()));
    }

    /** A search that finds no organisation shows the picker's empty text alone, not the rows it replaced. */
    @Test
    public void organisationSearchWithNoMatchShowsTheEmptyText() throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 4);
        StartFlow.tap(home.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOMERS_FRAGMENT").requireView()
                .findViewById(StartFlow.id("fab")));
        Activity picker = pick(flow.next(home), "edit_organization");
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerOrganization"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 2 && StartFlow.shows(picker, "Analytical Engines Ltd"));
        // The search is typed one letter at a time, "N", "No" and so on up to "Nowhere", seven
        // queries, so the later empty result must replace rows an earlier query showed.
        for (int typed = 1; typed <= "Nowhere".length(); typed++) {
            StartFlow.typeSearch(picker, "search", "Nowhere".substring(0, typed));
        }
        StartFlow.waitFor(() -> StartFlow.shows(picker, StartFlow.text("noOrganization")));
        // The rows shown before the search must be gone, not left under the empty text.
        assertFalse(StartFlow.shown(picker, "Analytical Engines Ltd"));
    }

    /** The new quote picks a product group; the products in its sheet become the quote's line items. */
    @Test
    public void newQuotePicksAProductGroup() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // Drawer item 11 opens the quotes list, whose fabNewEstimate starts the new quote form.
        StartFlow.drawer(home, 11);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("fabNewEstimate")));
        Activity form = flow.next(home);

        AppCompatActivity picker = (AppCompatActivity) pick(form, "btn_add_product_group");
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        StartFlow.tap(rows.getChildAt(0));
        // The waits end when the first fragment exists and has its view.
        StartFlow.waitFor(() -> !picker.getSupportFragmentManager().getFragments().isEmpty()
                && picker.getSupportFragmentManager().getFragments().get(0).getView() != null);
        Fragment sheet = picker.getSupportFragmentManager().getFragments().get(0);
        assertEquals(ProductGroupPickerFragment.class, sheet.getClass());
        assertEquals("[Search]", items(picker));
        // The sheet's button asks for confirmation, and the dialog's positive button finishes the
        // picker.
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("button")));
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        StartFlow.waitFor(picker::isFinishing);
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView items = StartFlow.view(form, StartFlow.id("recyclerLineItems"));
        // A null adapter means the items are not yet bound, so it is checked before the count of
        // at least two.
        StartFlow.waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() >= 2);
    }

    /**
     * The last started-for-result entry taken by pick, read again when the result is delivered.
     */
    private ShadowActivity.IntentForResult pick;

    /**
     * Depth-first search that checks children before the view itself and returns the first Toolbar
     * found, or null.
     */
    private static androidx.appcompat.widget.Toolbar toolbar(View view) {
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            androidx.appcompat.widget.Toolbar found = toolbar(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof androidx.appcompat.widget.Toolbar ? (androidx.appcompat.widget.Toolbar) view : null;
    }

    /** The titles of the items on the screen's toolbar. */
    private static String items(Activity screen) {
        android.view.Menu menu = toolbar(screen.getWindow().getDecorView()).getMenu();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        return titles.toString();
    }

    /** Taps a form's picker field and starts the picker it asks for. */
    private Activity pick(Activity form, String field) throws Exception {
        StartFlow.tap(StartFlow.view(form, StartFlow.id(field)));
        // Entries whose intent names no component are skipped, so the one taken is an explicit
        // start of an activity.
        pick = shadowOf(form).getNextStartedActivityForResult();
        while (pick.intent.getComponent() == null) {
            pick = shadowOf(form).getNextStartedActivityForResult();
        }
        // StartFlow.start runs the requested activity so the test can drive it.
        return StartFlow.start(pick.intent);
    }

    /** Taps the picker's first row and hands its result to the form. */
    private void chosen(Activity form, Activity picker, RecyclerView rows) throws Exception {
        // The first child must be laid out before it is tapped.
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(rows) > 0);
        StartFlow.tap(rows.getChildAt(0));
        StartFlow.waitFor(picker::isFinishing);
        // The result goes back under pick.intent, the request that started this picker.
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
