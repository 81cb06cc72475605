/*
 * Robolectric tests open a customer's detail from the customers list and check its three tabs. The
 * details tab holds map, contact card, organisation, account, contracts, assets and recurring
 * jobs, the asset sheet and the create menu; the jobs tab has new job and filter; the notes tab
 * has rendering, privacy and download. Each test starts a backend through StartFlow, on the seed
 * or on altered data, then uses openCustomer to reach the detail. Several tests confirm an effect
 * on the server by calling its API with a login token. The helpers scrolledTo and row find rows by
 * their text, scrolling as a user does. tab and createMenu reach views inside the tab fragments.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.field.backend.BackendServer;
import app.notes.adapter.NoteVisibilityDialog;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import zuper.features.jobs.newjob.NewJobActivity;

/** A customer opened from the customers list (drawer 4, a row) shows its name and its details (with her contract, asset and recurring job), jobs (her three) and notes tabs. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailJobTest {
    /**
     * A new flow per test instance. stop tears it down after each test.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /** Drawer 4 and the customer's row, over the seed unless the test started the stand-in over its own data. */
    static Activity openCustomer(StartFlow flow, String name) throws Exception {
        if (flow.backend == null) {
            flow.startBackend();
        }
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 4);
        RecyclerView rows = StartFlow.list(home.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOMERS_FRAGMENT").requireView());
        // Three is the seed's customer count. Data a test alters must keep three customers, or
        // this wait never passes.
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // openRow opens the row whose nameText reads the given name and returns the activity that
        // opens.
        return flow.openRow(home, rows, "nameText", name);
    }

    /** A slow server: the detail's loading view (progress, words, no buttons); offline: its offline view, whose Retry loads the customer. */
    @Test
    public void detailShowsItsLoadingAndOfflineViews() throws Exception {
        // Starts the backend with a change to its data that does nothing, so the data stays as
        // loaded.
        flow.startBackend(seed -> { });
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 4);
        RecyclerView rows = StartFlow.list(home.getSupportFragmentManager().findFragmentByTag("TAG_CUSTOMERS_FRAGMENT").requireView());
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // serverDown frees the backend's port and returns it. A bare ServerSocket bound there
        // accepts the app's connections but never replies, which holds the detail in its loading
        // state.
        int port = flow.serverDown();
        AppCompatActivity detail;
        try (java.net.ServerSocket slow = new java.net.ServerSocket(port)) { // takes the calls and answers none
            detail = (AppCompatActivity) flow.openRow(home, rows, "nameText", "Grace Hopper");
            StartFlow.waitFor(() -> StartFlow.shows(detail, StartFlow.text("text_loading")));
            View loading = StartFlow.view(detail, StartFlow.id("loadingState"));
            StartFlow.seen(loading.findViewById(StartFlow.id("stateProgress")));
            // The loading state shows progress but keeps its Retry button gone.
            assertEquals(View.GONE, loading.findViewById(StartFlow.id("retryButton")).getVisibility());
        }
        // The calls fail: the server's error view, then offline its offline view, each with its words and Retry.
        View failed = StartFlow.view(detail, StartFlow.id("serverState"));
        StartFlow.waitFor(() -> StartFlow.shows(detail, StartFlow.text("states_error_message")));
        // offline returns the network state it replaced, so online can restore exactly that state
        // later.
        android.net.NetworkInfo online = flow.offline();
        StartFlow.tap(failed.findViewById(StartFlow.id("retryButton")));
        StartFlow.waitFor(() -> StartFlow.shows(detail, StartFlow.text("states_offline_message")));
        TextView retry = StartFlow.seen(failed.findViewById(StartFlow.id("retryButton")));
        assertEquals(StartFlow.text("states_retry"), retry.getText().toString());
        // The network and the backend both come back before Retry is tapped. Tapping first would
        // fail again and leave the offline view up.
        flow.online(online);
        flow.serverUp();
        StartFlow.tap(retry);
        // Passes only once the title shows the customer and the failure view is no longer shown.
        StartFlow.waitFor(() -> "Grace Hopper".contentEquals(detail.getSupportActionBar().getTitle()) && !failed.isShown());
    }

    @Test
    public void detailShowsTheCustomerWithItsTabs() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        TabLayout tabs = StartFlow.view(detail, StartFlow.id("tabLayout"));
        assertEquals(3, tabs.getTabCount());
        StartFlow.waitFor(() -> "Grace Hopper".contentEquals(detail.getSupportActionBar().getTitle()));
        // toolbarAbove checks that the toolbar sits above the tab strip.
        CustomerListJobTest.toolbarAbove(StartFlow.view(detail, StartFlow.id("toolbar")), tabs);
        RecyclerView details = StartFlow.list(StartFlow.view(detail, StartFlow.id("viewPager")));
        StartFlow.waitFor(() -> details.getAdapter().getItemCount() > 0);
        // The details tab's map looks at her service address and shows its marker, a pin.
        StartFlow.waitFor(() -> scrolledTo(details, r -> r.findViewById(StartFlow.id("mapView")) != null) != null);
        MapView map = details.findViewById(StartFlow.id("mapView"));
        // A one-element array lets the async map callback write the camera target. The wait below
        // polls it until set.
        LatLng[] centre = {null};
        map.getMapAsync(googleMap -> centre[0] = googleMap.getCameraPosition().target);
        // Needs an exact coordinate match and a map with a single ImageView child, which is the
        // marker pin.
        StartFlow.waitFor(() -> new LatLng(53.8008, -1.5491).equals(centre[0]) && map.getChildCount() == 1 && map.getChildAt(0) instanceof ImageView);
        // Its contact card shows her e-mail and mobile number.
        View card = scrolledTo(details, r -> r.findViewById(StartFlow.id("emailView")) != null);
        assertEquals("grace@example.org", ((TextView) StartFlow.seen(card.findViewById(StartFlow.id("emailView")))).getText().toString());
        assertEquals("+447700900001", ((TextView) StartFlow.seen(card.findViewById(StartFlow.id("mobileView")))).getText().toString());
        // The jobs tab's list exists alongside the details tab in the pager, so it can be checked
        // without switching tabs.
        RecyclerView jobs = StartFlow.list(detail, app.inject.members.CustomerJobsFragment.class);
        StartFlow.waitFor(() -> jobs.getAdapter().getItemCount() == 3);
    }

    /** A customer of an organisation (Ada Byron) shows her organisation's card on the details tab, not marked inactive. */
    @Test
    public void detailsTabShowsTheCustomersOrganisation() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Ada Byron");
        RecyclerView details = StartFlow.list(StartFlow.view(detail, StartFlow.id("viewPager")));
        StartFlow.waitFor(() -> scrolledTo(details, "Analytical Engines Ltd") != null);
        // The organisation's row keeps its label view gone.
        assertEquals(View.GONE, scrolledTo(details, "Analytical Engines Ltd").findViewById(StartFlow.id("label")).getVisibility());
    }

    /** A customer with an account shows its lifetime value, credits and receivables on the details tab. */
    @Test
    public void detailsTabShowsTheCustomersAccount() throws Exception {
        JsonObject account = new JsonObject();
        account.addProperty("ltv", 1200.0);
        account.addProperty("credits", 50.0);
        account.addProperty("receivables", 30.0);
        // Adds the account to the first customer in the data before the backend starts, so the
        // server serves it from the first call on.
        flow.startBackend(data -> data.getAsJsonArray("customers").get(0).getAsJsonObject().add("accounts", account));
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        RecyclerView details = StartFlow.list(StartFlow.view(detail, StartFlow.id("viewPager")));
        // The app's own amount format builds the expected text, so the check holds under any
        // locale's number formatting.
        String ltv = formatting.DateFormats.amountFormat.format(1200.0);
        StartFlow.waitFor(() -> scrolledTo(details, ltv) != null && scrolledTo(details, "Receivables") != null);
    }

    /** The details tab lists the customer's contract, asset and recurring job; the recurring job's row opens the jobs it made. */
    @Test
    public void detailsTabListsContractsAssetsAndRecurringJobs() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        RecyclerView details = StartFlow.list(StartFlow.view(detail, StartFlow.id("viewPager")));
        // Waits on the recurring job's title. The next checks run at once because each scrolledTo
        // call scans the list again from the top.
        StartFlow.waitFor(() -> scrolledTo(details, "Quarterly boiler check") != null);
        assertNotNull(scrolledTo(details, "Boiler care plan"));
        assertNotNull(scrolledTo(details, "Boiler, basement"));
        // The asset's row reads its warranty date.
        assertNotNull(scrolledTo(details, String.format(StartFlow.text("asset_date"), app.common.DateUtils2.formatUtcAsLocalDate("2027-03-31T00:00:00.000Z"))));
        StartFlow.tap(scrolledTo(details, "Quarterly boiler check"));
        // The tap's start is recorded, not launched, so only the target class is checked.
        assertEquals(zuper.features.jobs.jobs.JobsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** With more than three assets the details tab shows three and a row that opens the sheet of all of them. */
    @Test
    public void moreThanThreeAssetsOpenTheirSheet() throws Exception {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray assets = data.getAsJsonArray("assets");
        // Copies the first asset three times under new names, writes the data to a temp file and
        // starts the backend from it, giving the customer four assets.
        for (String name : new String[] {"Expansion vessel", "Hot water cylinder", "Thermostat, hall"}) {
            // deepCopy keeps the changes below off the original asset while keeping all its other
            // fields.
            JsonObject asset = assets.get(0).getAsJsonObject().deepCopy();
            // assets.size() grows by one each pass, so the three copies get distinct uids. With
            // one seeded asset, the suffixes would end 6201, 6202 and 6203.
            asset.addProperty("asset_uid", "as000000-0000-4000-8000-00000000620" + assets.size());
            asset.addProperty("asset_name", name);
            assets.add(asset);
        }
        Path file = Files.createTempFile("assets", ".json");
        Files.writeString(file, data.toString());
        flow.startBackend(file);
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        RecyclerView details = StartFlow.list(StartFlow.view(detail, StartFlow.id("viewPager")));
        // Looks up plus_more by name at runtime and formats it with 1, since four assets with
        // three shown leaves one more.
        String more = detail.getString(detail.getResources().getIdentifier("plus_more", "string", detail.getPackageName()), 1);
        StartFlow.waitFor(() -> scrolledTo(details, more) != null);
        String[] names = {"Boiler, basement", "Expansion vessel", "Hot water cylinder", "Thermostat, hall"};
        // Exactly three of the four names may appear on the tab itself.
        assertEquals(3, java.util.Arrays.stream(names).filter(n -> scrolledTo(details, n) != null).count());
        StartFlow.tap(scrolledTo(details, more).findViewById(StartFlow.id("actionText")));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sheet = null;
        // The assets sheet is a child fragment of a top-level fragment. If there are several, the
        // last one found is used.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof app.inject.members.CustomerAssetsFragment) {
                    sheet = StartFlow.list(child.requireView());
                }
            }
        }
        // Copied to an effectively final local so the lambda below can use it.
        RecyclerView all = sheet;
        StartFlow.waitFor(() -> java.util.Arrays.stream(names).allMatch(n -> scrolledTo(all, n) != null));
    }

    /**
     * New job: the jobs tab's button and the details tab's open the new job for the customer, at its job-detail
     * step; Next through the steps saves the job for her.
     */
    @Test
    public void newJobIsSavedForTheCustomer() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        StartFlow.waitFor(() -> "Grace Hopper".contentEquals(detail.getSupportActionBar().getTitle()));
        StartFlow.tab(detail, "Jobs");
        StartFlow.tap(tab(detail, app.inject.members.CustomerJobsFragment.class, "fab_new_job"));
        // getNextStartedActivity removes the recorded intent, so the next assertion checks a fresh
        // start from the menu row.
        assertEquals(NewJobActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The tab's menu row "New job" opens it too.
        StartFlow.menuItem(detail, "fab_new_job");
        assertEquals(NewJobActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        StartFlow.tab(detail, "Details");
        // The create menu must be open before its add button can be tapped.
        createMenu(detail, "new_job");
        StartFlow.tap(tab(detail, app.inject.members.CustomerDetailFragment.class, "addButton"));
        // flow.next yields the activity that the button's tap started.
        Activity newJob = flow.next(detail);
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("editJobTitle")) != null);
        ((TextView) StartFlow.view(newJob, StartFlow.id("editJobTitle"))).setText("Radiator bleed");
        AutoCompleteTextView category = StartFlow.view(newJob, StartFlow.id("dropdownInput"));
        // The categories load asynchronously. Picking before the adapter has entries would find
        // nothing to select.
        StartFlow.waitFor(() -> category.getAdapter() != null && category.getAdapter().getCount() > 0);
        StartFlow.dropDown(category, "Repair");
        // Today as the due date.
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("email_input")));
        StartFlow.tap(((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // At most eight presses of Next or Accept, stopping as soon as the form finishes, so a
        // stuck step cannot loop forever.
        for (int i = 0; i < 8 && !newJob.isFinishing(); i++) {
            NewJobJobTest.nextOrAccept(newJob);
        }
        StartFlow.waitFor(newJob::isFinishing);
        // Reads the first page of ten jobs as the admin. The saved job has to be on that page to
        // be found by its title.
        for (JsonElement e : JsonParser.parseString(flow.call("api/jobs?page=1&count=10", flow.token("admin@demo.example", "admin123"), null))
                .getAsJsonObject().getAsJsonArray("data")) {
            if ("Radiator bleed".equals(e.getAsJsonObject().get("job_title").getAsString())) {
                // Saved for the opened customer: the job's customer uid must match that
                // customer's.
                assertEquals("cu000000-0000-4000-8000-000000000001", e.getAsJsonObject().getAsJsonObject("customer").get("customer_uid").getAsString());
                return;
            }
        }
        // Reached only when no job on the page had the title.
        throw new AssertionError("no job saved");
    }

    /** The jobs tab's filter icon, tapped where the user sees it in the toolbar, opens the jobs filter sheet. */
    @Test
    public void jobsTabFilterIconOpensItsSheet() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        StartFlow.waitFor(() -> "Grace Hopper".contentEquals(detail.getSupportActionBar().getTitle()));
        StartFlow.tab(detail, "Jobs");
        View toolbar = StartFlow.view(detail, StartFlow.id("toolbar"));
        // The filter button reaches the toolbar only after the jobs tab is shown, so the test
        // waits for it before tapping.
        StartFlow.waitFor(() -> toolbar.findViewById(StartFlow.id("filter_button")) != null);
        StartFlow.tap(toolbar.findViewById(StartFlow.id("filter_button")));
        Fragment jobs = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.inject.members.CustomerJobsFragment).findFirst().get();
        // The filter sheet is looked for in the jobs fragment's child manager, under its tag.
        StartFlow.waitFor(() -> jobs.getChildFragmentManager().findFragmentByTag("FILTER_BOTTOM_SHEET_DIALOG") instanceof app.ui.layout.JobFilterDialog);
    }

    /** New quote: the details tab's button opens the quote form for the customer. */
    @Test
    public void newQuoteOpensTheFormForTheCustomer() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        StartFlow.waitFor(() -> "Grace Hopper".contentEquals(detail.getSupportActionBar().getTitle()));
        createMenu(detail, "new_quote");
        // The button with id shareButton is the one that starts the new quote.
        StartFlow.tap(tab(detail, app.inject.members.CustomerDetailFragment.class, "shareButton"));
        Activity form = flow.next(detail);
        assertEquals(zuper.features.estimate.newestimate.NewEstimateActivity.class, form.getClass());
        TextView customer = StartFlow.view(form, StartFlow.id("edit_customer"));
        // The form arrives with the customer already filled in.
        StartFlow.waitFor(() -> "Grace Hopper".contentEquals(customer.getText()));
    }

    /** Opens the details tab's menu by its button, which shows its icon, till the user sees the label of the string {@code label}. */
    private static void createMenu(AppCompatActivity detail, String label) throws InterruptedException {
        com.github.clans.fab.FloatingActionMenu menu = (com.github.clans.fab.FloatingActionMenu) tab(detail, app.inject.members.CustomerDetailFragment.class, "menu");
        StartFlow.waitFor(menu::isShown);
        // The menu's button must have an icon drawable.
        assertNotNull(menu.getMenuIconView().getDrawable());
        for (int i = 0; i < menu.getChildCount(); i++) {
            View button = menu.getChildAt(i);
            // Taps each FloatingActionButton child except the two action buttons. The wait below
            // then needs the label's text on screen.
            if (button instanceof com.github.clans.fab.FloatingActionButton && button.getId() != StartFlow.id("addButton") && button.getId() != StartFlow.id("shareButton")) {
                StartFlow.tap(button);
            }
        }
        // The label is looked up as a string resource by name.
        StartFlow.waitFor(() -> StartFlow.shows(detail, StartFlow.text(label)));
    }

    /** The view of this id on the detail's tab of the given class. */
    private static View tab(AppCompatActivity detail, Class<? extends Fragment> tab, String id) {
        // Uses the first top-level fragment of the class. findViewById gives null if the id isn't
        // in that fragment's view.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.requireView().findViewById(StartFlow.id(id));
            }
        }
        // No fragment of that class is attached, so the test fails with the class's name.
        throw new AssertionError("no tab " + tab.getName());
    }

    /** From a customer: the detail's transactions menu lists the customer's quotes and invoices. */
    @Test
    public void transactionsListTheCustomersQuotesAndInvoices() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        StartFlow.waitFor(() -> "Grace Hopper".contentEquals(detail.getSupportActionBar().getTitle()));
        StartFlow.menuItem(detail, "action_transactions");
        AppCompatActivity transactions = (AppCompatActivity) flow.next(detail);
        assertEquals("Transactions", String.valueOf(transactions.getSupportActionBar().getTitle()));
        RecyclerView rows = StartFlow.view(transactions, StartFlow.id("recyclerView"));
        // Needs at least two rows, since row 0 is the add row and at least one transaction follows
        // it.
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        assertEquals(StartFlow.text("add"), ((TextView) StartFlow.seen(StartFlow.row(rows, 0).findViewById(StartFlow.id("textAdd")))).getText().toString());
        assertNotNull(scrolledTo(rows, "#INV-1001"));
    }

    /** The notes tab draws the customer's notes (a text note and a document note), each with its text; another user's private note stays hidden. */
    @Test
    public void notesTabShowsTheCustomersNotes() throws Exception {
        Activity detail = openCustomer(flow, "Grace Hopper");
        RecyclerView notes = notesTab(detail);
        // The tab's header names it.
        View header = null;
        for (Fragment tab : ((AppCompatActivity) detail).getSupportFragmentManager().getFragments()) {
            if (tab instanceof app.inject.members.CustomerNotesFragment) {
                // The header view carries the id shareButton. Its titleText child names the tab.
                header = tab.requireView().findViewById(StartFlow.id("shareButton"));
            }
        }
        assertEquals("Notes", ((android.widget.TextView) header.findViewById(StartFlow.id("titleText"))).getText().toString());
        for (String text : new String[] {"Prefers visits before noon", "Signed service agreement"}) {
            assertNotNull(text, row(notes, text));
        }
        // notesTab waited for exactly two notes, so row finding nothing here means the third note
        // was never drawn.
        assertNull(row(notes, "Gate code 4412"));
    }

    /** The options of the admin's own note make it private on the server. */
    @Test
    public void noteOptionsMakeANotePrivate() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Grace Hopper");
        // Taps the menu icon inside the note's own row.
        StartFlow.tap(row(notesTab(detail), "Prefers visits before noon").findViewById(StartFlow.id("menu")));
        shadowOf(Looper.getMainLooper()).idle();
        // The visibility sheet is a top-level fragment. cardTwo is tapped, then the confirmation
        // dialog's positive button.
        for (Fragment sheet : detail.getSupportFragmentManager().getFragments()) {
            if (sheet instanceof NoteVisibilityDialog) {
                StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("cardTwo")));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Polls the server until the note reads private there, not just in the UI.
        StartFlow.waitFor(() -> serverNotePrivate("no000000-0000-4000-8000-000000002901"));
    }

    /**
     * A document note's "Download the file" downloads its file (a download job, which reports when done); tapped
     * again, it opens the file in the device's viewer of its type.
     */
    @Test
    public void documentNoteIsDownloadedThenOpened() throws Exception {
        flow.startBackend();
        String token = flow.token("admin@demo.example", "admin123");
        String url = flow.upload(token, "terms.pdf");
        // Uploads a file as the admin and posts a document note pointing at it for a second
        // customer, before the app opens.
        flow.call("api/customers/cu000000-0000-4000-8000-000000000002/note", token, "{\"note\":\"Signed terms\",\"note_type\":\"DOCUMENT\","
                + "\"attachments\":[{\"attachment\":\"" + url + "\",\"attachment_name\":\"terms.pdf\",\"attachment_type\":\"DOCUMENT\"}]}");
        android.content.ComponentName viewer = new android.content.ComponentName("org.example.viewer", "org.example.viewer.PdfActivity");
        // Registers a viewer activity with a PDF view filter in Robolectric's package manager, so
        // a view intent for a PDF resolves to it.
        shadowOf(flow.app.getPackageManager()).addActivityIfNotPresent(viewer);
        android.content.IntentFilter pdf = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        pdf.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        pdf.addDataType("application/pdf");
        shadowOf(flow.app.getPackageManager()).addIntentFilterForActivity(viewer, pdf);

        AppCompatActivity detail = (AppCompatActivity) openCustomer(flow, "Ada Byron");
        StartFlow.tab(detail, StartFlow.text("notes"));
        RecyclerView notes = StartFlow.list(detail, app.inject.members.CustomerNotesFragment.class);
        // This customer has only the note posted above.
        StartFlow.waitFor(() -> notes.getAdapter().getItemCount() == 1);
        TextView download = StartFlow.row(notes, 0).findViewById(StartFlow.id("noteSubtitle"));
        assertEquals("Download the file", download.getText().toString());
        StartFlow.tap(download);
        // The snackbar appears at the tap. The download itself runs only when runJob runs the
        // queued job.
        assertEquals(StartFlow.text("download_started"), StartFlow.snackbarText(detail));
        flow.runJob("DOWNLOAD_FILE");
        android.app.NotificationManager manager = flow.app.getSystemService(android.app.NotificationManager.class);
        // Done means a notification whose text is the app's completedText string.
        StartFlow.waitFor(() -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> StartFlow.text("completedText").equals(n.extras.getString(android.app.Notification.EXTRA_TEXT))));

        StartFlow.tap(StartFlow.row(notes, 0).findViewById(StartFlow.id("noteSubtitle")));
        android.content.Intent open = shadowOf(detail).getNextStartedActivity();
        // Other starts may be recorded before the view intent, so non-VIEW intents are skipped.
        while (open != null && !android.content.Intent.ACTION_VIEW.equals(open.getAction())) {
            open = shadowOf(detail).getNextStartedActivity();
        }
        assertEquals("application/pdf", open.getType());
        // The opened URI ends in the uploaded file's name.
        assertEquals("terms.pdf", open.getData().getLastPathSegment());
    }

    /** The notes tab of the customer's detail, once its two notes have loaded. */
    private static RecyclerView notesTab(Activity detail) throws Exception {
        StartFlow.tab(detail, StartFlow.text("notes"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView notes = StartFlow.list((AppCompatActivity) detail, app.inject.members.CustomerNotesFragment.class);
        // Both the adapter count and laidOut must reach two, so the rows exist as child views that
        // row can search.
        StartFlow.waitFor(() -> notes.getAdapter().getItemCount() == 2 && ActivityLogJobTest.laidOut(notes) == 2);
        return notes;
    }

    /** The row of the list, as its screen lays it out, that shows the text, scrolled to as a user does; null where the list ends without it. */
    private static View scrolledTo(RecyclerView list, String text) {
        // Matches a shown child only when it is the same view that row finds first for the text.
        return scrolledTo(list, r -> row(list, text) == r);
    }

    private static View scrolledTo(RecyclerView list, java.util.function.Predicate<View> wanted) {
        // Always starts from the top, so each result does not depend on where an earlier call left
        // the list.
        list.scrollToPosition(0);
        while (true) {
            // laidOut lays the list out so its children match the current scroll position before
            // they are checked.
            ActivityLogJobTest.laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // isShown needs the row and all its ancestors visible, so rows hidden in an
                // unselected pager page are skipped.
                if (list.getChildAt(i).isShown() && wanted.test(list.getChildAt(i))) {
                    return list.getChildAt(i);
                }
            }
            // At the bottom with no match, the search ends with null.
            if (!list.canScrollVertically(1)) {
                return null;
            }
            // Half-height steps overlap the last view, so no row falls between two checks. An
            // 800-pixel list, for example, moves 400 pixels at a time.
            list.scrollBy(0, list.getHeight() / 2);
        }
    }

    /** The shown row that shows the text, or null. */
    private static View row(RecyclerView notes, String text) {
        for (int i = 0; i < notes.getChildCount(); i++) {
            ArrayList<View> shown = new ArrayList<>();
            // findViewsWithText matches case-insensitively on text that contains the given string,
            // so part of a row's text also counts.
            notes.getChildAt(i).findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
            if (!shown.isEmpty()) {
                return notes.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads the notes of the first seeded customer from the server and returns the note's
     * is_private flag.
     */
    private boolean serverNotePrivate(String noteUid) {
        try {
            String token = flow.token("admin@demo.example", "admin123");
            for (JsonElement n : JsonParser.parseString(flow.call("api/customers/cu000000-0000-4000-8000-000000000001/note", token, null))
                    .getAsJsonObject().getAsJsonArray("data")) {
                if (noteUid.equals(n.getAsJsonObject().get("note_uid").getAsString())) {
                    return n.getAsJsonObject().get("is_private").getAsBoolean();
                }
            }
            // An AssertionError is an Error, not an Exception, so the catch below does not wrap
            // it. Either way, the throw ends the caller's wait with a failure.
            throw new AssertionError("no such note");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
