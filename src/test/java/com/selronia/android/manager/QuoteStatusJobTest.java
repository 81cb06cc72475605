package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.AppPreferences;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Job 80: a quote opened from the quotes list is approved through its actions sheet. */
@RunWith(RobolectricTestRunner.class)
public class QuoteStatusJobTest {
    private static final String QUOTE = "es000000-0000-4000-8000-000000000701";
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void approveQuoteFromItsActions() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.drawer(home, 11);
        RecyclerView quotes = StartFlow.view(home, StartFlow.id("rvEstimates"));
        StartFlow.waitFor(() -> quotes.getAdapter().getItemCount() >= 1);
        quotes.measure(0, 0);
        quotes.layout(0, 0, 1000, 2000);
        quotes.getChildAt(0).performClick();

        AppCompatActivity detail = (AppCompatActivity) flow.next(home);
        StartFlow.waitFor(() -> "#Q-1001".equals(String.valueOf(detail.getSupportActionBar().getTitle())));
        detail.onOptionsItemSelected(new RoboMenuItem(StartFlow.id("options")));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ESTIMATE_OPTIONS_DIALOG");
        sheet.requireView().findViewById(StartFlow.id("approveOption")).performClick();

        StartFlow.waitFor(() -> "APPROVED".equals(status(QUOTE)));
    }

    private String status(String uid) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(flow.backend.baseUrl() + "api/estimate/" + uid)
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("estimate_status").getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
