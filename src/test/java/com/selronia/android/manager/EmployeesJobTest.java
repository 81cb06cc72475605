package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.employee.EmployeeDocumentsFragment;
import app.employee.EmployeeWorkHourFragment;
import com.google.android.material.textfield.TextInputLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Employees: the drawer's employees list, and an employee's details, skills, work hours and documents; a new document. */
@RunWith(RobolectricTestRunner.class)
public class EmployeesJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void employeeDetailsSkillsWorkHoursAndDocuments() throws Exception {
        // Her Mondays end at half past four: eight and a half hours.
        flow.startBackend(data -> data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("_work_hours").get(0)
                .getAsJsonObject().addProperty("end_time", "16:30:00"));
        AppCompatActivity employee = alice();
        StartFlow.waitFor(() -> employee.findViewById(StartFlow.id("skillName")) != null);
        assertEquals("Plumbing", ((TextView) employee.findViewById(StartFlow.id("skillName"))).getText().toString());
        assertEquals("80%", ((TextView) employee.findViewById(StartFlow.id("skillLevel"))).getText().toString());
        // The skills are read with no Retry or Cancel drawn over them.
        StartFlow.seen(employee.findViewById(StartFlow.id("skillName")));
        org.junit.Assert.assertFalse(StartFlow.shows(employee, StartFlow.text("retry")) || StartFlow.shows(employee, StartFlow.text("label_cancel")));

