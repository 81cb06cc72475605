package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapView;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Maps: the team picked, its members' last locations are listed; one member's row shows their card and centres the map on them. */
@RunWith(RobolectricTestRunner.class)
public class UserLocationsJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void teamMembersOnTheMap() throws Exception {
        flow.startBackend();
        shadowOf(flow.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity home = flow.toHome();
        StartFlow.drawer(home, 5);

        // The team picker opens once the teams have loaded; its one team is picked.
        StartFlow.waitFor(() -> teamPicker() != null);
        ListView teams = teamPicker();
        teams.performItemClick(teams.getAdapter().getView(0, null, teams), 0, teams.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("North crew", ((TextView) StartFlow.view(home, StartFlow.id("selectedTeamText"))).getText().toString());

        // Its three members are listed (Alice has no location); the map centres on the last one placed, Fred.
        RecyclerView people = StartFlow.view(home, StartFlow.id("locationList"));
        StartFlow.waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        MapView map = StartFlow.view(home, StartFlow.id("mapView"));
        assertCentre(map, 53.7960, -1.7594);

        // Tom's row: his card with battery and signal, and the map on him.
        people.scrollToPosition(1);
        people.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        people.layout(0, 0, 3000, 400);
        people.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, StartFlow.view(home, StartFlow.id("infoCard")).getVisibility());
        assertEquals("Tom Leader", ((TextView) StartFlow.view(home, StartFlow.id("nameText"))).getText().toString());
        assertEquals("80%", ((TextView) StartFlow.view(home, StartFlow.id("percentageText"))).getText().toString());
        assertEquals("60%", ((TextView) StartFlow.view(home, StartFlow.id("secondPercentageText"))).getText().toString());
        assertCentre(map, 53.7997, -1.5492);
    }

    private static ListView teamPicker() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(StartFlow.id("list_view")) != null) {
                return d.findViewById(StartFlow.id("list_view"));
            }
        }
        return null;
    }

    private static void assertCentre(MapView map, double latitude, double longitude) {
        GeoCoordinate centre = map.getMap().getCenter();
        assertEquals(latitude, centre.getLatitude(), 1e-6);
        assertEquals(longitude, centre.getLongitude(), 1e-6);
    }
}
