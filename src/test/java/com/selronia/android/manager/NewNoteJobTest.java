package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.Fragment;
import braredex.BrareDexFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import com.selronia.android.manager.ui.splash.SplashActivity;
import zuper.libraries.uploadqueue.UploadQueueForegroundService;
import zuper.libraries.uploadqueue.UploadingActionBroadcastReceiver;
import zuper.features.shared.imageeditor.ImageEditorActivity;

/** New note (a job's and a customer's): the notes tab's add button opens the note screen; a text note, then one with a file picked in the system picker, reach the server and the tab; more files than the company allows are refused with a message; a large file goes through the upload queue, whose notification cancels it; a picked image is edited. */
@RunWith(RobolectricTestRunner.class)
public class NewNoteJobTest {
    private final StartFlow flow = new StartFlow();

    /** Animations off, as on a test device: a spinner's endless animation keeps the main looper busy while an upload runs. */
    @Before
    public void animationsOff() {
        android.provider.Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    }

    @After
    public void stop() {
        flow.stop();
    }

    @Test
    public void addsTextAndFileNotes() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        View notes = detail.getWindow().getDecorView();

        send(detail, "Gauge reads 1.2 bar after refill", null);
        serverNote("Gauge reads 1.2 bar after refill");
        StartFlow.waitFor(() -> shown(notes, "Gauge reads 1.2 bar after refill"));

