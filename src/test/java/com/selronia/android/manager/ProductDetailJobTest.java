package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.AppPreferences;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import productdetail.ProductLocationFragment;
import productdetail.ProductTransactionFragment;
import zuper.features.products.productdetail.ProductDetailActivity;

/**
 * Job 94: a product opened from the products list (as the list opens it) shows its stock per
 * location and its stock transactions, newest first, each told as a sentence.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobTest {
    private static final String PRODUCT = "pr000000-0000-4000-8000-000000000001";
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void detailShowsLocationsAndTransactions() throws Exception {
        flow.startBackend();
        Activity login = flow.toUserPage();
        StartFlow.signIn(login, "admin@demo.example", "admin123");
        StartFlow.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        flow.next(login);
        AppPreferences preferences = new AppPreferences(flow.app);
        long end = System.currentTimeMillis() + 15000;
        while (!"GBP".equals(preferences.getCompanyCurrency()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        new OkHttpClient().newCall(new Request.Builder()
                .url(flow.backend.baseUrl() + "api/product/" + PRODUCT + "/inward")
                .header("Authorization", "Bearer " + preferences.getAuthToken())
                .post(RequestBody.create("{\"transaction\":{\"quantity\":5,\"location_uid\":\"pl000000-0000-4000-8000-000000000002\"}}",
                        MediaType.get("application/json")))
                .build()).execute().close();

        Intent intent = new Intent(flow.app, ProductDetailActivity.class)
                .putExtra("PRODUCT_UID", PRODUCT).putExtra("PRODUCT_NAME", "Filter cartridge");
        AppCompatActivity detail = (AppCompatActivity) StartFlow.start(intent);
        RecyclerView locations = list(detail, ProductLocationFragment.class);
        RecyclerView ledger = list(detail, ProductTransactionFragment.class);
        StartFlow.waitFor(() -> locations.getAdapter().getItemCount() == 2 && ledger.getAdapter().getItemCount() >= 1);
        assertEquals("Filter cartridge", detail.getSupportActionBar().getTitle().toString());
        ledger.measure(0, 0);
        ledger.layout(0, 0, 1000, 2000);
        TextView row = ledger.getChildAt(0).findViewById(StartFlow.id("descriptionText"));
        assertTrue(row.getText().toString(), row.getText().toString().startsWith("Alice Admin added 5 to Service van 1"));
    }

    private static RecyclerView list(AppCompatActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.requireView().findViewById(StartFlow.id("recyclerView"));
            }
        }
        throw new AssertionError("no tab " + tab.getName());
    }
}
