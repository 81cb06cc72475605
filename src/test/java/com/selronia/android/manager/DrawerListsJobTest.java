package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import app.paging.PagedRecyclerAdapter;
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

    private int rowsOf(long drawerItem, String list) throws Exception {
        flow.startBackend();
        home = flow.toHome();
        StartFlow.drawer(home, drawerItem);
        RecyclerView rows = StartFlow.view(home, StartFlow.id(list));
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return rows.getAdapter().getItemCount();
    }
}
