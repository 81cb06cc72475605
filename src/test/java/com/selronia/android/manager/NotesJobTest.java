package com.selronia.android.manager;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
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
        AppCompatActivity detail = (AppCompatActivity) flow.openRow(home, rows, "textTitle", "#1 Boiler pressure drop");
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
