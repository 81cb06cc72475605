/*
 * Stores a force_update remote-config string and asks AppUpdateChecker.check whether the update
 * must be immediate. The cases cover an empty or unparsable config, a minimum supported version,
 * and per-version force flags.
 */
package updatecheck;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the force-update config raises a flexible update to an immediate one. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private boolean check(String config) {
        FirebaseRemoteConfig.getInstance().setString("force_update", config);
        return AppUpdateChecker.INSTANCE.check(context, new Gson());
    }

    @After
    public void clear() {
        // Resets the key after each test so that one case's config cannot reach the next through
        // the shared getInstance().
        FirebaseRemoteConfig.getInstance().setString("force_update", "");
    }

    @Test
    public void forcesOnlyBelowTheMinimumOrWhenANewerVersionReplacesThisOne() {
        assertFalse(check(""));
        assertFalse(check("not json"));
        // The minimum alone forces the update here, so the running version is below 1; with a
        // minimum of 0, only the versions list decides.
        assertTrue(check("{\"min_supported_version\": 1}"));
        // A forcing version with replacement_for forces only the versions it lists: [3] misses the
        // running one, [0] matches it, and no list at all forces.
        assertFalse(check("{\"min_supported_version\": 0, \"versions\": [{\"force_update\": true, \"version\": 5, \"replacement_for\": [3]}]}"));
        assertTrue(check("{\"min_supported_version\": 0, \"versions\": [{\"force_update\": true, \"version\": 5, \"replacement_for\": [0]}]}"));
        assertTrue(check("{\"min_supported_version\": 0, \"versions\": [{\"force_update\": true, \"version\": 5}]}"));
        assertFalse(check("{\"min_supported_version\": 0, \"versions\": [{\"force_update\": false, \"version\": 5}]}"));
    }
}
