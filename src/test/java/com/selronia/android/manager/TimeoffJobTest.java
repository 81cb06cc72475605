/*
 * Robolectric tests of time off approval. The lead's request for today is created through the
 * backend API, then the signed-in admin opens it from the timesheets screen and approves or
 * rejects it. openPendingRequest must run first in each decision test, because it sets the timeoff
 * activity and the lead's token that decide, status and listedUnder read. Outcomes are checked on
 * the server through status, which fetches the request as the lead. They are checked in the UI
 * through count, which reads the paged adapter of the tab fragment for that status.
 */
package com.selronia.android.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.timeoff.detail.ApprovedTimeoffFragment;
import app.timeoff.detail.PendingTimeoffFragment;
import app.timeoff.detail.RejectedTimeoffFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Time off: from the timesheets screen's menu, a team member's pending request is approved with remarks. */
@RunWith(RobolectricTestRunner.class)
public class TimeoffJobTest {
    /**
     * JUnit 4 builds a new instance per test method, so each test gets its own flow and backend.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void approvePendingRequestWithRemarks() throws Exception {
        // The returned uid is the server's request_uid, which status uses to poll the request
        // after the decision.
        String uid = openPendingRequest();
        decide("button_approve", "Get well soon");
        // Approval completes asynchronously, so the combined status and remarks string is polled
        // until it reads, for example, "APPROVED Get well soon".
        StartFlow.waitFor(() -> "APPROVED Get well soon".equals(status(uid)));
        listedUnder("tabApproved", ApprovedTimeoffFragment.class);
    }

    @Test
    public void rejectNeedsRemarks() throws Exception {
        String uid = openPendingRequest();
        // Empty remarks must be refused by the app before anything reaches the server.
        decide("button_reject", "");
        StartFlow.waitFor(() -> true);
        org.junit.Assert.assertEquals(StartFlow.text("reject_remarks_required"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // status returns the bare word only when the response has no approval_remarks key, so this
        // also proves no remarks were stored.
        org.junit.Assert.assertEquals("AWAIT_APPROVAL", status(uid));
        decide("button_reject", "Short of staff");
        StartFlow.waitFor(() -> "REJECTED Short of staff".equals(status(uid)));
        listedUnder("tabRejected", RejectedTimeoffFragment.class);
    }

    /** With the server gone, approving tells the user that it failed. */
    @Test
    public void approveWithTheServerGoneShowsTheError() throws Exception {
        openPendingRequest();
        // The backend is stopped only after the detail sheet is open, so the approve call is the
        // request that finds no server.
        flow.backend.stop();
        flow.backend = null;
        decide("button_approve", "Get well soon");
        // The failure must surface as a snackbar on the time off activity carrying the
        // genericError text.
        StartFlow.waitFor(() -> StartFlow.text("genericError").equals(StartFlow.snackbarText(timeoff)));
    }

