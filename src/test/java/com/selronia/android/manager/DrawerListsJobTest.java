package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import app.paging.PagedRecyclerAdapter;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lists of home's drawer: each loads the company's records from the server once it is picked. */
@RunWith(RobolectricTestRunner.class)
public class DrawerListsJobTest {
    private final StartFlow flow = new StartFlow();
    private Activity home;

    @After
    public void stop() {
        flow.stop();
    }

    /** The customers list (drawer item 4) shows the company's three customers. */
    @Test
    public void customersListShowsTheCompanysCustomers() throws Exception {
        assertEquals(3, rowsOf(4, "recyclerView"));
    }

    /**
     * The assets list (drawer item 14) shows the company's two assets (and its paging footer), asked for once: an asset
     * renamed on the server meanwhile shows by its new name after a pull down the list, not before.
     */
    @Test
    public void assetsListShowsTheCompanysAssets() throws Exception {
        rowsOf(14, "recycler");
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recycler"));
        assertEquals(2, ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size());
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(flow.backend.baseUrl() + "api/assets/as000000-0000-4000-8000-000000000002")
                .header("Authorization", "Bearer " + flow.token("admin@demo.example", "admin123"))
                .put(okhttp3.RequestBody.create("{\"asset\":{\"asset_name\":\"Loft pump\"}}", okhttp3.MediaType.get("application/json"))).build()).execute()) {
            assertEquals(200, r.code());
        }
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            StartFlow.frames();
        }
        org.junit.Assert.assertFalse(StartFlow.shown(home, "A-200 - Loft pump"));
        pull(rows);
        StartFlow.waitFor(() -> StartFlow.shown(home, "A-200 - Loft pump"));
    }

    /**
     * Home's drawer offers the items of the company's modules; timesheets also needs the company's
     * timesheet settings, which the seeded company lacks.
     */
    @Test
    public void drawerItemsFollowTheCompanysModules() throws Exception {
        flow.startBackend();
        home = flow.toHome();
        MaterialDrawerSliderView drawer = StartFlow.view(home, StartFlow.id("navigationDrawer"));
        List<Long> items = new ArrayList<>();
        for (IDrawerItem<?> item : drawer.getItemAdapter().getAdapterItems()) {
            items.add(item.getIdentifier());
        }
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 16L, 15L, 5L, 6L, 9L, 10L, 11L, 12L, 14L, 13L, 17L, 18L, 19L, 20L), items);
    }

    /**
     * A pull down on each of the organisations, properties, contracts, assets and employees lists reloads it: with
     * the device offline, the list's reload says so.
     */
    @Test
    public void pullReloadsEachList() throws Exception {
        flow.startBackend();
        home = flow.toHome();
        String[][] lists = {{"16", "recyclerView"}, {"15", "recyclerView"}, {"13", "recyclerView"}, {"14", "recycler"}, {"7", "recyclerEmployees"}};
        for (String[] list : lists) {
            StartFlow.drawer(home, Long.parseLong(list[0]));
            StartFlow.waitFor(() -> home.findViewById(StartFlow.id(list[1])) != null);
            RecyclerView rows = StartFlow.view(home, StartFlow.id(list[1]));
            StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
            android.net.NetworkInfo network = flow.offline();
            pull(rows);
            StartFlow.waitFor(() -> StartFlow.shown(home, StartFlow.text("states_offline_message")));
            flow.online(network);
        }
    }

    /**
     * A finger's pull down the list from its top, through the window, and the frames the screen draws as it lets go (each
     * at its time, as a device's frame sets it, so the refresh spinner's animation runs to its end).
     */
    static void pull(android.view.View list) {
        StartFlow.seen(list);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        android.view.View window = list.getRootView();
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 16 * i, android.view.MotionEvent.ACTION_MOVE, x, y + 20 * i, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 16 * 21, android.view.MotionEvent.ACTION_UP, x, y + 400, 0));
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888));
        Object frame = org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo");
        for (int i = 0; i < 30; i++) {
            org.robolectric.util.ReflectionHelpers.setField(frame, "mDrawingTime", android.os.SystemClock.uptimeMillis());
            window.draw(canvas);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    private int rowsOf(long drawerItem, String list) throws Exception {
        flow.startBackend();
        home = flow.toHome();
        StartFlow.drawer(home, drawerItem);
        RecyclerView rows = StartFlow.view(home, StartFlow.id(list));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows.getAdapter().getItemCount();
    }
}
