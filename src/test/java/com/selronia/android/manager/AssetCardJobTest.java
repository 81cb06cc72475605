package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import app.helpers.FileUtils;
import fragments.ContractJobsFragment;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import zuper.features.shared.imageviewer.ImageViewerActivity;

/** The asset detail's menu: its barcode, and its service card with its category's template. */
@RunWith(RobolectricTestRunner.class)
public class AssetCardJobTest {
    private final StartFlow flow = new StartFlow();
    private app.field.backend.CodeImageServer codes;

    @After
    public void stop() {
        flow.stop();
        System.clearProperty("qr.url");
        if (codes != null) {
            codes.stop();
        }
    }

    /** Shared by e-mail, once the address is a valid one: the server's outbox holds the mail with the card. */
    @Test
    public void shareServiceCard() throws Exception {
        Activity card = openCard("action_share_via_email");
        StartFlow.type(card, StartFlow.id("email_input"), "grace@");
        StartFlow.tap(StartFlow.view(card, StartFlow.id("submit_button")));
        assertEquals("E-mail: enter a valid e-mail address", ShadowToast.getTextOfLatestToast());

        StartFlow.type(card, StartFlow.id("email_input"), "grace@example.org");
        StartFlow.tap(StartFlow.view(card, StartFlow.id("submit_button")));

        StartFlow.waitFor(card::isFinishing);
        assertEquals(StartFlow.text("msg_shared_successfully"), ShadowToast.getTextOfLatestToast());
        String mails = JobDetailJobTest.outbox(flow);
        org.junit.Assert.assertTrue(mails, mails.matches("grace@example\\.org: .* \\[Boiler service card A-100\\.pdf\\];"));
    }

    /** Saved as a PDF: the server's document is written to the asset's file. */
    @Test
    public void saveServiceCardAsPdf() throws Exception {
        Activity card = openCard("action_save_as_pdf");
        StartFlow.tap(StartFlow.view(card, StartFlow.id("submit_button")));

        StartFlow.waitFor(() -> ShadowToast.showedToast(StartFlow.text("msg_saved_successfully")));
        File pdf = FileUtils.createFile(card, "/Sample App/Media/Sample App Documents", "as000000-0000-4000-8000-000000000001.pdf");
        String page = JobDetailJobTest.pdfText(pdf);
        assertTrue(page, page.contains("Boiler service card: A-100 Boiler, basement") && page.contains("BX-2231") && page.contains("Grace Hopper"));
    }

