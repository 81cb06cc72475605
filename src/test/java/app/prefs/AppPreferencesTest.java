/*
 * Robolectric tests that write through one AppPreferences and read through another on the same
 * application context. Values must therefore be stored, not just held in the instance. The second
 * test fixes which values clearAll keeps.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app keeps in its preferences across a restart and a logout. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sessionAndSettingsReadBackAfterARestart() {
        PreferencesHelper before = new AppPreferences(context);
        before.setAccessToken("token-1");
        before.setJobsFilterState("{\"status\":\"NEW\"}");
        before.setTrainingModeEnabled(true);
        before.setShowOnboardingScreen(false);

        // A fresh instance models reading after a restart.
        PreferencesHelper after = new AppPreferences(context);
        assertEquals("token-1", after.getAccessToken());
        assertEquals("{\"status\":\"NEW\"}", after.getJobsFilterState());
        assertTrue(after.isTrainingModeEnabled());
        assertFalse(after.shouldShowOnboardingScreen());
    }

    @Test
    public void logoutClearsTheSessionButKeepsTrainingModeAndOnboarding() {
        PreferencesHelper prefs = new AppPreferences(context);
        // These are the defaults on a fresh store: onboarding is shown and auto clean is on.
        assertTrue(prefs.shouldShowOnboardingScreen());
        assertTrue(prefs.isAutoCleanLocalStorage());
        prefs.setAccessToken("token-1");
        prefs.setTrainingModeEnabled(true);
        prefs.setShowOnboardingScreen(false);

        // clearAll must drop the token while leaving training mode and the onboarding flag as they
        // were set.
        prefs.clearAll();

        assertNull(prefs.getAccessToken());
        assertTrue(prefs.isTrainingModeEnabled());
        assertFalse(prefs.shouldShowOnboardingScreen());
    }
}