        File report = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pressure-log.txt");
        Files.writeString(report.toPath(), "08:00 1.2 bar\n09:00 1.1 bar\n");
        send(detail, "Pressure log attached", report);
        StartFlow.waitFor(() -> shown(notes, "Pressure log attached"));
        JsonObject sent = serverNote("Pressure log attached");
        assertEquals("pressure-log.txt", sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("attachment_name").getAsString());
    }

    /** Files over 1 MB in all go through the upload queue: the screen closes at once, the queue uploads the file and sends the note. */
    @Test
    public void queuesALargeFile() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        View notes = detail.getWindow().getDecorView();

        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pressure-trace.csv");
        Files.write(log.toPath(), new byte[1536 * 1024]);
        send(detail, "Full pressure trace", log);
        savedNote("Full pressure trace");
        StartFlow.waitFor(() -> shown(notes, "Full pressure trace"));
    }

    /** Two large-file notes written offline wait in the upload queue; back online, the next one sends all three. */
    @Test
    public void queuedNotesAreAllSent() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        android.net.NetworkInfo network = flow.offline();
        String[] texts = {"Morning pressure trace", "Noon pressure trace", "Evening pressure trace"};
        for (int i = 0; i < texts.length; i++) {
            if (i == 2) {
                flow.online(network);
            }
            File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pressure-trace-" + i + ".csv");
            Files.write(log.toPath(), new byte[1536 * 1024]);
            send(detail, texts[i], log);
        }
        for (String text : texts) {
            savedNote(text);
        }
    }

    /**
     * While the server holds the large file's upload, the queue's progress notification shows; its cancel stops the
     * upload and the queue (the note never reaches the server), and a tap on the notification opens the app; the note's Retry
     * in the tab sends it with its file.
     */
    @Test
    public void notificationCancelsTheUpload() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        int authored = java.util.Collections.frequency(ComposeScreen.texts(detail.getWindow().getDecorView()), "Alice Admin");
        // the foreground service the queue starts, run as the system runs it
        ServiceController<UploadQueueForegroundService> service = Robolectric.buildService(UploadQueueForegroundService.class).create();
        try {
            assertEquals(SplashActivity.class.getName(), shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent)
                    .getSavedIntent().getComponent().getClassName());
            File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long-pressure-trace.csv");
            Files.write(log.toPath(), new byte[1536 * 1024]);
            View screen = compose(detail, "Trace not needed");
            attach(screen, "attachment_document", log);
            // The server answers nothing while the upload runs: a thread holds it, finds the progress notification and hands its
            // cancel action to the receiver, as the system does when it is tapped, and lets the server go once the queue stops.
            Object store = ReflectionHelpers.getField(flow.backend, "store");
            NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
            java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
            Throwable[] failed = {null};
            Thread server = new Thread(() -> {
                synchronized (store) {
                    held.countDown();
                    try {
                        Notification progress = null;
                        for (long end = System.currentTimeMillis() + 30000; progress == null || progress.actions == null; Thread.sleep(20)) {
                            progress = shadowOf(notifications).getNotification(912);
                            if (System.currentTimeMillis() > end) {
                                throw new AssertionError("no progress notification");
                            }
                        }
                        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() != null) {
                            // the queue's stops before this upload
                        }
                        new UploadingActionBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                                shadowOf(progress.actions[0].actionIntent).getSavedIntent());
                        for (long end = System.currentTimeMillis() + 15000;
                                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService() == null; Thread.sleep(20)) {
                            if (System.currentTimeMillis() > end) {
                                throw new AssertionError("the queue did not stop");
                            }
                        }
                    } catch (Throwable e) {
                        failed[0] = e;
                    }
                }
            });
            server.start();
            held.await();
            ComposeScreen.clickFrom(screen, StartFlow.text("new_note_title"));
            StartFlow.waitFor(() -> !server.isAlive());
            if (failed[0] != null) {
                throw new AssertionError(failed[0]);
            }
            try {
                serverNote("Trace not needed");
                throw new IllegalStateException("the cancelled note reached the server");
            } catch (AssertionError expected) {
                // no such note
            }
            // The cancelled note heads the tab; retried, it is sent with its file.
            assertEquals(log.getName(), retried(detail, authored, "Trace not needed").getAsJsonArray("attachments").get(0)
                    .getAsJsonObject().get("attachment_name").getAsString());
        } finally {
            service.destroy();
        }
    }

    /**
     * The queue uploads a large file but the server refuses the note itself once; the note, failed, heads the tab, and
     * its sheet's Retry sends it again with the file uploaded before.
     */
    @Test
    public void retriedNoteKeepsItsUploadedFile() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        int authored = java.util.Collections.frequency(ComposeScreen.texts(detail.getWindow().getDecorView()), "Alice Admin");
        refuseOnce("POST", "api/jobs/jb000000-0000-4000-8000-000000000001/note");
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "second-pressure-trace.csv");
        Files.write(log.toPath(), new byte[1536 * 1024]);
        send(detail, "Trace sent again", log);
        assertEquals(log.getName(), retried(detail, authored, "Trace sent again").getAsJsonArray("attachments").get(0)
                .getAsJsonObject().get("attachment_name").getAsString());
    }

    /** Once the admin's failed note heads the tab (its retry button after her name), taps Retry on its sheet; the note the server then holds. */
    private JsonObject retried(AppCompatActivity detail, int authored, String text) throws Exception {
        View notes = detail.getWindow().getDecorView();
        SemanticsNode[] retry = {null};
        StartFlow.waitFor(() -> (retry[0] = failedNoteButton(notes, authored + 1)) != null);
        // The button's icon is named for what it does.
        assertEquals(StartFlow.text("retry"), retry[0].getChildren().get(0).getConfig()
                .get(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getContentDescription()).get(0));
        click(notes, retry[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment sheet = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof app.notes.adapter.NoteUploadDialog).findFirst().get();
        assertEquals(StartFlow.text("retry"), ((TextView) sheet.requireView().findViewById(StartFlow.id("titleText"))).getText().toString());
        for (String icon : new String[] {"iconCenter", "iconTrailing", "iconStart"}) {
            org.junit.Assert.assertNotNull(icon, ((android.widget.ImageView) sheet.requireView().findViewById(StartFlow.id(icon))).getDrawable());
        }
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("infoCard")));
        return savedNote(text);
    }

    /** The button after the first note's author once the tab lists that many of the admin's notes, unless a spinner comes first. */
    private static SemanticsNode failedNoteButton(View notes, int authored) {
        List<String> texts = ComposeScreen.texts(notes);
        if (java.util.Collections.frequency(texts, "Alice Admin") != authored) {
            return null;
        }
        List<SemanticsNode> nodes = ComposeScreen.nodes(notes);
        int i = 0;
        while (!"Alice Admin".equals(ComposeScreen.text(nodes.get(i)))) {
            i++;
        }
        while (++i < nodes.size()) {
            if (nodes.get(i).getConfig().contains(androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getProgressBarRangeInfo())) {
                return null;
            }
            if (nodes.get(i).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                return nodes.get(i);
            }
        }
        return null;
    }

    /** The stand-in refuses the first call of this method and path (a server failing for a moment), then answers it as before. */
    private void refuseOnce(String method, String path) {
        List<Object> routes = ReflectionHelpers.getField(flow.backend, "routes");
        for (int i = 0; i < routes.size(); i++) {
            Object route = routes.get(i);
            java.util.regex.Pattern pattern = ReflectionHelpers.callInstanceMethod(route, "pattern");
            if (method.equals(ReflectionHelpers.callInstanceMethod(route, "method")) && pattern.matcher(path).matches()) {
                app.field.backend.BackendServer.Handler handler = ReflectionHelpers.callInstanceMethod(route, "handler");
                java.util.concurrent.atomic.AtomicBoolean refused = new java.util.concurrent.atomic.AtomicBoolean();
                app.field.backend.BackendServer.Handler once = r -> {
                    if (refused.compareAndSet(false, true)) {
                        throw new app.field.backend.BackendServer.ApiError(500, "Try again later");
                    }
                    return handler.handle(r);
                };
                routes.set(i, ReflectionHelpers.callConstructor(route.getClass(),
                        ReflectionHelpers.ClassParameter.from(String.class, method),
                        ReflectionHelpers.ClassParameter.from(java.util.regex.Pattern.class, pattern),
                        ReflectionHelpers.ClassParameter.from(List.class, ReflectionHelpers.callInstanceMethod(route, "names")),
                        ReflectionHelpers.ClassParameter.from(app.field.backend.BackendServer.Handler.class, once)));
            }
        }
    }

    /** A picked image's edit button opens the image editor; its Done hands back the edited copy, and the note goes out with an image. */
    @Test
    public void editsAPickedImage() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        View notes = detail.getWindow().getDecorView();
        View screen = compose(detail, "Gauge needle marked");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gauge-photo.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        attach(screen, "attachment_image", photo);
        // over the image's preview: its edit button, then its delete button, then its name
        List<SemanticsNode> nodes = ComposeScreen.nodes(screen);
        List<SemanticsNode> buttons = new java.util.ArrayList<>();
        for (int i = 0; !photo.getName().equals(ComposeScreen.text(nodes.get(i))); i++) {
            if (nodes.get(i).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                buttons.add(nodes.get(i));
            }
        }
        click(screen, buttons.get(buttons.size() - 2));
        ShadowActivity.IntentForResult edit = shadowOf(note).getNextStartedActivityForResult();
        Activity editor = StartFlow.start(edit.intent);
        assertEquals(ImageEditorActivity.class, editor.getClass());
        View progress = StartFlow.view(editor, StartFlow.id("groupProgress"));
        StartFlow.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        StartFlow.menuItem(editor, "menuSave");
        StartFlow.waitFor(editor::isFinishing);
        shadowOf(note).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(new File(shadowOf(editor).getResultIntent().getStringExtra("FILE_PATH")).isFile());

        submit(detail, screen);
        StartFlow.waitFor(() -> shown(notes, "Gauge needle marked"));
        assertEquals("IMAGE", serverNote("Gauge needle marked").getAsJsonArray("attachments").get(0).getAsJsonObject()
                .get("attachment_type").getAsString());
    }

    /** The note's options: a note ticked private is saved private. */
    @Test
    public void privateNoteIsSavedPrivate() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        View screen = compose(detail, "Key safe code changed");
        ComposeScreen.clickFrom(screen, StartFlow.text("private_note_label"));
        submit(detail, screen);
        assertTrue(savedNote("Key safe code changed").get("is_private").getAsBoolean());
    }

    /** The note's options: ticked private, the turned screen still shows it ticked; unticked there, the note is saved public. */
    @Test
    public void privateTickSurvivesTurning() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        View screen = compose(detail, "Boiler room unlocked");
        ComposeScreen.clickFrom(screen, StartFlow.text("private_note_label"));
        note = StartFlow.rotate(note);
        View turned = note.getWindow().getDecorView();
        StartFlow.waitFor(() -> ComposeScreen.texts(turned).contains(StartFlow.text("private_note_label")));
        ComposeScreen.clickFrom(turned, StartFlow.text("private_note_label"));
        submit(detail, turned);
        assertTrue(!savedNote("Boiler room unlocked").get("is_private").getAsBoolean());
    }

    /** The note's options: Scan starts the document scanner (a screen of the app), whose page is sent with the note. */
    @Test
    public void scannedPageIsSent() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        View screen = compose(detail, "Signed work sheet");
        shadowOf(flow.app).grantPermissions(android.Manifest.permission.CAMERA);
        ComposeScreen.clickFrom(screen, StartFlow.text("attachment_scan"));
        ShadowActivity.IntentForResult scan = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(com.scanlibrary.ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(flow.app.getPackageManager().resolveActivity(scan.intent, 0) != null);
        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work-sheet.png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(page)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(note).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("scannedResult", page.getPath()));
        StartFlow.waitFor(() -> ComposeScreen.texts(screen).contains(page.getName()));
        submit(detail, screen);
        StartFlow.waitFor(() -> shown(detail.getWindow().getDecorView(), "Signed work sheet"));
        assertEquals(1, serverNote("Signed work sheet").getAsJsonArray("attachments").size());
    }

    /** The note's options: a picked file's rename button renames it; the note goes out with the new name. */
    @Test
    public void pickedFileIsRenamed() throws Exception {
        AppCompatActivity detail = notesOfJob1();
        View screen = compose(detail, "Readings attached");
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "readings.txt");
        Files.writeString(log.toPath(), "1.2 bar\n");
        attach(screen, "attachment_document", log);
        // the first button after the file's name is its rename button
        List<SemanticsNode> nodes = ComposeScreen.nodes(screen);
        int at = 0;
        while (!log.getName().equals(ComposeScreen.text(nodes.get(at)))) {
            at++;
        }
        while (!nodes.get(at).getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            at++;
        }
        click(screen, nodes.get(at));
        StartFlow.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText name = findEditText(rename.getWindow().getDecorView());
        assertEquals("readings", name.getText().toString());
        name.setText("boiler-readings");
        StartFlow.tap(rename.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> ComposeScreen.texts(screen).contains("boiler-readings.txt"));
        submit(detail, screen);
        StartFlow.waitFor(() -> shown(detail.getWindow().getDecorView(), "Readings attached"));
        assertEquals("boiler-readings.txt", serverNote("Readings attached").getAsJsonArray("attachments").get(0).getAsJsonObject()
                .get("attachment_name").getAsString());
    }

    private static android.widget.EditText findEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Six files against the company's limit of five: nothing is sent, and the screen stays open and says why. */
    @Test
    public void refusesMoreFilesThanTheCompanyAllows() throws Exception {
        flow.startBackend(data -> data.getAsJsonObject("company").getAsJsonObject("policy").getAsJsonObject("attachments")
                .addProperty("max_no_of_attachments", 5));
        AppCompatActivity detail = notesOfJob1();
        View screen = compose(detail, "Six readings");
        File[] readings = new File[6];
        for (int i = 0; i < 6; i++) {
            readings[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reading-" + (i + 1) + ".txt");
            Files.writeString(readings[i].toPath(), (i + 1) + " bar\n");
        }
        for (int i = 0; i < 4; i++) {
            attach(screen, "attachment_document", readings[i]);
        }
        // The menu, tapped twice before the picker showed, opens two pickers; their picks make six.
        ComposeScreen.clickFrom(screen, StartFlow.text("attachment_document"));
        ComposeScreen.clickFrom(screen, StartFlow.text("attachment_document"));
        ShadowActivity.IntentForResult first = shadowOf(note).getNextStartedActivityForResult();
        ShadowActivity.IntentForResult second = shadowOf(note).getNextStartedActivityForResult();
        shadowOf(note).receiveResult(first.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(readings[4])));
        shadowOf(note).receiveResult(second.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(readings[5])));
        StartFlow.waitFor(() -> ComposeScreen.texts(screen).contains(readings[5].getName()));
        ComposeScreen.clickFrom(screen, StartFlow.text("new_note_title"));
        StartFlow.waitFor(() -> "A note can hold up to 5 attachments".equals(StartFlow.snackbarText(note)));
        assertTrue(!note.isFinishing());
        try {
            serverNote("Six readings");
            throw new IllegalStateException("the refused note reached the server");
        } catch (AssertionError expected) {
            // no such note
        }
    }

    /** The "+" of a customer's notes tab opens the note screen for the customer; a note with a file reaches the customer's notes and the tab. */
    @Test
    public void addsACustomerNoteWithAFile() throws Exception {
        AppCompatActivity detail = (AppCompatActivity) CustomerDetailJobTest.openCustomer(flow, "Grace Hopper");
        StartFlow.tab(detail, StartFlow.text("notes"));
        androidx.recyclerview.widget.RecyclerView notes = StartFlow.list(detail, app.inject.members.CustomerNotesFragment.class);
        StartFlow.waitFor(() -> notes.getAdapter().getItemCount() == 2);
        // The customer's row opened her detail for a result; the note screen is the next one opened so.
        while (shadowOf(detail).getNextStartedActivityForResult() != null) {
            // started before the add button's tap
        }
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab instanceof app.inject.members.CustomerNotesFragment) {
                StartFlow.tap(tab.requireView().findViewById(StartFlow.id("addButton")));
            }
        }
        opened = shadowOf(detail).getNextStartedActivityForResult();
        note = StartFlow.start(opened.intent);
        View screen = note.getWindow().getDecorView();
        StartFlow.waitFor(() -> ComposeScreen.texts(screen).contains(StartFlow.text("attachment_document")));
        setText(screen, "Meter cupboard plan");
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meter-cupboard.txt");
        Files.writeString(plan.toPath(), "left of the front door\n");
        attach(screen, "attachment_document", plan);
        submit(detail, screen);
        StartFlow.waitFor(() -> notes.getAdapter().getItemCount() == 3);

        String token = flow.token("admin@demo.example", "admin123");
        JsonObject sent = null;
        for (JsonElement n : JsonParser.parseString(flow.call("api/customers/cu000000-0000-4000-8000-000000000001/note", token, null))
                .getAsJsonObject().getAsJsonArray("data")) {
            if ("Meter cupboard plan".equals(n.getAsJsonObject().get("note").getAsString())) {
                sent = n.getAsJsonObject();
            }
        }
        assertEquals("meter-cupboard.txt", sent.getAsJsonArray("attachments").get(0).getAsJsonObject().get("attachment_name").getAsString());
    }

    /** Drawer, jobs, job #1 and its notes tab, once its notes show; over the seed unless the test started the stand-in. */
    private AppCompatActivity notesOfJob1() throws Exception {
        if (flow.backend == null) {
            flow.startBackend();
        }
        AppCompatActivity detail = (AppCompatActivity) flow.openJob(flow.toHome(), "#1 Boiler pressure drop");
        StartFlow.tab(detail, StartFlow.text("tabTitle3"));
        StartFlow.waitFor(() -> ComposeScreen.texts(detail.getWindow().getDecorView()).contains("Alice Admin"));
        return detail;
    }

    /** Taps the notes tab's add button, writes the text, attaches the file (if any) through the picker and sends. */
    private void send(AppCompatActivity detail, String text, File file) throws Exception {
        View screen = compose(detail, text);
        if (file != null) {
            attach(screen, "attachment_document", file);
        }
        submit(detail, screen);
    }

    private ShadowActivity.IntentForResult opened;
    private Activity note;

    /** Taps the notes tab's add button and writes the text on the note screen it opens. */
    private View compose(AppCompatActivity detail, String text) throws Exception {
        View tab = null;
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof BrareDexFragment) {
                tab = f.requireView();
            }
        }
        List<SemanticsNode> nodes = ComposeScreen.nodes(tab);
        SemanticsNode add = null;
        for (SemanticsNode n : nodes) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                add = n;
            }
        }
        click(tab, add);
        opened = shadowOf(detail).getNextStartedActivityForResult();
        note = StartFlow.start(opened.intent);
        View screen = note.getWindow().getDecorView();
        StartFlow.waitFor(() -> ComposeScreen.texts(screen).contains(StartFlow.text("attachment_document")));
        setText(screen, text);
        return screen;
    }

    /** Picks the file in the system picker that the attachment option (a string's name) opens. */
    private void attach(View screen, String option, File file) throws Exception {
        ComposeScreen.clickFrom(screen, StartFlow.text(option));
        ShadowActivity.IntentForResult pick = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(note).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        StartFlow.waitFor(() -> ComposeScreen.texts(screen).contains(file.getName()));
    }

    /** Sends the note and hands the screen's result back to the tab. */
    private void submit(AppCompatActivity detail, View screen) throws Exception {
        // the send button follows the screen's title
        ComposeScreen.clickFrom(screen, StartFlow.text("new_note_title"));
        StartFlow.waitFor(note::isFinishing);
        shadowOf(detail).receiveResult(opened.intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
    }

    /** Whether a note's text (drawn by a plain text view inside the Compose list) reads text, once the list has drawn. */
    private static boolean shown(View view, String text) {
        ComposeScreen.texts(view);
        return has(view, text);
    }

    /** The controls under the view that a user sees but that show no word and no image (buttons, chips, switches, image buttons). */
    static List<String> blankControls(View view) {
        List<String> blank = new java.util.ArrayList<>();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return blank;
        }
        boolean word = view instanceof android.widget.Button && (((TextView) view).length() > 0
                || view instanceof com.google.android.material.button.MaterialButton && ((com.google.android.material.button.MaterialButton) view).getIcon() != null);
        boolean image = view instanceof android.widget.ImageButton && ((android.widget.ImageView) view).getDrawable() != null;
        if ((view instanceof android.widget.Button && !word) || (view instanceof android.widget.ImageButton && !image)) {
            blank.add(view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            blank.addAll(blankControls(((ViewGroup) view).getChildAt(i)));
        }
        return blank;
    }

    /** Whether a text view in the tree reads text. */
    static boolean has(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void click(View screen, SemanticsNode node) {
        ComposeScreen.tap(screen, node);
    }

    @SuppressWarnings("unchecked")
    private static void setText(View screen, String text) {
        for (SemanticsNode n : ComposeScreen.nodes(screen)) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
                ((AccessibilityAction<Function1<AnnotatedString, Boolean>>) n.getConfig().get(SemanticsActions.INSTANCE.getSetText()))
                        .getAction().invoke(new AnnotatedString(text, java.util.Collections.emptyList(), java.util.Collections.emptyList()));
                return;
            }
        }
        throw new AssertionError("no text field");
    }

    /** Job 1's note with this text as the server keeps it. */
    /** The server's note with this text, once it has arrived. */
    private JsonObject savedNote(String text) throws Exception {
        StartFlow.waitFor(() -> {
            try {
                return serverNote(text) != null;
            } catch (Exception | AssertionError e) {
                return false;
            }
        });
        return serverNote(text);
    }

    private JsonObject serverNote(String text) throws Exception {
        String token = flow.token("admin@demo.example", "admin123");
        for (JsonElement n : JsonParser.parseString(flow.call("api/jobs/jb000000-0000-4000-8000-000000000001/note", token, null))
                .getAsJsonObject().getAsJsonArray("data")) {
            if (text.equals(n.getAsJsonObject().get("note").getAsString())) {
                return n.getAsJsonObject();
            }
        }
        throw new AssertionError("no such note");
    }
}
