package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import app.prefs.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The own profile from settings' header shows the signed-in user as the server sent it; a
 * new picture (picked, through the cropper) is uploaded and saved to the user on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void viewProfileAndChangePicture() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 18);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("profile_layout")));
        Activity profile = flow.next(home);
        assertEquals("Alice Admin", StartFlow.<TextView>view(profile, StartFlow.id("nameText")).getText().toString());
        assertEquals("admin@demo.example", StartFlow.<TextView>view(profile, StartFlow.id("emailText")).getText().toString());
        CustomerListJobTest.toolbarAbove(StartFlow.view(profile, StartFlow.id("toolbar")), StartFlow.view(profile, StartFlow.id("nameText")));

        changePicture(profile);

        StartFlow.waitFor(() -> StartFlow.text("PROFILE_UPDATED").equals(StartFlow.snackbarText(profile)));
        AppPreferences preferences = new AppPreferences(flow.app);
        String picture = me(preferences).get("profile_picture").getAsString();
        assertTrue(picture.startsWith(flow.backend.baseUrl() + "files/"));
        assertEquals(picture, preferences.getProfileImageUrl());
    }

    /** Offline, the new picture is not sent: the screen says so and the user keeps none. */
    @Test
    public void offlinePictureIsNotSaved() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 18);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("profile_layout")));
        Activity profile = flow.next(home);
        flow.offline();
        changePicture(profile);
        StartFlow.waitFor(() -> StartFlow.text("ERROR_OFFLINE").equals(StartFlow.snackbarText(profile)));
        com.google.gson.JsonElement picture = me(new AppPreferences(flow.app)).get("profile_picture");
        assertTrue(picture == null || picture.isJsonNull());
    }

    /** The change-picture button, a photo from the device's picker, and the cropper's result handed back. */
    private static void changePicture(Activity profile) throws Exception {
        org.junit.Assert.assertEquals("Change picture", ((android.widget.TextView) StartFlow.view(profile, StartFlow.id("changePictureButton"))).getText().toString());
        StartFlow.tap(StartFlow.view(profile, StartFlow.id("changePictureButton")));
        ShadowActivity.IntentForResult crop = startedForResult(profile, "com.theartofdev.edmodo.cropper.CropImageActivity");
        Activity cropper = StartFlow.start(crop.intent);
        // The device's image picker answers with a photo.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ShadowActivity.IntentForResult pick = startedForResult(cropper, Intent.ACTION_GET_CONTENT);
        shadowOf(cropper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(cropper.isFinishing());
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** The signed-in user as the server keeps it. */
    private JsonObject me(AppPreferences preferences) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(flow.backend.baseUrl() + "api/user/me").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + preferences.getAuthToken());
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream())).getAsJsonObject().getAsJsonObject("data");
    }

    /** The next activity started for a result of this class or action (the list also holds earlier screens' and permission requests). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, String target) {
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        while (!target.equals(next.intent.getAction())
                && (next.intent.getComponent() == null || !target.equals(next.intent.getComponent().getClassName()))) {
            next = shadowOf(from).getNextStartedActivityForResult();
        }
        return next;
    }
}
