package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.gson.JsonParser;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapView;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Maps: the team picked, its members' last locations are listed; one member's row shows their card and centres the map on them; a long press opens their day. */
@RunWith(RobolectricTestRunner.class)
public class UserLocationsJobTest {
    private final StartFlow flow = new StartFlow();

    @Before
    public void start() throws Exception {
        // A second team, South crew, with Fred in it as well.
        flow.startBackend(data -> {
            data.getAsJsonArray("teams").add(JsonParser.parseString(
                    "{\"team_uid\":\"t0000000-0000-4000-8000-000000000002\",\"team_name\":\"South crew\",\"is_active\":true}"));
            data.getAsJsonArray("users").get(2).getAsJsonObject().getAsJsonArray("_teams").add("t0000000-0000-4000-8000-000000000002");
        });
        shadowOf(flow.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void teamMembersOnTheMap() throws Exception {
        Activity home = flow.toHome();
        RecyclerView people = members(home);
        // The map centres on the last one placed, Fred.
        MapView map = StartFlow.view(home, StartFlow.id("mapView"));
        assertCentre(map, 53.7960, -1.7594);

        // The strip's row shows his name on the screen.
        assertEquals("Tom Leader", ((TextView) StartFlow.seen(StartFlow.row(people, 1).findViewById(StartFlow.id("titleText")))).getText().toString());
        // Tom's row: his card with battery and signal, and the map on him.
        StartFlow.tap(StartFlow.row(people, 1));
        assertEquals("Tom Leader", ((TextView) StartFlow.seen(StartFlow.view(home, StartFlow.id("nameText")))).getText().toString());
        assertEquals("80%", ((TextView) StartFlow.view(home, StartFlow.id("percentageText"))).getText().toString());
        assertEquals("60%", ((TextView) StartFlow.view(home, StartFlow.id("secondPercentageText"))).getText().toString());
        assertCentre(map, 53.7997, -1.5492);
    }

    /** A long press on Tom's row opens his day; going back a month at a time to 1 March shows that day's track. */
    @Test
    public void oneUsersDay() throws Exception {
        Activity home = flow.toHome();
        StartFlow.row(members(home), 1).performLongClick();
        Activity day = flow.next(home);
        CompactCalendarView calendar = StartFlow.view(day, StartFlow.id("calendar"));
        Date march = new GregorianCalendar(2026, Calendar.MARCH, 1).getTime();
        while (calendar.getFirstDayOfCurrentMonth().after(march)) {
            StartFlow.swipe(calendar, false);
        }
        MapView map = StartFlow.view(day, StartFlow.id("map"));
        // The earlier point gets a marker; the map centres on the last one (drawn with his picture once it loads).
        StartFlow.waitFor(() -> map.getMap().getMapObjects().size() == 1);
        assertCentre(map, 53.7900, -1.5400);
    }

    /** After the first pick a finger on the selector opens the team picker again; a finger on South crew lists its one member, Fred. */
    @Test
    public void anotherTeamPicked() throws Exception {
        Activity home = flow.toHome();
        RecyclerView people = members(home);
        TextView selector = StartFlow.view(home, StartFlow.id("team_selector"));
        assertEquals("Select team", StartFlow.seen(selector).getText().toString());
        StartFlow.finger(selector, -1, -1);
        ListView rows = teamPicker();
        assertTrue(rows != null);
        StartFlow.fingerRow(rows, "South crew");
        assertEquals("South crew", ((TextView) StartFlow.seen(StartFlow.view(home, StartFlow.id("selectedTeamText")))).getText().toString());
        StartFlow.waitFor(() -> people.getAdapter().getItemCount() == 1);
        assertEquals("Fred Fixer", ((TextView) StartFlow.seen(StartFlow.row(people, 0).findViewById(StartFlow.id("titleText")))).getText().toString());
    }

    /** Maps from the drawer with the first team picked: its three members are listed (Alice has no location). */
    private RecyclerView members(Activity home) throws Exception {
        StartFlow.drawer(home, 5);
        // The team picker opens once the teams have loaded; North crew is picked.
        StartFlow.waitFor(() -> teamPicker() != null);
        StartFlow.popupRow("North crew");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("North crew", ((TextView) StartFlow.view(home, StartFlow.id("selectedTeamText"))).getText().toString());
        RecyclerView people = StartFlow.view(home, StartFlow.id("locationList"));
        StartFlow.waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 3);
        return people;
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
