package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import app.field.backend.BackendServer;
import app.prefs.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import com.mikepenz.materialdrawer.model.interfaces.Badgeable;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home refreshes the company configuration, modules and permissions and the unread-notification count when it shows
 * and the last refresh is unknown or over ten minutes old (the drawer's badge shows the count): the
 * app started anew refreshes, a return within ten minutes does not.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRefreshJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void homeRefreshesTheUnreadCount() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.waitFor(() -> "1".equals(badge(home)));

        // The unread notification is read on another device; back within ten minutes, home keeps its count.
        flow.call("api/user_notifications/read", new AppPreferences(flow.app).getAuthToken(), "{\"mark_all_read\":true}");
        StartFlow.leaveAndReturn(home);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", badge(home));
        // Started anew from the launcher, home knows no last refresh and refreshes: its badge clears.
        Activity again = flow.next(flow.launch());
        StartFlow.waitFor(() -> badge(again) == null);
    }

    /** A module the company no longer has (properties, with the role's permissions in it) leaves the drawer at home's next refresh. */
    @Test
    public void refreshDropsARemovedModule() throws Exception {
        Path data = Files.createTempFile("modules", ".json");
        Files.copy(BackendServer.class.getResourceAsStream("/seed.json"), data, StandardCopyOption.REPLACE_EXISTING);
        flow.startBackend(data);
        Activity home = flow.toHome();
        StartFlow.waitFor(() -> drawerHas(home, 15));

        flow.serverDown();
        JsonObject company = JsonParser.parseString(Files.readString(data)).getAsJsonObject();
        company.getAsJsonObject("company").getAsJsonObject("modules").getAsJsonArray("company_modules").asList()
                .removeIf(m -> "PROPERTY".equals(m.getAsJsonObject().getAsJsonObject("module").get("module_key").getAsString()));
        company.getAsJsonArray("access_role_permissions").asList().removeIf(p -> "PROPERTY".equals(
                p.getAsJsonObject().getAsJsonObject("permission").getAsJsonObject("module").get("module_key").getAsString()));
        Files.writeString(data, company.toString());
        flow.serverUp();

        // Started anew from the launcher, home refreshes.
        Activity again = flow.next(flow.launch());
        StartFlow.waitFor(() -> !drawerHas(again, 15));
        assertTrue(drawerHas(again, 4));
    }

    private static boolean drawerHas(Activity home, long identifier) {
        MaterialDrawerSliderView drawer = StartFlow.view(home, StartFlow.id("navigationDrawer"));
        return drawer.getAdapter().getItemById(identifier) != null;
    }

    private static String badge(Activity home) {
        MaterialDrawerSliderView drawer = StartFlow.view(home, StartFlow.id("navigationDrawer"));
        Badgeable notifications = (Badgeable) drawer.getAdapter().getItemById(17).getFirst();
        return notifications.getBadge() == null || notifications.getBadge().getTextString() == null
                ? null : notifications.getBadge().getTextString().toString();
    }
}
