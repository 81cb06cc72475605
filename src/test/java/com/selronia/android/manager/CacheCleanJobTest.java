/*
 * Checks that reaching home enqueues the unique local-storage clean-up work, then runs that worker
 * at once instead of waiting for its schedule and checks which files it deletes. The StartFlow
 * field starts the backend and walks the app to home, and stop() tears it down after each test.
 * The worker is built through the app's own WorkManager configuration so it gets the same factory
 * the app would use.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;
import app.helpers.FileUtils;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.libraries.core.backgroundjob.ClearLocalStorageWorker;

/**
 * Home schedules the clean-up of the local media cache every 30 days (on by default); when it
 * is due, the worker that the app's worker factory makes for it empties the sent-media folders and the
 * cache and keeps the other media.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void dueCleanUpClearsSentMediaAndCache() throws Exception {
        flow.startBackend();
        flow.toHome();
        // get(0) throws if home enqueued nothing under this unique name, so an absent schedule
        // fails here.
        WorkInfo work = WorkManager.getInstance(flow.app).getWorkInfosForUniqueWork("CLEAR_LOCAL_STORAGE_WORKER").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());
        // WorkManager tags each request with its worker's class name, so this tag ties the
        // enqueued work to ClearLocalStorageWorker.
        assertTrue(work.getTags().contains(ClearLocalStorageWorker.class.getName()));

        File sent = FileUtils.getDirectory(flow.app, "/Acme Field/Media/Acme Field Images/.sent");
        File sentPhoto = Files.write(new File(sent, "site.jpg").toPath(), new byte[] {1}).toFile();
        // The draft sits one level up, in the images folder beside the sent folder, and stands for
        // the other media that must survive.
        File draft = Files.write(new File(sent.getParentFile(), "draft.jpg").toPath(), new byte[] {1}).toFile();
        // One-byte contents are enough because only each file's existence is checked afterwards.
        File cached = Files.write(new File(flow.app.getCacheDir(), "thumb.png").toPath(), new byte[] {1}).toFile();

        // The cast needs the Application to implement Configuration.Provider, otherwise this
        // throws ClassCastException.
        ListenableWorker worker = TestListenableWorkerBuilder.from(flow.app, ClearLocalStorageWorker.class)
                .setWorkerFactory(((Configuration.Provider) flow.app).getWorkManagerConfiguration().getWorkerFactory())
                .build();
        // get() blocks until the worker's future completes, so the file checks below see its
        // deletions.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get());
        assertFalse(sentPhoto.exists());
        assertFalse(cached.exists());
        assertTrue(draft.exists());
    }
}
