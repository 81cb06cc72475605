/*
 * Checks that the running Application implements the injector, app-config and WorkManager
 * configuration interfaces, then follows the package's launch intent to its activity. It starts
 * that activity, checks its class name, and saves a PNG of its window.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The launcher intent of the manifest starts the app's own Application and its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentStartsTheLauncherActivityWithTheAppsInjector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof dagger.android.HasAndroidInjector);
        assertTrue(app instanceof zuper.libraries.core.ui.base.AppConfigProvider);
        // The cast throws ClassCastException, failing the test, if the Application does not
        // implement Configuration.Provider.
        assertTrue(((androidx.work.Configuration.Provider) app).getWorkManagerConfiguration().getWorkerFactory()
                instanceof app.helpers.AppWorkerFactory);
        // This returns null when no manifest activity carries the launcher category, which the
        // next assertion reports.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        // setup() takes the activity through creation, start and resume and makes it visible, so
        // its window has a decor view to draw.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, launcher).setup();
        assertEquals("com.selronia.android.manager.ui.splash.SplashActivity", controller.get().getClass().getName());
        showScreen(controller.get());
    }

    /** Writes what the screen shows to target/screens/<activity>.png (the README's start command). */
    private static void showScreen(Activity activity) throws java.io.IOException {
        android.view.View root = activity.getWindow().getDecorView();
        // An unlaid-out view can report 0×0, which createBitmap rejects, so each side is raised to
        // at least 1.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // The result of mkdirs is ignored, so a failure shows up as an exception when the stream
        // opens.
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
