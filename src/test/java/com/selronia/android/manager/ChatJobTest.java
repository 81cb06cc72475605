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
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import resource.ResourceStatus;

/**
 * Job 39: the job chat. From the jobs list ("View all") a job's detail opens; its chat tab loads the
 * job's messages, and a typed message goes out over the chat socket and shows once the server has
 * it (the stand-in's ChatServer, at the system property chat.url).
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

        TabLayout tabs = StartFlow.view(detail, StartFlow.id("tabs"));
        tabs.getTabAt(3).select();
        StartFlow.waitFor(() -> find(detail.getWindow().getDecorView(), ChatView.class).size() == 1);
        ChatView chat = find(detail.getWindow().getDecorView(), ChatView.class).get(0);
        // The job's messages load first: a first page that arrives after the send clears the list, the sent message too.
        StartFlow.waitFor(() -> {
            ChatViewBinding shown = DataBindingUtil.findBinding(chat);
            return shown != null && shown.getViewModel() != null && shown.getViewModel().status != ResourceStatus.LOADING;
        });
        find(chat, EditText.class).get(0).setText("On my way");
        List<ImageButton> buttons = find(chat, ImageButton.class);
        buttons.get(buttons.size() - 1).performClick();

        RecyclerView rows = find(chat, RecyclerView.class).get(0);
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("On my way", ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("textMessage"))).getText().toString());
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
