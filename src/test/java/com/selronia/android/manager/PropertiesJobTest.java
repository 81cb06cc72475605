package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.paging.PagedRecyclerAdapter;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The properties list (drawer 15) narrowed by its filter's keyword, a row opening the property's
 * detail, and the detail's add-attachment button storing a scanned page with the property.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertiesJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void listFilterDetailAndNewAttachment() throws Exception {
        flow.startBackend();
        AppCompatActivity host = (AppCompatActivity) flow.toHome();
        StartFlow.drawer(host, 15);
        RecyclerView rows = StartFlow.view(host, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> count(rows) == 2);
        View sheet = PlacesJobTest.filter(host, "MENU_BUTTON_FILTER");
        // The keyword field sits in its layout: typed, the layout's clear button shows and empties it.
        TextView keyword = sheet.findViewById(StartFlow.id("description_input"));
        StartFlow.type(keyword, "Mull");
        StartFlow.tap(sheet.findViewById(com.google.android.material.R.id.text_input_end_icon));
        StartFlow.waitFor(() -> keyword.length() == 0);
        // A keyword no property matches leaves none of the rows: the list shows its empty text alone.
        StartFlow.type(keyword, "Zeppelin");
        StartFlow.tap(sheet.findViewById(StartFlow.id("form_save_button")));
        StartFlow.waitFor(() -> StartFlow.shown(host, StartFlow.text("states_empty_message")));
        assertFalse(StartFlow.shows(host, "Mill Lane House") || StartFlow.shows(host, "Park Row Workshop"));
        View again = PlacesJobTest.filter(host, "MENU_BUTTON_FILTER");
        StartFlow.type(again.findViewById(StartFlow.id("description_input")), "Mill");
        StartFlow.tap(again.findViewById(StartFlow.id("form_save_button")));
        StartFlow.waitFor(() -> count(rows) == 1);

        Activity detail = flow.openRow(host, rows, "tvPropertyName", "Mill Lane House");
        TextView name = StartFlow.view(detail, StartFlow.id("subtitle"));
        StartFlow.waitFor(() -> "Mill Lane House".equals(name.getText().toString()));
        // The property, its map, its customers and its (empty) attachments with their add button.
        RecyclerView sections = StartFlow.view(detail, StartFlow.id("list"));
        assertEquals(4, sections.getAdapter().getItemCount());
        sections.scrollToPosition(3);
        StartFlow.waitFor(() -> detail.findViewById(StartFlow.id("btn_add_attachment")) != null);
        assertEquals("Add attachment", ((TextView) detail.findViewById(StartFlow.id("btn_add_attachment"))).getText().toString());
        StartFlow.tap(detail.findViewById(StartFlow.id("btn_add_attachment")));
        Activity add = flow.next(detail);
        // The form's words: its title, the name's label and the buttons that pick the file.
        assertEquals("New attachment", String.valueOf(((androidx.appcompat.app.AppCompatActivity) add).getSupportActionBar().getTitle()));
        assertEquals("Attachment name", String.valueOf(((TextView) StartFlow.view(add, StartFlow.id("email_input"))).getHint()));
        assertEquals("Add a photo", ((TextView) StartFlow.view(add, StartFlow.id("add_image"))).getText().toString());
        assertEquals("Add a document", ((TextView) StartFlow.view(add, StartFlow.id("add_document"))).getText().toString());
        assertEquals("Scan a document", ((TextView) StartFlow.view(add, StartFlow.id("scan_document"))).getText().toString());
        assertEquals("[]", NewNoteJobTest.blankControls(add.getWindow().getDecorView()).toString());
        // Meanwhile three more files reach the property from elsewhere, one of a type the device doesn't know.
        for (String file : new String[] {"Certificate.pdf", "Meter.pdf", "Readings.zzq"}) {
            flow.call("api/property/pr000000-0000-4000-8000-000000000001/attachment", flow.token("admin@demo.example", "admin123"),
                    "{\"file_name\":\"" + file + "\",\"attachment\":\"" + flow.backend.baseUrl() + "files/" + file + "\"}");
        }

        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA);
        StartFlow.tap(StartFlow.view(add, StartFlow.id("scan_document")));
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        File page = new File(flow.app.getCacheDir(), "scan.jpg");
        Files.write(page.toPath(), new byte[] {1, 2, 3});
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scannedResult", page.getPath()));
        // The scanned page shows what it is, with its open and remove buttons.
        assertEquals(StartFlow.text("image_selected"), ((TextView) StartFlow.view(add, StartFlow.id("label_text"))).getText().toString());
        assertEquals("Open attachment", ((TextView) StartFlow.view(add, StartFlow.id("preview_attachment"))).getText().toString());
        assertEquals("Remove attachment", ((TextView) StartFlow.view(add, StartFlow.id("remove_attachment"))).getText().toString());
        StartFlow.type(add, StartFlow.id("email_input"), "Boiler photo");
        StartFlow.menuItem(add, "action_save");
        StartFlow.waitFor(add::isFinishing);
        shadowOf(detail).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // Reloaded with an attachment, the attachments row shows its "add" link.
        StartFlow.waitFor(() -> {
            sections.scrollToPosition(3);
            View link = detail.findViewById(StartFlow.id("text_add_attachment"));
            return link != null && link.getVisibility() == View.VISIBLE;
        });
        // The link reads as one, and the row names the file and who uploaded it.
        assertEquals("+ Add attachment", ((TextView) detail.findViewById(StartFlow.id("text_add_attachment"))).getText().toString());
        View row = ((android.view.ViewGroup) detail.findViewById(StartFlow.id("attachments_container"))).getChildAt(0);
        assertEquals("Boiler photo", ((TextView) row.findViewById(StartFlow.id("textFileName"))).getText().toString());
        assertEquals("Uploaded by Alice Admin", ((TextView) row.findViewById(StartFlow.id("textUploadedBy"))).getText().toString());
        // The file of an unknown type shows the generic file icon; no row holds an empty text.
        View readings = ((android.view.ViewGroup) detail.findViewById(StartFlow.id("attachments_container"))).getChildAt(1);
        assertEquals("Readings.zzq", ((TextView) readings.findViewById(StartFlow.id("textFileName"))).getText().toString());
        assertTrue(fileIcon(readings.findViewById(StartFlow.id("imgAttachment"))));
        assertEquals("[]", blankTexts(detail.findViewById(StartFlow.id("attachments_container"))).toString());
        // The three newest show; "View 1 more" lists all four in a sheet, down to the last.
        TextView more = ((View) detail.findViewById(StartFlow.id("attachments_container")).getParent()).findViewById(StartFlow.id("btn_view_more"));
        assertEquals("View 1 more", more.getText().toString());
        StartFlow.tap(more);
        RecyclerView all = StartFlow.list(((androidx.fragment.app.DialogFragment) ((AppCompatActivity) detail).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof app.dialogs.AttachmentsDialog).findFirst().get()).requireView());
        assertEquals(4, all.getAdapter().getItemCount());
        // Each of its rows names the file and who uploaded it, beside its open button.
        View last = StartFlow.row(all, 3);
        assertEquals("Boiler photo", ((TextView) last.findViewById(StartFlow.id("textFileName"))).getText().toString());
        assertEquals("Uploaded by Alice Admin", ((TextView) StartFlow.seen(last.findViewById(StartFlow.id("textUploadedBy")))).getText().toString());
        assertEquals("Open", ((TextView) StartFlow.seen(last.findViewById(StartFlow.id("moreButton")))).getText().toString());
        assertEquals("[]", blankTexts(last).toString());
        assertTrue(fileIcon(StartFlow.row(all, 2).findViewById(StartFlow.id("imageThumbnail"))));
    }

    /** Whether the user sees the image view show the generic file icon. */
    static boolean fileIcon(View image) {
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) StartFlow.seen(image)).getDrawable();
        return icon.getConstantState() == image.getResources().getDrawable(app.R.drawable.ic_file, null).getConstantState();
    }

    /** The texts under the view that the user sees taking space with nothing in them. */
    static java.util.List<String> blankTexts(View view) {
        java.util.List<String> blank = new java.util.ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0 && ((TextView) view).length() == 0) {
            blank.add(view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()));
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            blank.addAll(blankTexts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return blank;
    }

    private static int count(RecyclerView rows) {
        return rows.getAdapter() == null ? -1 : ((PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size();
    }
}