        RecyclerView hours = fragmentView(employee, EmployeeWorkHourFragment.class).findViewById(StartFlow.id("list"));
        StartFlow.waitFor(() -> hours.getAdapter() != null && hours.getAdapter().getItemCount() == 2);
        // A row shows the day and whether it is a working day, then its start, end and hours, each after its label.
        assertEquals("Monday, Active, Start, 08:00, End, 16:30, Hours, 8.5", texts(hours.findViewHolderForAdapterPosition(0).itemView));
        // The Work hours tab is read with no Retry or Cancel drawn over its rows.
        StartFlow.tab(employee, "Work hours");
        StartFlow.seen(hours.findViewHolderForAdapterPosition(0).itemView);
        org.junit.Assert.assertFalse(StartFlow.shows(employee, StartFlow.text("retry")) || StartFlow.shows(employee, StartFlow.text("label_cancel")));
        documents(employee, 1);
    }

    /** A new file for the employee: named, a scanned page attached, saved; the documents tab lists it. */
    @Test
    public void newDocumentIsListed() throws Exception {
        AppCompatActivity employee = alice();
        documents(employee, 1);
        StartFlow.tap(fragmentView(employee, EmployeeDocumentsFragment.class).findViewById(StartFlow.id("fab")));
        ShadowActivity.IntentForResult open = shadowOf(employee).getNextStartedActivityForResult();
        Activity add = StartFlow.start(open.intent);
        // The name field and the attach buttons are labelled.
        assertEquals("Document name", String.valueOf(((TextInputLayout) StartFlow.view(add, StartFlow.id("inputDocumentName"))).getHint()));
        assertEquals("Scan a document", ((android.widget.TextView) StartFlow.view(add, StartFlow.id("btn_scan_document"))).getText().toString());
        // Saving without a name is refused at the name field.
        StartFlow.menuItem(add, "action_save");
        assertEquals(StartFlow.text("new_employee_file_enter_document_name"),
                String.valueOf(((TextInputLayout) StartFlow.view(add, StartFlow.id("inputDocumentName"))).getError()));
        StartFlow.type(add, StartFlow.id("etDocumentName"), "Van insurance");

        // The scanner (a device's camera) hands back its page as a file.
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA);
        StartFlow.tap(StartFlow.view(add, StartFlow.id("btn_scan_document")));
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        File page = new File(flow.app.getFilesDir(), "scan.jpg");
        try (FileOutputStream out = new FileOutputStream(page)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scannedResult", page.getPath()));
        StartFlow.menuItem(add, "action_save");
        StartFlow.waitFor(add::isFinishing);
        shadowOf(employee).receiveResult(open.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        documents(employee, 2);
    }

    /**
     * A scanned page over 1 MB goes through the upload queue; with the server out of reach its upload fails and a
     * notification offers to retry it, which sends the document once the server is back.
     */
    @Test
    public void failedQueuedUploadIsRetriedFromItsNotification() throws Exception {
        flow.startBackend(seed -> { });
        AppCompatActivity employee = alice();
        documents(employee, 1);
        StartFlow.tap(fragmentView(employee, EmployeeDocumentsFragment.class).findViewById(StartFlow.id("fab")));
        Activity add = StartFlow.start(shadowOf(employee).getNextStartedActivityForResult().intent);
        StartFlow.type(add, StartFlow.id("etDocumentName"), "Boiler service record");
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA);
        StartFlow.tap(StartFlow.view(add, StartFlow.id("btn_scan_document")));
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        File page = new File(flow.app.getFilesDir(), "certificate.jpg");
        Files.write(page.toPath(), new byte[1536 * 1024]);
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scannedResult", page.getPath()));

        flow.serverDown();
        StartFlow.menuItem(add, "action_save");
        NotificationManager notifications = flow.app.getSystemService(NotificationManager.class);
        Notification[] failed = {null};
        StartFlow.waitFor(() -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if (StartFlow.text("fileUploadFailedTitle").equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                    failed[0] = n;
                }
            }
            return failed[0] != null;
        });
        flow.serverUp();
        failed[0].actions[0].actionIntent.send();
        String token = flow.token("admin@demo.example", "admin123");
        StartFlow.waitFor(() -> {
            try {
                return flow.call("api/user/u0000000-0000-4000-8000-000000000001/resource", token, null).contains("Boiler service record");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The list's search view narrows the employees to those matching the typed name; a name that none has shows the empty state alone. */
    @Test
    public void searchFindsAnEmployee() throws Exception {
        RecyclerView rows = employees();
        // The title counts the employees the server holds, then those it finds.
        assertEquals("Employees (3)", String.valueOf(((AppCompatActivity) home).getSupportActionBar().getTitle()));
        StartFlow.search(home, "search", "Fred");
        app.employee2.EmployeeAdapter employees = (app.employee2.EmployeeAdapter) rows.getAdapter();
        StartFlow.waitFor(() -> employees.getItems().size() == 1);
        assertEquals("Employees (1)", String.valueOf(((AppCompatActivity) home).getSupportActionBar().getTitle()));
        assertEquals("u0000000-0000-4000-8000-000000000003", employees.getItem(0).getUserUid());
        StartFlow.waitFor(() -> StartFlow.shows(home, "Fred"));
        StartFlow.search(home, "search", "Nobody");
        StartFlow.waitFor(() -> !StartFlow.shown(home, "Fred") && StartFlow.shown(home, StartFlow.text("states_empty_message")));
        // Its one button is the one the list wires for an empty result, with its words.
        View empty = StartFlow.view(home, StartFlow.id("stateLayout"));
        // It stands below the toolbar and its search field, with no blank rows.
        View toolbar = StartFlow.view(home, StartFlow.id("frame")).findViewById(StartFlow.id("toolbar"));
        int[] title = new int[2], bar = new int[2];
        StartFlow.seen(empty.findViewById(StartFlow.id("title"))).getLocationInWindow(title);
        toolbar.getLocationInWindow(bar);
        org.junit.Assert.assertTrue(title[1] + " px", title[1] >= bar[1] + toolbar.getHeight());
        assertEquals(0, blankTexts(StartFlow.view(home, StartFlow.id("frame"))));
        assertEquals(StartFlow.text("states_reload"), ((TextView) StartFlow.seen(empty.findViewById(StartFlow.id("emptyStateButton")))).getText().toString());
        assertEquals(View.GONE, empty.findViewById(StartFlow.id("retryButton")).getVisibility());
        // Reload lists the employees again.
        StartFlow.tap(empty.findViewById(StartFlow.id("emptyStateButton")));
        StartFlow.waitFor(() -> employees.getItems().size() == 3 && StartFlow.shows(home, "Fred"));
    }

    /** Offline, the list shows its offline view; back online, its Retry lists the employees. */
    @Test
    public void offlineRetryListsTheEmployees() throws Exception {
        flow.startBackend();
        home = flow.toHome();
        android.net.NetworkInfo network = flow.offline();
        StartFlow.drawer(home, 7);
        StartFlow.waitFor(() -> StartFlow.shows(home, StartFlow.text("states_offline_message")));
        flow.online(network);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("stateLayout")).findViewById(StartFlow.id("retryButton")));
        StartFlow.waitFor(() -> StartFlow.shows(home, "Fred") && !StartFlow.shows(home, StartFlow.text("states_offline_message")));
    }

    /** An employee's Jobs tab lists the jobs assigned to them: Fred's #2 and #1, Alice's none. */
    @Test
    public void jobsTabListsTheEmployeesJobs() throws Exception {
        RecyclerView rows = employees();
        AppCompatActivity fred = openEmployee(rows, "u0000000-0000-4000-8000-000000000003");
        StartFlow.tab(fred, "Jobs");
        RecyclerView jobs = jobsTab(fred);
        StartFlow.waitFor(() -> jobs.getChildCount() >= 2);
        StartFlow.seen(jobs.getChildAt(0));
        assertEquals("#2 Radiator leak in hallway;#1 Boiler pressure drop;", AssetCardJobTest.titles(jobs));
        fred.finish();
        AppCompatActivity alice = openEmployee(rows, "u0000000-0000-4000-8000-000000000001");
        StartFlow.tab(alice, "Jobs");
        app.viewmodel2.JobListViewModel loaded = new androidx.lifecycle.ViewModelProvider(alice).get(app.viewmodel2.JobListViewModel.class);
        StartFlow.waitFor(() -> loaded.getJobsLiveData().getValue() != null
                && loaded.getJobsLiveData().getValue().status != resource.ResourceStatus.LOADING);
        assertEquals(0, jobsTab(alice).getAdapter().getItemCount());
    }

    /**
     * Fred, with no work hours, reads so on his Work hours tab; on his Documents tab (he has none) the add button
     * shows its icon at the bottom end, clear of Reload.
     */
    @Test
    public void noWorkHoursSaySoAndTheAddButtonShowsItsIcon() throws Exception {
        AppCompatActivity fred = openEmployee(employees(), "u0000000-0000-4000-8000-000000000003");
        StartFlow.tab(fred, "Work hours");
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        StartFlow.waitFor(() -> {
            fragmentView(fred, EmployeeWorkHourFragment.class).findViewsWithText(words, StartFlow.text("states_empty_message"), View.FIND_VIEWS_WITH_TEXT);
            return words.stream().anyMatch(StartFlow::inSight);
        });
        StartFlow.tab(fred, "Documents");
        View documents = fragmentView(fred, EmployeeDocumentsFragment.class);
        View reload = StartFlow.seen(documents.findViewById(StartFlow.id("primaryActionButton")));
        View fab = StartFlow.seen(documents.findViewById(StartFlow.id("fab")));
        android.graphics.drawable.LayerDrawable face = (android.graphics.drawable.LayerDrawable) fab.getBackground();
        org.junit.Assert.assertTrue("no icon", face.getDrawable(face.getNumberOfLayers() - 1).getIntrinsicWidth() > 0);
        android.graphics.Rect button = new android.graphics.Rect(), reloads = new android.graphics.Rect();
        fab.getGlobalVisibleRect(button);
        reload.getGlobalVisibleRect(reloads);
        org.junit.Assert.assertFalse(button + " over " + reloads, android.graphics.Rect.intersects(button, reloads));
        android.graphics.Rect page = new android.graphics.Rect();
        documents.getGlobalVisibleRect(page);
        org.junit.Assert.assertTrue(button + " in " + page, button.right > page.centerX() && button.bottom > page.centerY());
    }

    /** Fred's Details tab shows his designation, e-mail and work number, whose call button dials it; his missing home number has no button. */
    @Test
    public void detailsTabShowsAndDialsTheWorkNumber() throws Exception {
        RecyclerView rows = employees();
        flow.dialler();
        AppCompatActivity fred = openEmployee(rows, "u0000000-0000-4000-8000-000000000003");
        StartFlow.tab(fred, "Details");
        StartFlow.waitFor(() -> StartFlow.shown(fred, "Technician"));
        org.junit.Assert.assertTrue(StartFlow.shown(fred, "tech@demo.example") && StartFlow.shown(fred, "+441130000003"));
        View details = fragmentView(fred, app.employee.EmployeeDetailFragment.class);
        View call = details.findViewById(StartFlow.id("backButton"));
        // The button stands in the work number's row and shows its icon.
        assertEquals("+441130000003", texts((View) StartFlow.seen(call).getParent()));
        assertEquals("[]", NewNoteJobTest.blankControls(details).toString());
        StartFlow.tap(call);
        Intent started = shadowOf(flow.app).getNextStartedActivity();
        while (started != null && !Intent.ACTION_DIAL.equals(started.getAction())) {
            started = shadowOf(flow.app).getNextStartedActivity();
        }
        assertEquals("tel:+441130000003", started.getDataString());
        org.junit.Assert.assertFalse(details.findViewById(StartFlow.id("shareButton")).isShown());
    }

    /** With the server down Fred's Details tab says what went wrong; once the server is back, its Retry shows him. */
    @Test
    public void detailsErrorSaysSoAndRetryShowsTheEmployee() throws Exception {
        flow.startBackend(seed -> { });
        RecyclerView rows = employees();
        flow.serverDown();
        AppCompatActivity fred = openEmployee(rows, "u0000000-0000-4000-8000-000000000003");
        StartFlow.waitFor(() -> StartFlow.shown(fred, StartFlow.text("states_error_message")));
        View details = fragmentView(fred, app.employee.EmployeeDetailFragment.class);
        java.util.ArrayList<View> retries = new java.util.ArrayList<>();
        details.findViewsWithText(retries, StartFlow.text("retry"), View.FIND_VIEWS_WITH_TEXT);
        View retry = retries.stream().filter(StartFlow::onScreen).findFirst().get();
        flow.serverUp();
        StartFlow.tap(retry);
        StartFlow.waitFor(() -> StartFlow.shown(fred, "Technician"));
    }

    /** The employee's row of the employees list, tapped: the employee's page. */
    private AppCompatActivity openEmployee(RecyclerView rows, String uid) throws Exception {
        app.employee2.EmployeeAdapter adapter = (app.employee2.EmployeeAdapter) rows.getAdapter();
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (uid.equals(adapter.getItem(i).getUserUid())) {
                rows.scrollToPosition(i);
                StartFlow.waitFor(() -> true);
                StartFlow.tap(rows.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        AppCompatActivity screen = (AppCompatActivity) flow.next(home);
        StartFlow.waitFor(() -> screen.getTitle() != null && screen.getTitle().length() > 0);
        return screen;
    }

    /** The list of the employee page's Jobs tab. */
    private static RecyclerView jobsTab(AppCompatActivity screen) {
        return (RecyclerView) fragmentView(screen, employee.FilterViewModel.class);
    }

    private Activity home;

    /** The drawer's employees list (under its group), loaded; over the seed unless the test started the stand-in. */
    private RecyclerView employees() throws Exception {
        if (flow.backend == null) {
            flow.startBackend();
        }
        home = flow.toHome();
        StartFlow.drawer(home, 7);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerEmployees"));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 3);
        // Each row's call button shows its icon.
        StartFlow.waitFor(() -> rows.getChildCount() >= 3);
        org.junit.Assert.assertEquals("[]", NewNoteJobTest.blankControls(rows).toString());
        return rows;
    }

    /** Alice's row of the employees list. */
    private AppCompatActivity alice() throws Exception {
        AppCompatActivity employee = openEmployee(employees(), "u0000000-0000-4000-8000-000000000001");
        StartFlow.waitFor(() -> "Alice Admin".equals(String.valueOf(employee.getTitle())));
        return employee;
    }

    /** The texts shown under the view that take rows but hold no words. */
    static int blankTexts(View view) {
        if (!view.isShown() || view.getHeight() == 0) {
            return 0;
        }
        int blank = view instanceof TextView && ((TextView) view).length() == 0 ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            blank += blankTexts(((ViewGroup) view).getChildAt(i));
        }
        return blank;
    }

    /** The texts that a row shows, in order, joined by commas. */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder shown = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                shown.append(shown.length() > 0 ? ", " : "").append(text);
            }
        }
        return shown.toString();
    }

    private static void documents(AppCompatActivity employee, int count) throws Exception {
        StartFlow.tab(employee, "Documents");
        View documents = fragmentView(employee, EmployeeDocumentsFragment.class);
        StartFlow.waitFor(() -> {
            RecyclerView list = StartFlow.list(documents);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
    }

    private static View fragmentView(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
