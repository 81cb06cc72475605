/*
 * Runs the steps in a fixed order: the form records the editor request it started, the editor's
 * save is confirmed and waited on until it finishes, and the editor's result is handed back to the
 * form before the customer is saved and read back from the server.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import zuper.features.shared.htmleditor.HtmlEditorActivity;

/** The new-customer form's "Add a description" opens the rich-text editor; the text saved there goes to the server with the customer. */
@RunWith(RobolectricTestRunner.class)
public class HtmlEditorJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void descriptionWrittenInTheEditorIsSaved() throws Exception {
        AppCompatActivity form = NewCustomerJobTest.form(flow);
        StartFlow.tap(StartFlow.view(form, StartFlow.id("text_add_description")));
        // Peeked rather than taken, so the request stays queued; the same intent is needed to
        // deliver the editor's result back to the form.
        android.content.Intent opened = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity editor = flow.next(form);
        assertEquals(HtmlEditorActivity.class, editor.getClass());
        ((TextView) StartFlow.view(editor, StartFlow.id("aztec"))).setText("Side gate, dog in the yard");
        StartFlow.menuItem(editor, "htmlEditorSave");
        // Saving asks for confirmation in an alert, and the positive button confirms it.
        StartFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        StartFlow.waitFor(editor::isFinishing);
        // The editor's result code and intent are passed to the form here, so the form reacts as
        // it would to the finished editor.
        shadowOf(form).receiveResult(opened, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(View.GONE, StartFlow.view(form, StartFlow.id("input_description")).getVisibility());

        // Only containment is asserted, so the saved description does not have to equal the typed
        // text exactly.
        String saved = NewCustomerJobTest.customer(flow, NewCustomerJobTest.save(form)).get("customer_description").getAsString();
        assertTrue(saved, saved.contains("Side gate, dog in the yard"));
    }
}