    /** Offline, the Pending tab shows its offline view; back online, its Retry lists Tom's request. */
    @Test
    public void pendingTabRetryListsTheRequest() throws Exception {
        flow.startBackend();
        // LocalDate.toString gives year-month-day, so the body below spans the whole current day,
        // from midnight to 23:59:59 UTC.
        String day = LocalDate.now().toString();
        flow.call("api/timeoff", token("lead@demo.example", "lead123"), "{\"timeoff\":{\"request_from\":\"" + day
                + "T00:00:00.000Z\",\"request_to\":\"" + day + "T23:59:59.000Z\",\"request_reason\":\"SICK\",\"all_day\":true}}");
        Activity home = flow.toHome();
        StartFlow.drawer(home, 6);
        // The NetworkInfo returned here is handed back to online later to restore the connection.
        android.net.NetworkInfo network = flow.offline();
        StartFlow.menuItem(home, "action_timeoff");
        timeoff = (AppCompatActivity) flow.next(home);
        // A one-element array lets the lambda store the fragment it finds, since lambdas may only
        // capture effectively final locals.
        Fragment[] pending = {null};
        StartFlow.waitFor(() -> (pending[0] = timeoff.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PendingTimeoffFragment && f.getView() != null).findFirst().orElse(null)) != null);
        // Searching inside the Pending fragment's own stateLayout makes sure this is that tab's
        // Retry and not another tab's.
        View retry = pending[0].requireView().findViewById(StartFlow.id("stateLayout")).findViewById(StartFlow.id("retryButton"));
        StartFlow.waitFor(() -> StartFlow.onScreen(retry));
        flow.online(network);
        StartFlow.tap(retry);
        // Both conditions must hold: the request is listed and the state view with Retry is gone.
        StartFlow.waitFor(() -> count(timeoff, PendingTimeoffFragment.class) == 1 && !retry.isShown());
    }

    /**
     * Set by openPendingRequest or the offline test; read by decide, listedUnder and the waitFor
     * lambdas.
     */
    private AppCompatActivity timeoff;
    /**
     * Set only in openPendingRequest; status sends it, so status needs openPendingRequest to have
     * run first.
     */
    private String tom;

    /** Tom asks for today off; the admin opens the request from the timesheets screen's time off. */
    private String openPendingRequest() throws Exception {
        flow.startBackend();
        String day = LocalDate.now().toString();
        tom = token("lead@demo.example", "lead123");
        // The request's uid is read from data.request_uid in the POST response.
        String uid = JsonParser.parseString(flow.call("api/timeoff", tom, "{\"timeoff\":{\"request_from\":\"" + day
                + "T00:00:00.000Z\",\"request_to\":\"" + day + "T23:59:59.000Z\",\"request_reason\":\"SICK\",\"all_day\":true}}"))
                .getAsJsonObject().getAsJsonObject("data").get("request_uid").getAsString();

        Activity home = flow.toHome();
        StartFlow.drawer(home, 6);
        StartFlow.menuItem(home, "action_timeoff");
        timeoff = (AppCompatActivity) flow.next(home);
        // Waits until the Pending tab lists exactly one item, the request just created.
        StartFlow.waitFor(() -> count(timeoff, PendingTimeoffFragment.class) == 1);
        // The screen reads toolbar, tabs, then the month timeline; the new-request button sits at the bottom end.
        View tabs = StartFlow.view(timeoff, StartFlow.id("tab_layout"));
        // Layout checks: the toolbar sits above the tabs, and the tabs sit above the timeline.
        CustomerListJobTest.toolbarAbove(StartFlow.view(timeoff, StartFlow.id("toolbar")), tabs);
        org.junit.Assert.assertTrue(CustomerListJobTest.top(tabs) < CustomerListJobTest.top(StartFlow.view(timeoff, StartFlow.id("timeline_view"))));
        // The new-request button must be narrower than the tab strip, meaning it doesn't span the
        // screen.
        org.junit.Assert.assertTrue(StartFlow.seen(StartFlow.view(timeoff, StartFlow.id("action_button"))).getWidth() < tabs.getWidth());
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the test
        // waits before tapping it.
        StartFlow.waitFor(() -> tab(timeoff, PendingTimeoffFragment.class).findViewHolderForAdapterPosition(0) != null);
        StartFlow.tap(tab(timeoff, PendingTimeoffFragment.class).findViewHolderForAdapterPosition(0).itemView);
        StartFlow.waitFor(() -> true);
        return uid;
    }

    /** The detail sheet's approve or reject button, with the remarks typed into its dialog. */
    private void decide(String button, String remarks) {
        // sheetView throws AssertionError if no detail fragment is attached, which fails the test
        // early.
        StartFlow.tap(sheetView(timeoff).findViewById(StartFlow.id(button)));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(StartFlow.id("editRemarks"))).setText(remarks);
        // The positive button submits the typed remarks with the chosen decision.
        StartFlow.tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    /** The decided request is the one row of its status's tab. */
    private void listedUnder(String tab, Class<? extends Fragment> type) throws Exception {
        // The tab is chosen by its label text, so the resource name must match the tab's shown
        // title.
        StartFlow.tab(timeoff, StartFlow.text(tab));
        StartFlow.waitFor(() -> count(timeoff, type) == 1);
    }

    private static int count(AppCompatActivity activity, Class<? extends Fragment> type) {
        RecyclerView list = tab(activity, type);
        // -1 means the fragment view or adapter isn't ready yet, which keeps it apart from an
        // empty list of 0.
        return list == null || list.getAdapter() == null ? -1 : ((app.paging.PagedRecyclerAdapter<?>) list.getAdapter()).getItems().size();
    }

    private static RecyclerView tab(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view, such as tabs not yet created, are skipped.
            if (type.isInstance(f) && f.getView() != null) {
                // The lookup is done within the fragment's view, because each tab has its own
                // recyclerView with the same id.
                return f.getView().findViewById(StartFlow.id("recyclerView"));
            }
        }
        return null;
    }

    private static View sheetView(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof app.timeoff.detail.TimeoffDetailFragment) {
                return f.requireView();
            }
        }
        throw new AssertionError("no detail sheet");
    }

    private String status(String uid) {
        try {
            // A null body is passed to call; the request's fields are read from the response's
            // data object.
            JsonObject t = JsonParser.parseString(flow.call("api/timeoff/" + uid, tom, null)).getAsJsonObject().getAsJsonObject("data");
            // For example, approval_status REJECTED with remarks "Short of staff" gives "REJECTED
            // Short of staff".
            return t.get("approval_status").getAsString() + (t.get("approval_remarks") == null ? "" : " " + t.get("approval_remarks").getAsString());
        } catch (Exception e) {
            // Checked exceptions are wrapped, so status declares no throws and can be used inside
            // the waitFor conditions.
            throw new AssertionError(e);
        }
    }

    private String token(String email, String password) throws Exception {
        return flow.token(email, password);
    }
}
