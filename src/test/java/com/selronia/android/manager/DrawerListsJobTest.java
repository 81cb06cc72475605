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

    /** Job: the customers list (drawer item 4) shows the company's three customers. */
    @Test
    public void customersListShowsTheCompanysCustomers() throws Exception {
        assertEquals(3, rowsOf(4, "recyclerView"));
    }

    /** Job: the assets list (drawer item 14) shows the company's two assets (and its paging footer). */
    @Test
    public void assetsListShowsTheCompanysAssets() throws Exception {
        rowsOf(14, "recycler");
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recycler"));
        assertEquals(2, ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size());
    }

    /**
     * Job: home's drawer offers the items of the company's modules; timesheets also needs the company's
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

    private int rowsOf(long drawerItem, String list) throws Exception {
        flow.startBackend();
        home = flow.toHome();
        StartFlow.drawer(home, drawerItem);
        RecyclerView rows = StartFlow.view(home, StartFlow.id(list));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows.getAdapter().getItemCount();
    }
}
