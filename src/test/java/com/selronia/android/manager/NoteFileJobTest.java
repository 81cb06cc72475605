package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.shared.imageviewer.LargeImageViewerActivity;
import zuper.features.shared.imageviewer.ImageViewerActivity;
import zuper.features.shared.webview.WebViewActivity;

/** A job note's files: its audio opens in the web view, its image in the image viewer, each titled by its name. */
@RunWith(RobolectricTestRunner.class)
public class NoteFileJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void noteAudioOpensInTheWebView() throws Exception {
        AppCompatActivity detail = notesOfJob2();
        ComposeScreen.clickBefore(detail.getWindow().getDecorView(), "site-memo.m4a");
        AppCompatActivity web = (AppCompatActivity) flow.next(detail);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("site-memo.m4a", web.getSupportActionBar().getTitle());
        WebView page = StartFlow.view(web, StartFlow.id("webView"));
        assertEquals("https://files.demo.example/notes/site-memo.m4a", shadowOf(page).getLastLoadedUrl());
    }

    /** The note's image tile opens the image viewer, and a large image (over 5 MB) the large-image viewer, each titled by the file's name; the large one's back button closes it. */
    @Test
    public void noteImageOpensInTheViewer() throws Exception {
        AppCompatActivity detail = notesOfJob2();
        ComposeScreen.clickBefore(detail.getWindow().getDecorView(), "gauge.jpg");
        Activity viewer = flow.next(detail);
        assertEquals(ImageViewerActivity.class, viewer.getClass());
        assertEquals("gauge.jpg", ((TextView) StartFlow.view(viewer, StartFlow.id("title"))).getText().toString());

        ComposeScreen.clickBefore(detail.getWindow().getDecorView(), "boiler-plate.jpg");
        Activity large = flow.next(detail);
        assertEquals(LargeImageViewerActivity.class, large.getClass());
        assertEquals("boiler-plate.jpg", ((TextView) StartFlow.view(large, StartFlow.id("caption"))).getText().toString());
        // Its back button closes it.
        StartFlow.tap(StartFlow.view(large, StartFlow.id("prevButton")));
        org.junit.Assert.assertTrue(large.isFinishing());
    }

    /** The viewer's menu Save downloads the note's image (one the stand-in serves, on job 3, which has no other note) and shares it through the app's file provider, with no "Couldn't save" toast. */
    @Test
    public void noteImageSaveSharesTheFile() throws Exception {
        flow.startBackend();
        String admin = flow.token("admin@demo.example", "admin123");
        flow.call("api/jobs/jb000000-0000-4000-8000-000000000003/note", admin, "{\"note\":{\"note\":\"Meter\",\"note_type\":\"IMAGE\",\"attachments\":[{\"attachment\":\""
                + flow.upload(admin, "meter.png") + "\",\"attachment_name\":\"meter.png\",\"attachment_type\":\"IMAGE\",\"attachment_size\":1}]}}");
        AppCompatActivity detail = (AppCompatActivity) flow.openJob(flow.toHome(), "#3 Annual boiler service");
        StartFlow.tab(detail, StartFlow.text("tabTitle3"));
        StartFlow.waitFor(() -> ComposeScreen.texts(detail.getWindow().getDecorView()).contains("meter.png"));
        ComposeScreen.clickBefore(detail.getWindow().getDecorView(), "meter.png");
        Activity viewer = flow.next(detail);
        StartFlow.menuItem(viewer, "save");
        android.content.Intent[] chooser = new android.content.Intent[1];
        String failed = StartFlow.text("saveFailed");
        StartFlow.waitFor(() -> android.content.Intent.ACTION_CHOOSER.equals((chooser[0] = shadowOf(viewer).getNextStartedActivity()) == null ? null : chooser[0].getAction()) || org.robolectric.shadows.ShadowToast.showedToast(failed));
        org.junit.Assert.assertFalse(failed, org.robolectric.shadows.ShadowToast.showedToast(failed));
        android.content.Intent send = chooser[0].getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        android.net.Uri stream = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        org.junit.Assert.assertTrue(stream.toString(), stream.toString().startsWith("content://com.example.android.provider/"));
    }

    /** Drawer, jobs, job #2, its notes tab with the note's files shown. */
    private AppCompatActivity notesOfJob2() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        AppCompatActivity detail = (AppCompatActivity) flow.openJob(home, "#2 Radiator leak in hallway");
        StartFlow.tab(detail, StartFlow.text("tabTitle3"));
        View root = detail.getWindow().getDecorView();
        StartFlow.waitFor(() -> ComposeScreen.texts(root).contains("gauge.jpg"));
        return detail;
    }
}
