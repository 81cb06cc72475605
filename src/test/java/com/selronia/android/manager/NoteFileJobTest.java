package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import zuper.features.shared.imageviewer.LargeImageViewerActivity;
import zuper.features.shared.imageviewer.ImageViewerActivity;
import zuper.features.shared.webview.WebViewActivity;

/** A job note's files: its audio opens in the web view (job 53), its image in the image viewer (job 51), each titled by its name. */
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

    /** Job 51: the note's image tile opens the image viewer, and a large image (over 5 MB) the large-image viewer, each titled by the file's name; the large one's back button closes it. */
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

    /** Drawer, jobs, job #2, its notes tab with the note's files shown. */
    private AppCompatActivity notesOfJob2() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        AppCompatActivity detail = (AppCompatActivity) flow.openJob(home, "#2 Radiator leak in hallway");
        ((ViewPager) StartFlow.view(detail, StartFlow.id("pager"))).setCurrentItem(2, false);
        View root = detail.getWindow().getDecorView();
        StartFlow.waitFor(() -> ComposeScreen.texts(root).contains("gauge.jpg"));
        return detail;
    }
}
