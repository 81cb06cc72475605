package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Punching in and out from the dashboard's punch card, with the device's location; a break with the face's picture. */
@RunWith(RobolectricTestRunner.class)
public class PunchJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /**
     * The admin punches in and then out (with a mood) at the device's location; the server keeps both entries.
     * The fused provider needs Google Play services, which a JVM lacks: the fix that the device's location
     * manager (Robolectric's shadow) holds is handed to the dialog as its location listener.
     */
    @Test
    public void punchInAndOutAreRecorded() throws Exception {
        LocationManager lm = located();
        Activity home = punchedIn(lm);
        StartFlow.waitFor(() -> home.findViewById(StartFlow.id("third_button")).isShown());
        punch(home, "third_button", lm, "mood_happy", "btn_punch_out");
        StartFlow.waitFor(() -> entries().size() == 2);

        JsonArray all = entries();
        JsonObject in = all.get(0).getAsJsonObject();
        assertEquals("CHECK_IN", in.get("type_of_check").getAsString());
        assertEquals(53.8008, in.get("latitude").getAsDouble(), 1e-6);
        assertEquals("CHECK_OUT", all.get(1).getAsJsonObject().get("type_of_check").getAsString());
        assertTrue(all.get(1).getAsJsonObject().get("users").toString().contains("admin@demo.example"));
    }

    /**
     * A break, for which the company asks for the face: the capture screen's picture (the device's camera),
     * confirmed in its preview, is stored and its URL goes with the break entry; resuming work ends the break.
     */
    @Test
    public void breakCarriesTheFacesPicture() throws Exception {
        LocationManager lm = located();
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA);
        Activity home = punchedIn(lm);
        StartFlow.waitFor(() -> home.findViewById(StartFlow.id("first_button")).isShown());
        punch(home, "first_button", lm, "btn_take_break");
        Activity capture = flow.next(home);
        StartFlow.takePicture(capture.findViewById(StartFlow.id("cameraView")));
        StartFlow.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(StartFlow.id("btnConfirm")) != null);
        StartFlow.tap(ShadowDialog.getLatestDialog().findViewById(StartFlow.id("btnConfirm")));
        StartFlow.waitFor(capture::isFinishing);
        shadowOf(home).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        StartFlow.waitFor(() -> entries().size() == 2);
        JsonObject pause = entries().get(1).getAsJsonObject();
        assertEquals("BREAK", pause.get("type_of_check").getAsString());
        assertTrue(pause.get("auth_pic").getAsString().endsWith(".jpg"));

        // The card's resume button ends the break (the company asks no face for it).
        StartFlow.waitFor(() -> home.findViewById(StartFlow.id("second_button")).isShown());
        punch(home, "second_button", lm, "btn_punch_in");
        StartFlow.waitFor(() -> entries().size() == 3);
        assertEquals("RESUME_WORK", entries().get(2).getAsJsonObject().get("type_of_check").getAsString());
    }

    /**
     * A punch waits for a fix: tapped before the dialog has one, it stays open and sends nothing; punching
     * out also needs a mood.
     */
    @Test
    public void punchWaitsForAFixAndPunchOutForAMood() throws Exception {
        LocationManager lm = located();
        Activity home = flow.toHome();
        StartFlow.waitFor(() -> home.findViewById(StartFlow.id("fourth_button")) != null);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("fourth_button")));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = punchDialog();
        StartFlow.tap(dialog.findViewById(StartFlow.id("btn_punch_in")));
        assertTrue(dialog.isShowing());
        ((location.LocationListener) dialog).onLocationReceived(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        StartFlow.tap(dialog.findViewById(StartFlow.id("btn_punch_in")));
        StartFlow.waitFor(() -> entries().size() == 1);

        StartFlow.waitFor(() -> home.findViewById(StartFlow.id("third_button")).isShown());
        punch(home, "third_button", lm, "btn_punch_out");
        assertEquals(StartFlow.text("select_mood_error"), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, entries().size());
    }

    /** The device's location on and at a fix that the app may read. */
    private LocationManager located() throws Exception {
        flow.startBackend();
        shadowOf(flow.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) flow.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(53.8008);
        fix.setLongitude(-1.5491);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        return lm;
    }

    /** Home, and the admin punched in from the card. */
    private Activity punchedIn(LocationManager lm) throws Exception {
        Activity home = flow.toHome();
        StartFlow.waitFor(() -> home.findViewById(StartFlow.id("fourth_button")) != null);
        punch(home, "fourth_button", lm, "btn_punch_in");
        StartFlow.waitFor(() -> entries().size() == 1);
        return home;
    }

    /** The punch dialog last shown (home's prompts may show a dialog of their own after it). */
    static Dialog punchDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof location.LocationListener) return shown.get(i);
        }
        throw new AssertionError("no punch dialog shown");
    }

    /** Taps a button of the punch card, gives the dialog the device's fix and taps the dialog's buttons. */
    private static void punch(Activity home, String cardButton, LocationManager lm, String... dialogButtons) {
        StartFlow.tap(StartFlow.view(home, StartFlow.id(cardButton)));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = punchDialog();
        ((location.LocationListener) dialog).onLocationReceived(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        for (String button : dialogButtons) {
            StartFlow.tap(dialog.findViewById(StartFlow.id(button)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The admin's timesheet entries as the server keeps them, oldest first. */
    private JsonArray entries() {
        try {
            String token = flow.token("admin@demo.example", "admin123");
            return JsonParser.parseString(flow.call("api/timesheets?sort=ASC", token, null)).getAsJsonObject().getAsJsonArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
