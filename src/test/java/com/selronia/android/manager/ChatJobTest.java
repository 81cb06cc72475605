package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.binding2.ChatViewBinding;
import co.zuper.view.chatview.ChatView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import resource.ResourceStatus;

/**
 * The job chat. From the jobs list ("View all") a job's detail opens; its chat tab loads the
 * job's messages (marking them read), and a typed message or an attachment goes out over the chat socket and
 * shows once the server has it (the stand-in's ChatServer, at the system property chat.url).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        System.clearProperty("chat.url");
        flow.stop();
    }

    @Test
    public void sentMessageShows() throws Exception {
        flow.startBackend();
        System.setProperty("chat.url", flow.backend.chat(0).url());
        Activity home = flow.toHome();
        Activity detail = flow.openJob(home, "#3 Annual boiler service");

        // The job's messages load first: a first page that arrives after the send clears the list, the sent message too.
        ChatView chat = openChat(detail);
        find(chat, EditText.class).get(0).setText("On my way");
        List<ImageButton> buttons = find(chat, ImageButton.class);
        StartFlow.tap(buttons.get(buttons.size() - 1));

        RecyclerView rows = find(chat, RecyclerView.class).get(0);
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("On my way", ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("textMessage"))).getText().toString());
    }

    /** Read marks: a message from Fred waits unread on job #2; its chat, opened, shows it and marks it read on the server. */
    @Test
    public void openedChatMarksTheMessagesRead() throws Exception {
        flow.startBackend(data -> data.getAsJsonArray("messages").add(com.google.gson.JsonParser.parseString(
                "{\"message_uid\":\"ms000000-0000-4000-8000-000000006101\",\"job_uid\":\"jb000000-0000-4000-8000-000000000002\","
                + "\"message_type\":\"TEXT\",\"message\":\"Leak fixed, drying out\",\"created_at\":\"2026-03-02T10:00:00.000Z\","
                + "\"sender\":{\"user_uid\":\"u0000000-0000-4000-8000-000000000003\",\"first_name\":\"Fred\",\"last_name\":\"Tech\"},"
                + "\"_read_by\":[\"u0000000-0000-4000-8000-000000000003\"]}")));
        System.setProperty("chat.url", flow.backend.chat(0).url());
        String unread = "api/messaging/message/unread-count?job_uid=jb000000-0000-4000-8000-000000000002";
        String token = flow.token("admin@demo.example", "admin123");
        assertEquals(1, com.google.gson.JsonParser.parseString(flow.call(unread, token, null)).getAsJsonObject().get("count").getAsInt());
        ChatView chat = openChat(flow.openJob(flow.toHome(), "#2 Radiator leak in hallway"));
        RecyclerView rows = find(chat, RecyclerView.class).get(0);
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        StartFlow.waitFor(() -> {
            try {
                return com.google.gson.JsonParser.parseString(flow.call(unread, token, null)).getAsJsonObject().get("count").getAsInt() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Attachments: the attach button's sheet (its sources named), a recorded video: the file is uploaded and goes out as the message's attachment. */
    @Test
    public void recordedVideoIsSentAsAnAttachment() throws Exception {
        flow.startBackend();
        System.setProperty("chat.url", flow.backend.chat(0).url());
        org.robolectric.Shadows.shadowOf(flow.app).grantPermissions(android.Manifest.permission.CAMERA);
        Activity detail = flow.openJob(flow.toHome(), "#3 Annual boiler service");
        ChatView chat = openChat(detail);
        androidx.fragment.app.DialogFragment sheet = attachSheet(detail, chat);
        // Each of the sheet's six sources shows its icon and its name.
        for (String source : new String[] {"audio", "camera", "document", "gallery", "scan", "video"}) {
            org.junit.Assert.assertNotNull(source, ((android.widget.ImageView) sheet.requireView().findViewById(StartFlow.id(source + "Icon"))).getDrawable());
            org.junit.Assert.assertTrue(source, ((TextView) sheet.requireView().findViewById(StartFlow.id(source + "Label"))).length() > 0);
        }
        assertEquals("Video", ((TextView) sheet.requireView().findViewById(StartFlow.id("videoLabel"))).getText().toString());
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("videoIcon")));
        org.robolectric.shadows.ShadowActivity.IntentForResult record = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult();
        java.io.File video = java.io.File.createTempFile("site", ".mp4");
        java.nio.file.Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        org.robolectric.Shadows.shadowOf(detail).receiveResult(record.intent, Activity.RESULT_OK,
                new android.content.Intent().putExtra("FILE_PATH", video.getPath()));
        String token = flow.token("admin@demo.example", "admin123");
        StartFlow.waitFor(() -> {
            try {
                return flow.call("api/messaging/message?job_uid=jb000000-0000-4000-8000-000000000003&page=1&count=10", token, null)
                        .contains("attachement_url");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        RecyclerView rows = find(chat, RecyclerView.class).get(0);
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** A company whose policy sets no attachment limit: a 21 MB video recorded for the chat is refused against the 20 MB default, with a message. */
    @Test
    public void videoOverTheDefaultLimitIsRefused() throws Exception {
        flow.startBackend(data -> data.getAsJsonObject("company").getAsJsonObject("policy").remove("attachments"));
        System.setProperty("chat.url", flow.backend.chat(0).url());
        org.robolectric.Shadows.shadowOf(flow.app).grantPermissions(android.Manifest.permission.CAMERA);
        Activity detail = flow.openJob(flow.toHome(), "#3 Annual boiler service");
        ChatView chat = openChat(detail);
        StartFlow.tap(attachSheet(detail, chat).requireView().findViewById(StartFlow.id("videoIcon")));
        org.robolectric.shadows.ShadowActivity.IntentForResult record = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult();
        java.io.File video = new java.io.File(flow.app.getCacheDir(), "site-walk.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[21 * 1024 * 1024]);
        org.robolectric.Shadows.shadowOf(detail).receiveResult(record.intent, Activity.RESULT_OK,
                new android.content.Intent().putExtra("FILE_PATH", video.getPath()));
        StartFlow.waitFor(() -> StartFlow.snackbarText(detail) != null);
        assertEquals("Files can be at most 20 MB. site-walk.mp4 is 21 MB.", StartFlow.snackbarText(detail));
    }

    /** The chat's attach button (the one before Send) tapped: its sheet of sources. */
    private static androidx.fragment.app.DialogFragment attachSheet(Activity detail, ChatView chat) throws Exception {
        List<ImageButton> buttons = find(chat, ImageButton.class);
        StartFlow.tap(buttons.get(buttons.size() - 2));
        return JobDetailJobTest.waitForDialog(detail);
    }

    /** The detail's chat tab, once its first page has loaded. */
    private static ChatView openChat(Activity detail) throws Exception {
        StartFlow.tab(detail, StartFlow.text("tabTitle4"));
        StartFlow.waitFor(() -> find(detail.getWindow().getDecorView(), ChatView.class).size() == 1);
        ChatView chat = find(detail.getWindow().getDecorView(), ChatView.class).get(0);
        StartFlow.waitFor(() -> {
            ChatViewBinding shown = DataBindingUtil.findBinding(chat);
            return shown != null && shown.getViewModel() != null && shown.getViewModel().status != ResourceStatus.LOADING;
        });
        return chat;
    }

    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
