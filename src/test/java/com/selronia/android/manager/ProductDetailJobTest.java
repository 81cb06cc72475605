package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.AppPreferences;
import app.products.listing.ProductListFragment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import productdetail.ProductDetailFragment;
import productdetail.ProductFilesFragment;
import zuper.features.shared.imageviewer.SharedImageViewerActivity;
import productdetail.ProductLocationFragment;
import productdetail.ProductTransactionFragment;

/**
 * The products list loads from the server, and the product tapped there shows
 * its stock per location and its stock transactions, each told as a sentence.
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
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        AppPreferences preferences = new AppPreferences(flow.app);
        new OkHttpClient().newCall(new Request.Builder()
                .url(flow.backend.baseUrl() + "api/product/" + PRODUCT + "/inward")
                .header("Authorization", "Bearer " + preferences.getAuthToken())
                .post(RequestBody.create("{\"transaction\":{\"quantity\":5,\"location_uid\":\"pl000000-0000-4000-8000-000000000002\"}}",
                        MediaType.get("application/json")))
                .build()).execute().close();

        StartFlow.drawer(home, 10);
        RecyclerView products = StartFlow.list(home, ProductListFragment.class);
        StartFlow.waitFor(() -> products.getAdapter().getItemCount() >= 3);
        AppCompatActivity detail = (AppCompatActivity) flow.openRow(home, products, "textProductName", "Filter cartridge");
        RecyclerView info = StartFlow.list(detail, ProductDetailFragment.class);
        RecyclerView locations = StartFlow.list(detail, ProductLocationFragment.class);
        RecyclerView ledger = StartFlow.list(detail, ProductTransactionFragment.class);
        StartFlow.waitFor(() -> info.getAdapter().getItemCount() >= 1
                && locations.getAdapter().getItemCount() == 2 && ledger.getAdapter().getItemCount() >= 1);
        assertEquals("Filter cartridge", detail.getSupportActionBar().getTitle().toString());
        CustomerListJobTest.toolbarAbove(StartFlow.view(detail, StartFlow.id("toolbar")), StartFlow.view(detail, StartFlow.id("tabLayout")));
        StartFlow.tab(detail, "Transactions");
        TextView row = StartFlow.row(ledger, 0).findViewById(StartFlow.id("descriptionText"));
        assertTrue(row.getText().toString(), row.getText().toString().startsWith("Alice Admin added 5 to Service van 1"));
    }

    /** From the launcher, the product list's "Pressure valve" with its files tab laid out with its two files. */
    static AppCompatActivity valveDetail(StartFlow flow) throws Exception {
        flow.startBackend();
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 10);
        RecyclerView products = StartFlow.list(home, ProductListFragment.class);
        StartFlow.waitFor(() -> products.getAdapter().getItemCount() >= 3);
        AppCompatActivity detail = (AppCompatActivity) flow.openRow(home, products, "textProductName", "Pressure valve");
        StartFlow.tab(detail, "Files");
        RecyclerView files = StartFlow.list(detail, ProductFilesFragment.class);
        StartFlow.waitFor(() -> files.getAdapter().getItemCount() == 2);
        return detail;
    }

    /** A product opened while the server is down: its files tab offers Retry, which lists the files once the server answers. */
    @Test
    public void filesTabRetriesOnceTheServerAnswers() throws Exception {
        flow.startBackend(seed -> { });
        AppCompatActivity home = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(home, 10);
        RecyclerView products = StartFlow.list(home, ProductListFragment.class);
        StartFlow.waitFor(() -> products.getAdapter().getItemCount() >= 3);
        flow.serverDown();
        AppCompatActivity detail = (AppCompatActivity) flow.openRow(home, products, "textProductName", "Pressure valve");
        StartFlow.tab(detail, "Files");
        RecyclerView files = StartFlow.list(detail, ProductFilesFragment.class);
        TextView retry = ((android.view.View) files.getParent()).findViewById(StartFlow.id("secondaryAction"));
        assertEquals("Retry", StartFlow.seen(retry).getText().toString());
        flow.serverUp();
        StartFlow.tap(retry);
        StartFlow.waitFor(() -> files.getAdapter().getItemCount() == 2);
    }

    /** The files tab: the product's files by name; a photo tapped opens the image viewer. */
    @Test
    public void filesTabListsTheProductsFiles() throws Exception {
        AppCompatActivity detail = valveDetail(flow);
        RecyclerView files = StartFlow.list(detail, ProductFilesFragment.class);
        assertEquals("Valve datasheet.pdf", ((TextView) StartFlow.row(files, 0).findViewById(StartFlow.id("nameText"))).getText().toString());
        assertEquals("Valve photo.jpg", ((TextView) StartFlow.row(files, 1).findViewById(StartFlow.id("nameText"))).getText().toString());
        StartFlow.tap(StartFlow.row(files, 1).findViewById(StartFlow.id("thumbnail")));
        // The viewer opens on the photo, with its button bar.
        android.app.Activity viewer = flow.next(detail);
        assertEquals(SharedImageViewerActivity.class, viewer.getClass());
        assertEquals(android.view.View.VISIBLE, viewer.findViewById(StartFlow.id("buttonBar")).getVisibility());
        // A tap on the photo hides the controls (the system bars too); Share fetches the photo to share it (its host is not reachable here, so
        // the viewer says the download failed); Back closes the viewer.
        StartFlow.tap(StartFlow.view(viewer, StartFlow.id("image")));
        assertTrue((viewer.getWindow().getDecorView().getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // A second tap shows them again.
        StartFlow.tap(StartFlow.view(viewer, StartFlow.id("image")));
        StartFlow.tap(StartFlow.view(viewer, StartFlow.id("nextButton")));
        StartFlow.waitFor(() -> StartFlow.text("download_error").equals(StartFlow.snackbarText(viewer)));
        StartFlow.tap(StartFlow.view(viewer, StartFlow.id("prevButton")));
        assertTrue(viewer.isFinishing());
    }
}
