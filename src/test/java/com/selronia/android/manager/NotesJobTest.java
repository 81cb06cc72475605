/*
 * Drives a job's notes tab against the local backend through the shared StartFlow helper. The test
 * opens job #1's detail, switches to the notes tab and waits for the notes to render. option walks
 * the Compose semantics tree to click the note's options button and tap a row of the sheet that
 * opens. confirmation then finds the showing AlertDialog so its positive button can be tapped.
 * serverNote reads the note back through the API, so the privacy change is checked on the server
 * and not only on screen.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import app.notes.adapter.NoteVisibilityDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import kotlin.jvm.functions.Function0;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job notes: the notes tab of a job's detail lists its notes, hides others' private ones, makes one private and deletes one. */
@RunWith(RobolectricTestRunner.class)
public class NotesJobTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own flow and
     * backend.
     */
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        // Runs after each test, failed ones too, so no backend outlives its test.
        flow.stop();
    }

    @Test
    public void notesTabListsMakesPrivateAndDeletes() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        AppCompatActivity detail = (AppCompatActivity) flow.openJob(home, "#1 Boiler pressure drop");
        // The tab is found by its localised title, the "tabTitle3" string.
        StartFlow.tab(detail, StartFlow.text("tabTitle3"));
        View root = detail.getWindow().getDecorView();
        // Waiting for the admin's name proves the list has loaded; only then does the missing name
        // of the other author show that a private note is hidden.
        StartFlow.waitFor(() -> ComposeScreen.texts(root).contains("Alice Admin"));
        assertFalse(ComposeScreen.texts(root).contains("Tom Leader"));

        // cardTwo is the row that makes the note private, as the wait below on the server's
        // is_private flag shows.
        option(detail, root, "cardTwo");
        StartFlow.tap(confirmation().getButton(DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> {
            try {
                // A checked exception from the HTTP call is wrapped in an AssertionError, so it
                // fails the test from inside the lambda.
                return serverNote().get("is_private").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The toast is checked only after the server holds the change.
        StartFlow.waitFor(() -> StartFlow.text("notePrivacyUpdated").equals(ShadowToast.getTextOfLatestToast()));

        // cardOne is the delete row: once it is confirmed, the admin's name leaves the tab.
        option(detail, root, "cardOne");
        StartFlow.tap(confirmation().getButton(DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> !ComposeScreen.texts(root).contains("Alice Admin"));
    }

    /** Opens the options sheet of the admin's note (the first button after its name that opens it: a private note's mark is inert) and taps one of its rows. */
    @SuppressWarnings("unchecked")
    private static void option(AppCompatActivity detail, View root, String row) {
        // The nodes are scanned in list order, so "after its name" means a higher index.
        List<SemanticsNode> nodes = ComposeScreen.nodes(root);
        int i = 0;
        // If the name is absent, get throws IndexOutOfBoundsException and the test fails.
        while (!"Alice Admin".equals(ComposeScreen.text(nodes.get(i)))) {
            i++;
        }
        // A clicked node may open nothing, such as the inert mark on a private note, so the scan
        // goes on to the next clickable node until a NoteVisibilityDialog appears.
        while (true) {
            // The pre-increment moves past the node just tried, so each pass clicks a new node.
            while (!nodes.get(++i).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            }
            ((AccessibilityAction<Function0<Boolean>>) nodes.get(i).getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
            // Idling the main looper lets the sheet's fragment transaction commit before the
            // fragments are searched.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment sheet : detail.getSupportFragmentManager().getFragments()) {
                if (sheet instanceof NoteVisibilityDialog) {
                    // The sheet opens with its last row, "Delete note", in the window.
                    StartFlow.frames();
                    android.widget.TextView delete = sheet.requireView().findViewById(StartFlow.id("labelText"));
                    org.junit.Assert.assertTrue(StartFlow.onScreen(delete) && StartFlow.text("delete_note").contentEquals(delete.getText()));
                    StartFlow.tap(sheet.requireView().findViewById(StartFlow.id(row)));
                    // Idling again lets the row's handler show the confirmation before
                    // confirmation() polls for it.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
    }

    /** The confirmation on screen (the screen's loading dialog, shown on each state, may stand above it). */
    private static AlertDialog confirmation() throws InterruptedException {
        // A one-element array lets the lambda hand the dialog out.
        AlertDialog[] shown = new AlertDialog[1];
        StartFlow.waitFor(() -> {
            // Only showing AlertDialogs count, and the last of them in the shown list wins, so a
            // dialog already closed is never returned.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing()) {
                    shown[0] = (AlertDialog) d;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The admin's note on job 1 as the server keeps it. */
    private JsonObject serverNote() throws Exception {
        String token = flow.token("admin@demo.example", "admin123");
        // Lists job 1's notes from the response's "data" array.
        for (JsonElement n : JsonParser.parseString(flow.call("api/jobs/jb000000-0000-4000-8000-000000000001/note", token, null))
                .getAsJsonObject().getAsJsonArray("data")) {
            // The note is matched by its note_uid, not by its text.
            if ("no000000-0000-4000-8000-000000001101".equals(n.getAsJsonObject().get("note_uid").getAsString())) {
                return n.getAsJsonObject();
            }
        }
        // The note is absent, for example after a delete.
        throw new AssertionError("no such note");
    }
}
