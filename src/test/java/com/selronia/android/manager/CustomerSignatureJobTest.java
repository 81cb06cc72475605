/*
 * Robolectric test of a status change whose checklist asks for a signature, run against the
 * backend through StartFlow. It opens job #3 from home and opens its status checklist with
 * JobDetailJobTest's helper. Then it taps the question's sign button, draws a stroke and enters a
 * name on the signature screen. Each screen's result is passed back by hand to the screen that
 * started it. The new status is checked on the detail page and then read from the server, where
 * the newest history entry must carry the signature's address as its answer.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.AppPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A status whose checklist asks for the customer's signature ("Cancelled" of job #3) opens the
 * signature screen from the question's sign button; continue without a name stays, with a name the
 * signature is uploaded and its address goes to the server with the status.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSignatureJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void signatureGoesWithTheStatus() throws Exception {
        flow.startBackend();
        Activity detail = flow.openJob(flow.toHome(), "#3 Annual boiler service");
        // Runs pending main-thread work so the job detail is ready before the checklist is opened
        // from it.
        shadowOf(Looper.getMainLooper()).idle();
        Activity checklist = JobDetailJobTest.openStatusChecklist(flow, detail, 3);
        // Taken before the change so the later wait can watch this text update.
        TextView current = StartFlow.view(detail, StartFlow.id("textCurrentStatus"));

        RecyclerView questions = StartFlow.view(checklist, StartFlow.id("recyclerChecklist"));
        // The checklist loads its questions after it opens, and the wait also covers the adapter
        // not being set yet.
        StartFlow.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 1);
        // The question's answer asks for the signature, its button shows its icon; the screen shows no blank control.
        assertEquals("Tap to sign", ((TextView) questions.getChildAt(0).findViewById(StartFlow.id("text_answer"))).getText().toString());
        android.widget.ImageButton signButton = questions.getChildAt(0).findViewById(StartFlow.id("button_sign"));
        org.junit.Assert.assertNotNull(signButton.getDrawable());
        assertEquals("Tap to sign", String.valueOf(signButton.getContentDescription()));
        // blankControls lists the controls it finds blank, and "[]" means it found none.
        assertEquals("[]", NewNoteJobTest.blankControls(checklist.getWindow().getDecorView()).toString());
        StartFlow.tap(signButton);
        Activity sign = flow.next(checklist);

        // The screen's words: its buttons and the name field's hint; no rating is asked for, so its section stays hidden.
        assertEquals("Clear", ((TextView) StartFlow.view(sign, StartFlow.id("clear_button"))).getText().toString());
        assertEquals("Continue", ((TextView) StartFlow.view(sign, StartFlow.id("continue_button"))).getText().toString());
        assertEquals("Customer's name", String.valueOf(((TextView) StartFlow.view(sign, StartFlow.id("editCustomerName"))).getHint()));
        assertEquals(View.GONE, StartFlow.view(sign, StartFlow.id("signatureContainer")).getVisibility());
        View pad = StartFlow.view(sign, StartFlow.id("signaturePad"));
        // One stroke from (10, 10) to (80, 60) over 20 ms, so the pad is not empty when continue
        // is tapped.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 80, 60, 0));
        // Without the signer's name, continue only asks for it.
        StartFlow.tap(StartFlow.view(sign, StartFlow.id("continue_button")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sign.isFinishing());
        StartFlow.type(sign, StartFlow.id("editCustomerName"), "Grace Hopper");
        StartFlow.tap(StartFlow.view(sign, StartFlow.id("continue_button")));
        StartFlow.waitFor(sign::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        // The signature's address is read before the result is handed on, to compare with what the
        // server stores later.
        String url = shadowOf(sign).getResultIntent().getStringExtra("SIGNATURE_URL");
        // The signature screen's own intent is passed as the checklist's request when the result
        // is delivered.
        shadowOf(checklist).receiveResult(sign.getIntent(), Activity.RESULT_OK, shadowOf(sign).getResultIntent());

        // The checklist's submit button shows its icon.
        org.junit.Assert.assertNotNull(((android.widget.ImageView) StartFlow.view(checklist, StartFlow.id("ivCheckList"))).getDrawable());
        StartFlow.tap(StartFlow.view(checklist, StartFlow.id("ivCheckList")));
        // Submitting asks for confirmation, and the positive button sends the status.
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(checklist::isFinishing);
        // The checklist's result code and intent go back to the detail, which is then awaited to
        // show the new status.
        shadowOf(detail).receiveResult(checklist.getIntent(), shadowOf(checklist).getResultCode(), shadowOf(checklist).getResultIntent());
        StartFlow.waitFor(() -> "Cancelled".equals(current.getText().toString()));
        JsonArray history = job3().getAsJsonArray("job_status");
        // The newest status entry is the last element of job_status, and the first answer of its
        // checklist is the one checked.
        JsonObject answer = history.get(history.size() - 1).getAsJsonObject().getAsJsonArray("checklist").get(0).getAsJsonObject();
        assertEquals("Customer's signature", answer.get("question").getAsString());
        // The answer must equal the uploaded signature's address, and the answer's JSON is shown
        // if it does not.
        assertEquals(answer.toString(), url, answer.get("answer").getAsString());
    }

    private JsonObject job3() throws Exception {
        // Reads the job with the token the app keeps in its preferences; the reply's data object
        // is the job record.
        String token = new AppPreferences(flow.app).getAuthToken();
        return JsonParser.parseString(flow.call("api/jobs/jb000000-0000-4000-8000-000000000003", token, null))
                .getAsJsonObject().getAsJsonObject("data");
    }
}
