package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.ui.layout.JobFilterDialog;
import com.google.android.material.textfield.TextInputLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import zuper.features.teams.employeedetail.EmployeeDetailActivity;

/** Teams: the drawer's teams list shows the company's team; its card opens the team with its members; the team picker. */
@RunWith(RobolectricTestRunner.class)
public class TeamsJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void teamAndItsMembers() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // "Teams" is one of the two items of the "Teams and employees" group, which the drawer opens first.
        StartFlow.drawer(home, 8);
        RecyclerView teams = StartFlow.view(home, StartFlow.id("list"));
        StartFlow.waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() > 0);
        assertEquals(1, teams.getAdapter().getItemCount());
        View row = StartFlow.row(teams, 0);
        // Over the listed teams no state view shows: the offline, server error, loading and empty views beside the list's scroll view.
        ViewGroup states = (ViewGroup) teams.getParent().getParent().getParent();
        for (int i = 1; i < states.getChildCount(); i++) {
            assertFalse(StartFlow.onScreen(states.getChildAt(i)));
        }
        assertFalse(StartFlow.shows(home, StartFlow.text("emptyMessage")));
        // The count cards say what they count.
        assertTrue(StartFlow.shows(home, StartFlow.text("total_users")) && StartFlow.shows(home, StartFlow.text("active")));
        StartFlow.tap(row);

        Activity team = flow.next(home);
        RecyclerView members = StartFlow.list(team.getWindow().getDecorView());
        StartFlow.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);
        StartFlow.waitFor(() -> members.findViewHolderForAdapterPosition(2) != null);
        StartFlow.tap(members.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(EmployeeDetailActivity.class.getName(),
                shadowOf(team).getNextStartedActivity().getComponent().getClassName());
    }

    /** The jobs filter's team field opens the team picker; the picked team fills the field. */
    @Test
    public void jobsFilterPicksATeam() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 2);
        StartFlow.menuItem(home, "action_filter");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = ((AppCompatActivity) home).getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream())
                .filter(f -> f instanceof JobFilterDialog).findFirst().get();
        StartFlow.waitFor(() -> sheet.requireView().findViewById(StartFlow.id("button_apply")).isShown());
        // The team field is among the sheet's further filters, behind "Show more"; the user drags the sheet up to them.
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("text_more_filters")));
        ((com.google.android.material.bottomsheet.BottomSheetDialog) ((androidx.fragment.app.DialogFragment) sheet).requireDialog())
                .getBehavior().setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED);
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("zip_input")));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView teams = StartFlow.view(picker, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> teams.getAdapter().getItemCount() > 0 && teams.findViewHolderForAdapterPosition(0) != null);
        StartFlow.tap(teams.findViewHolderForAdapterPosition(0).itemView);
        StartFlow.waitFor(picker::isFinishing);
        shadowOf(home).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextInputLayout team = sheet.requireView().findViewById(StartFlow.id("textinput_team"));
        assertEquals("North crew", team.getEditText().getText().toString());
    }

    /** With the server down the teams page shows its error view; once the server is back, its Retry lists the team. */
    @Test
    public void serverErrorRetryListsTheTeams() throws Exception {
        flow.startBackend(seed -> { });
        Activity home = flow.toHome();
        flow.serverDown();
        StartFlow.drawer(home, 8);
        RecyclerView teams = StartFlow.view(home, StartFlow.id("list"));
        // The server error view is the second of the state views beside the list's scroll view.
        View failed = ((ViewGroup) teams.getParent().getParent().getParent()).getChildAt(2);
        android.widget.TextView retry = failed.findViewById(StartFlow.id("retryButton"));
        StartFlow.waitFor(() -> StartFlow.onScreen(retry));
        assertEquals(StartFlow.text("retry"), retry.getText().toString());
        flow.serverUp();
        StartFlow.tap(retry);
        StartFlow.waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getItemCount() == 1 && StartFlow.onScreen(teams)
                && !failed.isShown());
    }

    /** Offline, the teams page's offline view says so, and its Retry button reads its word. */
    @Test
    public void offlineViewHasWords() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        flow.offline();
        StartFlow.drawer(home, 8);
        RecyclerView teams = StartFlow.view(home, StartFlow.id("list"));
        // The offline view is the first of the state views beside the list's scroll view.
        View offline = ((ViewGroup) teams.getParent().getParent().getParent()).getChildAt(1);
        StartFlow.waitFor(() -> StartFlow.onScreen(offline));
        org.junit.Assert.assertTrue(NewNoteJobTest.has(offline, StartFlow.text("states_offline_message")));
        android.widget.TextView retry = StartFlow.seen(offline.findViewById(StartFlow.id("retryButton")));
        assertEquals(StartFlow.text("retry"), retry.getText().toString());
        assertEquals("[]", NewNoteJobTest.blankControls(offline).toString());
    }
}
