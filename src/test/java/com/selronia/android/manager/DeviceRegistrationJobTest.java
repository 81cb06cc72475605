package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import app.field.backend.BackendServer;
import app.prefs.AppPreferences;
import com.google.gson.JsonObject;
import com.selronia.android.manager.notification.firebase.FcmService;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The push token that Firebase hands the push service is sent to the server with the
 * device's details when home opens again, and the app remembers that it is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrationJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void homeRegistersThePushToken() throws Exception {
        flow.startBackend();
        flow.toHome();
        // Firebase hands a new token to the push service; the next start of the app registers it.
        Robolectric.buildService(FcmService.class).create().get().onNewToken("push-token-2101");
        assertEquals(false, new AppPreferences(flow.app).isDeviceRegistered());
        flow.next(flow.launch());
        StartFlow.waitFor(() -> new AppPreferences(flow.app).isDeviceRegistered());
        List<JsonObject> devices = devices();
        assertEquals(1, devices.size());
        assertEquals("push-token-2101", devices.get(0).get("device_token").getAsString());
        assertEquals("ANDROID", devices.get(0).get("device_type").getAsString());
        assertEquals("u0000000-0000-4000-8000-000000000001", devices.get(0).get("_user_uid").getAsString());
    }

    /** The stand-in's stored devices (the app only posts them; nothing reads them back). */
    @SuppressWarnings("unchecked")
    private List<JsonObject> devices() throws Exception {
        java.lang.reflect.Field store = BackendServer.class.getDeclaredField("store");
        store.setAccessible(true);
        java.lang.reflect.Method all = store.getType().getDeclaredMethod("all", String.class);
        all.setAccessible(true);
        return (List<JsonObject>) all.invoke(store.get(flow.backend), "devices");
    }
}
