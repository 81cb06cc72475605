/*
 * Robolectric tests that drive the new-job flow to its address step against a running backend, tap
 * the asset field and then launch by hand the activity that tap asked for. One test picks a
 * customer with no assets and checks the picker's empty state. The other checks the address step's
 * labels, then the picker's single row, its detail sheet and its pick button, and feeds the
 * picker's result back into the new job so that the asset field fills in. Each test's StartFlow is
 * stopped after it.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.jobs2.JobAsset;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.asset.renralix.RenraLixActivity;

/** The new job's address step picks one of the customer's assets from the asset picker. */
@RunWith(RobolectricTestRunner.class)
public class AssetPickerJobTest {
    /**
     * JUnit makes a new instance for each test method, so each test drives its own flow.
     */
    private final StartFlow flow = new StartFlow();

    /**
     * Ends whatever the flow started, such as the backend and activities, so the next test starts
     * fresh.
     */
    @After
    public void stop() {
        flow.stop();
    }

    /** A customer without assets: the picker's empty state says so, with no buttons. */
    @Test
    public void customerWithoutAssetsSaysSo() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // The customer's uid and name are passed in so that the address step uses a customer the
        // seed gives no assets.
        Activity newJob = flow.newJobAtAddressStep(home, "cu000000-0000-4000-8000-000000000003", "Alan Turing");
        // The address step is built asynchronously, so the test waits for the asset field before
        // it taps it.
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("editTextAsset")) != null);
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("editTextAsset")));
        // Robolectric records started intents instead of launching them; intents with no component
        // are skipped until one names the activity to start.
        Intent asked = shadowOf(newJob).getNextStartedActivity();
        while (asked.getComponent() == null) {
            asked = shadowOf(newJob).getNextStartedActivity();
        }
        // The picker runs only because the recorded intent is started here.
        AppCompatActivity picker = (AppCompatActivity) StartFlow.start(asked);
        StartFlow.waitFor(() -> StartFlow.shown(picker, StartFlow.text("no_library_items")));
        android.view.View state = StartFlow.view(picker, StartFlow.id("stateLayout"));
        // GONE, not just INVISIBLE: the empty state shows its message with neither button taking
        // up space.
        assertEquals(android.view.View.GONE, state.findViewById(StartFlow.id("btnErrorAction")).getVisibility());
        assertEquals(android.view.View.GONE, state.findViewById(StartFlow.id("btnRetryAction")).getVisibility());
    }

    @Test
    public void newJobPicksTheCustomersAsset() throws Exception {
        flow.startBackend();
        // This overload leaves the customer to the flow; the assertions below show that customer
        // owns asset as000000-…0001.
        Activity newJob = flow.newJobAtAddressStep(flow.toHome());
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("editTextAsset")) != null);
        // The address step's field, switch and edit icon say what they are.
        assertEquals(StartFlow.text("new_job_asset_hint"), String.valueOf(((com.google.android.material.textfield.TextInputLayout) StartFlow.view(newJob, StartFlow.id("inputAsset"))).getHint()));
        assertEquals(StartFlow.text("new_job_billing_same_as_service"),
                ((TextView) StartFlow.seen(StartFlow.view(newJob, StartFlow.id("switchSameAsServiceAddress")))).getText().toString());
        android.widget.ImageView edit = StartFlow.seen(StartFlow.view(newJob, StartFlow.id("imageServiceAddressEdit")));
        assertEquals(StartFlow.text("new_job_edit_address"), String.valueOf(edit.getContentDescription()));
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("editTextAsset")));
        Intent asked = shadowOf(newJob).getNextStartedActivity();
        while (asked.getComponent() == null) {
            asked = shadowOf(newJob).getNextStartedActivity();
        }
        AppCompatActivity picker = (AppCompatActivity) StartFlow.start(asked);
        assertEquals(RenraLixActivity.class, picker.getClass());

        // Only the customer's asset is listed (the other asset has no customer).
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerProperties"));
        // Both counts are needed: the adapter can hold the item before a child is laid out, and
        // getChildAt(0) below reads a laid-out row.
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1 && ActivityLogJobTest.laidOut(rows) == 1);
        assertFalse(StartFlow.shown(picker, StartFlow.text("no_library_items")));
        // The row reads its warranty date in words.
        assertEquals("Warranty expires on " + app.common.DateUtils2.formatUtcStringAsLocal("2027-03-31T00:00:00.000Z"),
                ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("assetDate"))).getText().toString());
        StartFlow.tap(rows.getChildAt(0));
        // The tag under which the picker adds the asset's detail sheet.
        String tag = "ASSET_PICKER_ASSET_DETAIL_DIALOG";
        // The sheet is added by a fragment transaction, so the test waits for both the fragment
        // and its view; requireView would throw before then.
        StartFlow.waitFor(() -> {
            Fragment sheet = picker.getSupportFragmentManager().findFragmentByTag(tag);
            return sheet != null && sheet.getView() != null;
        });
        android.view.View sheet = picker.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        assertEquals("A-100 - Boiler, basement", ((TextView) sheet.findViewById(StartFlow.id("textTitle"))).getText().toString());
        assertEquals(StartFlow.text("asset_sheet_pick"), ((TextView) sheet.findViewById(StartFlow.id("buttonAction"))).getText().toString());
        StartFlow.tap(sheet.findViewById(StartFlow.id("buttonAction")));
        StartFlow.waitFor(picker::isFinishing);
        // The pick returns a parcelable JobAsset under ASSET_OBJ, read from the finished picker's
        // result.
        JobAsset asset = shadowOf(picker).getResultIntent().getParcelableExtra("ASSET_OBJ");
        assertEquals("as000000-0000-4000-8000-000000000001", asset.getAssetUid());
        // Back on the address step the asset field shows the pick.
        shadowOf(newJob).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The field reorders the row's title: "A-100 - Boiler, basement" in the picker reads
        // "Boiler, basement A-100" here.
        TextView field = StartFlow.view(newJob, StartFlow.id("editTextAsset"));
        StartFlow.waitFor(() -> field.getText().toString().equals("Boiler, basement A-100"));
    }
}