    /** The barcode opens in the image viewer: the code-image server's picture (here the stand-in's, at qr.url) of the asset's uid. */
    @Test
    public void showBarcode() throws Exception {
        codes = app.field.backend.CodeImageServer.start(0);
        System.setProperty("qr.url", codes.url());
        Activity viewer = flow.next(openDetail("A-100 - Boiler, basement", "action_save_barcode"));
        assertEquals(ImageViewerActivity.class, viewer.getClass());
        android.widget.ImageView photo = StartFlow.view(viewer, StartFlow.id("photoView"));
        StartFlow.waitFor(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("as000000-0000-4000-8000-000000000001", new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }

    /** The card screen from the detail's menu item, with its template picked. */
    private Activity openCard(String menuItem) throws Exception {
        Activity card = flow.next(openDetail("A-100 - Boiler, basement", menuItem));
        StartFlow.waitFor(() -> "Boiler service card".contentEquals(((TextView) card.findViewById(StartFlow.id("role_dropdown"))).getText()));
        return card;
    }

    /** An asset whose category has no card template can't have a card. */
    @Test
    public void noTemplateNoCard() throws Exception {
        Activity card = flow.next(openDetail("A-200 - Circulation pump", "action_save_as_pdf"));
        StartFlow.waitFor(() -> !StartFlow.view(card, StartFlow.id("submit_button")).isEnabled());
        assertEquals(StartFlow.text("no_templates_found"),
                String.valueOf(((TextInputLayout) StartFlow.view(card, StartFlow.id("address_layout"))).getError()));
    }

    /** The detail's jobs tab lists the jobs of the asset, and only those; a row opens its job. */
    @Test
    public void jobsTabListsTheAssetsJobs() throws Exception {
        flow.startBackend();
        flow.call("api/jobs", flow.token("admin@demo.example", "admin123"), "{\"job\":{\"job_title\":\"Boiler inspection\","
                + "\"job_category\":\"jc000000-0000-4000-8000-000000000001\",\"customer_uid\":\"cu000000-0000-4000-8000-000000000001\","
                + "\"asset\":\"as000000-0000-4000-8000-000000000001\"}}");
        AppCompatActivity detail = detail("A-100 - Boiler, basement");
        StartFlow.tab(detail, "Jobs");
        RecyclerView jobs = StartFlow.list(detail, ContractJobsFragment.class);
        StartFlow.waitFor(() -> jobs.getAdapter().getItemCount() > 0);
        assertEquals("#4 Boiler inspection;", titles(jobs));

        // A tap opens the job.
        Activity job = flow.openRow(detail, jobs, "textTitle", "#4 Boiler inspection");
        StartFlow.waitFor(() -> "#JOB4".equals(String.valueOf(((AppCompatActivity) job).getSupportActionBar().getTitle())));
    }

    /**
     * The details tab lists the asset's attachments, each by its file's name and who uploaded it when (no empty
     * texts); a tap on the document's row downloads it, on the picture's row opens the picture in the image viewer.
     */
    @Test
    public void detailsTabListsTheAttachments() throws Exception {
        flow.startBackend();
        AppCompatActivity detail = detail("A-100 - Boiler, basement");
        RecyclerView details = StartFlow.list(detail, tabs.AssetDetailsFragment.class);
        StartFlow.waitFor(() -> details.getAdapter().getItemCount() > 1);
        android.view.View manual = StartFlow.row(details, "textFileName", "boiler-manual.pdf").findViewById(StartFlow.id("layoutAttachment"));
        assertEquals("boiler-manual.pdf, Uploaded by , Alice, Created on 12/01/2026 09:05", EmployeesJobTest.texts(manual));
        assertEquals("[]", PropertiesJobTest.blankTexts(manual).toString());
        StartFlow.tap(manual);
        assertEquals(StartFlow.text("download_started"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, com.evernote.android.job.JobManager.instance().getAllJobRequestsForTag("DOWNLOAD_FILE").size());
        StartFlow.tap(StartFlow.row(details, "textFileName", "boiler-plate.jpg").findViewById(StartFlow.id("layoutAttachment")));
        assertEquals(ImageViewerActivity.class, flow.next(detail).getClass());
    }

    /** The titles of a jobs tab's rows, each followed by ';'. */
    static String titles(RecyclerView jobs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < jobs.getChildCount(); i++) {
            TextView title = jobs.getChildAt(i).findViewById(StartFlow.id("textTitle"));
            if (title != null) titles.append(title.getText()).append(';');
        }
        return titles.toString();
    }

    /** Drawer, assets list, the asset's row, then the detail's menu item. */
    private Activity openDetail(String row, String menuItem) throws Exception {
        flow.startBackend();
        AppCompatActivity detail = detail(row);
        StartFlow.menuItem(detail, menuItem);
        return detail;
    }

    /** Drawer, assets list and the asset's row: its detail, titled. */
    private AppCompatActivity detail(String row) throws Exception {
        Activity home = flow.toHome();
        StartFlow.drawer(home, 14);
        RecyclerView rows = StartFlow.view(home, StartFlow.id("recycler"));
        // The rows are tapped once the user sees the list (it is hidden while it loads).
        StartFlow.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2 && rows.isShown());
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(StartFlow.id("textAssetName"));
            if (name != null && row.contentEquals(name.getText())) {
                StartFlow.tap(rows.getChildAt(i));
            }
        }
        AppCompatActivity detail = (AppCompatActivity) flow.next(home);
        StartFlow.waitFor(() -> String.valueOf(detail.getSupportActionBar().getTitle()).contains(row.substring(0, 5)));
        return detail;
    }
}
