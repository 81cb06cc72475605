package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimeZone;
import app.prefs.AppPreferences;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 24: the prompts home shows as it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomePromptsJobTest {
    private final StartFlow flow = new StartFlow();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void stop() {
        flow.stop();
        TimeZone.setDefault(zone);
    }

    /** Job: on a device in another time zone than the user's (Europe/London), home asks; yes sends the device's zone. */
    @Test
    public void timeZonePrompt() throws Exception {
        flow.startBackend();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        flow.toHome();
        AlertDialog[] prompt = {null};
        StartFlow.waitFor(() -> (prompt[0] = shown(StartFlow.text("home_timezone_update_message"))) != null);
        prompt[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppPreferences preferences = new AppPreferences(flow.app);
        StartFlow.waitFor(() -> "America/New_York".equals(preferences.getTimezone()));
        HttpURLConnection c = (HttpURLConnection) new URL(flow.backend.baseUrl() + "api/user/preference").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + preferences.getAuthToken());
        assertEquals("America/New_York", JsonParser.parseReader(new InputStreamReader(c.getInputStream()))
                .getAsJsonObject().getAsJsonObject("data").get("timezone").getAsString());
    }

    /** The showing alert with this message. */
    static AlertDialog shown(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.findViewById(android.R.id.message);
            if (d instanceof AlertDialog && d.isShowing() && text != null && message.contentEquals(text.getText())) return (AlertDialog) d;
        }
        return null;
    }
}
