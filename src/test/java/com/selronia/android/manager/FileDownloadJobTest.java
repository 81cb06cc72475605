package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.evernote.android.job.JobManager;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import productdetail.ProductFilesFragment;

/**
 * A product's document tapped on its files tab is queued for download; the download job
 * shows its progress, then an alert of how it ended on the app's alerts channel (the seed's file
 * host is not reachable here, so the download fails).
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void documentTappedIsDownloaded() throws Exception {
        AppCompatActivity detail = ProductDetailJobTest.valveDetail(flow);
        RecyclerView files = StartFlow.list(detail, ProductFilesFragment.class);
        StartFlow.tap(StartFlow.row(files, 0).findViewById(StartFlow.id("actionButton")));
        StartFlow.waitFor(() -> StartFlow.text("DOWNLOAD_CHECK_NOTIFICATION_BAR").equals(StartFlow.snackbarText(detail)));
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("DOWNLOAD_FILE").size());

        flow.runJob("DOWNLOAD_FILE");
        NotificationManager manager = (NotificationManager) flow.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Predicate<Notification> failed = n -> StartFlow.text("failedText").equals(n.extras.getString(Notification.EXTRA_TEXT));
        StartFlow.waitFor(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(failed));
        Notification shown = shadowOf(manager).getAllNotifications().stream().filter(failed).findFirst().get();
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
    }
}
