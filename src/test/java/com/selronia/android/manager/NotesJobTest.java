package com.selronia.android.manager;

// DRAFT from notes9 (not on the branch: the job detail screen was still out of the build at 04:10).
// Needs ComposeScreen.java (beside this file, /work/tmp/notes9_ComposeScreen.java) in the test package.
// Checked on notes9 with BrareDexFragment hosted in home (scratch): the admin sees his note, not the team
// leader's private one; the more button opens the visibility sheet; Delete + Yes removes the note on the server.

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job notes (job 48): the notes tab of a job's detail lists its notes, hides others' private ones, deletes one. */
@RunWith(RobolectricTestRunner.class)
public class NotesJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void notesTabListsAndDeletes() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 2);
        View viewAll = StartFlow.view(home, StartFlow.id("buttonViewAllJobs"));
        StartFlow.waitFor(() -> viewAll.getVisibility() == View.VISIBLE);
        viewAll.performClick();
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row.findViewById(StartFlow.id("textTitle"));
            if (title != null && "#1 Boiler pressure drop".contentEquals(title.getText())) row.performClick();
        }
        AppCompatActivity detail = (AppCompatActivity) flow.next(home);
        ((ViewPager) StartFlow.view(detail, StartFlow.id("pager"))).setCurrentItem(2, false);
        View root = detail.getWindow().getDecorView();
        StartFlow.waitFor(() -> ComposeScreen.texts(root).contains("Alice Admin"));
        assertFalse(ComposeScreen.texts(root).contains("Tom Leader"));

        ComposeScreen.clickFrom(root, "Alice Admin");
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = detail.getSupportFragmentManager().getFragments();
        DialogFragment sheet = (DialogFragment) shown.get(shown.size() - 1);
        sheet.requireView().findViewById(StartFlow.id("cardOne")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartFlow.waitFor(() -> !ComposeScreen.texts(root).contains("Alice Admin"));
    }
}
