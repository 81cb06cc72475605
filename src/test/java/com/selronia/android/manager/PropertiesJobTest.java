package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import zuper.features.property.propertydetails.PropertyDetailActivity;
import zuper.features.property.propertydetails.propertyattachment.PropertyNewAttachmentActivity;

/**
 * Properties: after an admin signs in, the list shows the company's properties, a property's
 * detail shows its rows, and a scanned page added as an attachment is stored with the property.
 * The drawer of home opens the list; the detail and the new attachment are opened by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertiesJobTest {
    private static final String PROPERTY = "pr000000-0000-4000-8000-000000000001";
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void listDetailAndNewAttachment() throws Exception {
        flow.startBackend();
        AppCompatActivity host = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(host, 15);
        RecyclerView rows = StartFlow.view(host, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());

        Activity detail = StartFlow.start(PropertyDetailActivity.Launcher.newIntent(flow.app, PROPERTY));
        TextView name = StartFlow.view(detail, StartFlow.id("subtitle"));
        StartFlow.waitFor(() -> "Mill Lane House".equals(name.getText().toString()));
        // The property, its map, its customers and its (empty) attachments.
        assertEquals(4, ((RecyclerView) StartFlow.view(detail, StartFlow.id("list"))).getAdapter().getItemCount());

        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA);
        Activity add = StartFlow.start(PropertyNewAttachmentActivity.Companion.createIntent(flow.app, PROPERTY));
        StartFlow.view(add, StartFlow.id("scan_document")).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        File page = new File(flow.app.getCacheDir(), "scan.jpg");
        Files.write(page.toPath(), new byte[] {1, 2, 3});
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scannedResult", page.getPath()));
        StartFlow.type(add, StartFlow.id("email_input"), "Boiler photo");
        shadowOf(add).clickMenuItem(StartFlow.id("action_save"));
        StartFlow.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        Activity again = StartFlow.start(PropertyDetailActivity.Launcher.newIntent(flow.app, PROPERTY));
        TextView reloaded = StartFlow.view(again, StartFlow.id("subtitle"));
        StartFlow.waitFor(() -> "Mill Lane House".equals(reloaded.getText().toString()));
        // The attachments row is the last one; with an attachment its "add" link shows.
        ((RecyclerView) StartFlow.view(again, StartFlow.id("list"))).scrollToPosition(3);
        StartFlow.waitFor(() -> {
            View link = again.findViewById(StartFlow.id("text_add_attachment"));
            return link != null && link.getVisibility() == View.VISIBLE;
        });
    }
}
