/*
 * Robolectric tests of the to-do screens, reached from home through the notifications list by
 * toTodos. When a test needs different seed data, it changes it through startBackend's callback.
 * Each test acts through the UI, then checks server state with get, which calls the backend
 * directly with the token the app stored in its preferences. Row positions and titles assume the
 * seeded to-dos. BRAKE_PADS and VAN_INSURANCE identify two of them and are matched as substrings
 * of whole JSON responses.
 */
package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.AppPreferences;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import zuper.features.todo.todolisting.TodoActivity;

/** The to-do list (from a to-do notification), a new to-do, one to-do and completing it, deleting one, the completed to-dos. */
@RunWith(RobolectricTestRunner.class)
public class TodoJobTest {
    private final StartFlow flow = new StartFlow();

    @After
    public void stop() {
        flow.stop();
    }

    /**
     * The list shows the user's open to-dos under "mine" and the others' after; a new to-do is refused without a title, then
     * saved; a finger on a to-do's title changes nothing, a swipe shows its edit and delete buttons, and delete deletes it.
     */
    @Test
    public void listAndNewTodo() throws Exception {
        flow.startBackend();
        AppCompatActivity todos = toTodos();
        RecyclerView rows = rows(todos);
        // Four adapter items with the seeded data; the two to-do titles checked sit at positions 1
        // and 3.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Order brake pads", title(rows, 1));
        assertEquals("Call the supplier", title(rows, 3));

        StartFlow.tap(StartFlow.view(todos, StartFlow.id("fab_add_todo")));
        // Robolectric records the started intent instead of running it, so the test starts the
        // form itself and later feeds its result back.
        ShadowActivity.IntentForResult add = shadowOf(todos).getNextStartedActivityForResult();
        Activity form = StartFlow.start(add.intent);
        // Saving without a title must set the title field's error and leave the form open.
        StartFlow.tap(StartFlow.view(form, StartFlow.id("btn_add_todo")));
        TextInputLayout title = StartFlow.view(form, StartFlow.id("textinput_title"));
        assertEquals(StartFlow.text("new_todo_enter_title"), String.valueOf(title.getError()));
        assertFalse(form.isFinishing());
        StartFlow.type(form, StartFlow.id("et_title"), "Check the ladder");
        StartFlow.type(form, StartFlow.id("et_content"), "Before Monday's roof job.");
        StartFlow.tap(StartFlow.view(form, StartFlow.id("btn_add_todo")));
        StartFlow.waitFor(form::isFinishing);
        // The form's result is delivered by hand, which is what makes the list reload with the new
        // to-do.
        shadowOf(todos).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 5);
        // This relies on the server listing the new to-do first among open ones, saved with
        // priority LOW when none was picked.
        JsonObject saved = get("api/todo?is_done=false").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("Check the ladder", saved.get("title").getAsString());
        assertEquals("LOW", saved.get("priority").getAsString());

        View row = StartFlow.row(rows, "title_text", "Order brake pads");
        View onTitle = row.findViewById(StartFlow.id("title_text"));
        // Touches near both ends of the title; afterwards the to-do must be neither completed nor
        // removed on the server.
        StartFlow.finger(onTitle, 20, onTitle.getHeight() / 2f);
        StartFlow.finger(onTitle, onTitle.getWidth() - 20, onTitle.getHeight() / 2f);
        // Idles the main looper every 20 ms for about a second, so delayed work from the touches
        // runs before the server is checked.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(get("api/todo?is_done=false").toString().contains(BRAKE_PADS));
        assertFalse(get("api/todo?is_done=true").toString().contains(BRAKE_PADS));
        // The swipe should reveal the row's edit and delete buttons behind its front layer.
        StartFlow.swipe(row, true);
        View edit = row.findViewById(StartFlow.id("edit_button"));
        // Child 1 is taken as the row's front layer; edit must sit at or past its right edge,
        // meaning it is revealed beside it and not under it.
        View front = ((ViewGroup) row).getChildAt(1);
        assertTrue(StartFlow.onScreen(edit) && on(edit)[0] >= on(front)[0] + front.getWidth());
        StartFlow.finger(row.findViewById(StartFlow.id("delete_button")), -1, -1);
        // Delete must drop the to-do from the open list without marking it done.
        StartFlow.waitFor(() -> !get("api/todo?is_done=false").toString().contains(BRAKE_PADS));
        assertFalse(get("api/todo?is_done=true").toString().contains(BRAKE_PADS));
    }

    /** With the device offline, a pull down the list offers its Retry, and its spinner stops. */
    @Test
    public void pullOfflineStopsTheSpinner() throws Exception {
        flow.startBackend();
        AppCompatActivity todos = toTodos();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = StartFlow.view(todos, StartFlow.id("swipe_refresh"));
        flow.offline();
        DrawerListsJobTest.pull(rows(todos));
        // Offline, the list's state view shows its Retry text.
        StartFlow.waitFor(() -> StartFlow.shown(todos, StartFlow.text("states_retry")));
        // The pull must not leave the refresh spinner running once the offline state is shown.
        assertFalse(refresh.isRefreshing());
    }

    /** The list's overflow, "Completed to-dos": the done to-dos, listed; a row's delete deletes its to-do. */
    @Test
    public void completedTodosListed() throws Exception {
        flow.startBackend();
        AppCompatActivity todos = toTodos();
        StartFlow.menuItem(todos, "action_completed_todo");
        Activity completed = flow.next(todos);
        RecyclerView done = StartFlow.view(completed, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> done.getAdapter() != null && done.getAdapter().getItemCount() > 0);
        // The row is found by its title text among the completed to-dos.
        View row = StartFlow.row(done, "title_text", "Renew van insurance");
        StartFlow.swipe(row, true);
        StartFlow.finger(row.findViewById(StartFlow.id("delete_button")), -1, -1);
        // Deleting from the completed list removes the to-do from the done list, and it must not
        // reappear as open.
        StartFlow.waitFor(() -> !get("api/todo?is_done=true").toString().contains(VAN_INSURANCE));
        assertFalse(get("api/todo?is_done=false").toString().contains(VAN_INSURANCE));
    }

    /** Completed to-dos: with 22 more done to-dos (23), the first page shows 20; reaching its end adds the other 3. */
    @Test
    public void completedTodosNextPage() throws Exception {
        // Seed data is edited before the backend starts, so the app sees 23 done to-dos from its
        // first request.
        flow.startBackend(data -> {
            com.google.gson.JsonArray all = data.getAsJsonArray("todos");
            for (int i = 1; i <= 22; i++) {
                // deepCopy gives each added element its own object; adding the same element 22
                // times would share one object.
                JsonObject copy = all.get(2).getAsJsonObject().deepCopy();
                // Two-digit formatting keeps the uids distinct, so i = 7 ends in 07 and i = 22
                // ends in 22.
                copy.addProperty("todo_uid", String.format("td000000-0000-4000-8000-0000000016%02d", i));
                all.add(copy);
            }
        });
        AppCompatActivity todos = toTodos();
        StartFlow.menuItem(todos, "action_completed_todo");
        RecyclerView done = StartFlow.view(flow.next(todos), StartFlow.id("recyclerView"));
        // The first page holds 20 of the 23 done to-dos.
        StartFlow.waitFor(() -> done.getAdapter() != null && done.getAdapter().getItemCount() == 20);
        // Bringing position 19, the last of the first page, into view is what should load the next
        // page.
        StartFlow.row(done, 19);
        // getItems counts every loaded item: the seeded done to-do plus its 22 copies gives 23.
        StartFlow.waitFor(() -> ((app.paging.PagedRecyclerAdapter<?>) done.getAdapter()).getItems().size() == 23);
    }

    /** A row's check box shows the to-do (its title, assigner); its Done button marks it done on the server. */
    @Test
    public void todoShownThenCompleted() throws Exception {
        flow.startBackend();
        AppCompatActivity todos = toTodos();
        RecyclerView rows = rows(todos);
        // The check box opens the to-do's sheet instead of completing it directly.
        StartFlow.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(StartFlow.id("done_check_box")));
        // Idling lets the fragment transaction that shows the sheet commit before the fragments
        // are searched.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = null;
        // If several DialogFragments are attached, the last one in the list is used.
        for (Fragment f : todos.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                sheet = (DialogFragment) f;
            }
        }
        TextView title = sheet.requireView().findViewById(StartFlow.id("title_text"));
        StartFlow.waitFor(() -> "Order brake pads".equals(title.getText().toString()));
        TextView assigned = sheet.requireView().findViewById(StartFlow.id("assigned_text"));
        // assigned_by_x is looked up by name at runtime and formatted with the assigner's name as
        // its argument.
        assertEquals(todos.getString(todos.getResources().getIdentifier("assigned_by_x", "string", todos.getPackageName()), "Alice Admin"), assigned.getText().toString());
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("done_button")));
        // Completion shows up on the server as the brake pads uid appearing among done to-dos.
        StartFlow.waitFor(() -> get("api/todo?is_done=true").toString().contains("td000000-0000-4000-8000-000000001501"));
    }

    /** A to-do about a job: its sheet's related line opens that job. */
    @Test
    public void relatedJobOpens() throws Exception {
        // Only the brake pads to-do gets a related JOB object pointing at a job uid.
        flow.startBackend(data -> data.getAsJsonArray("todos").forEach(t -> {
            if (BRAKE_PADS.equals(t.getAsJsonObject().get("todo_uid").getAsString())) {
                JsonObject related = new JsonObject();
                related.addProperty("type", "JOB");
                related.addProperty("value", "jb000000-0000-4000-8000-000000000003");
                t.getAsJsonObject().add("related", related);
            }
        }));
        AppCompatActivity todos = toTodos();
        RecyclerView rows = rows(todos);
        StartFlow.tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(StartFlow.id("done_check_box")));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = null;
        for (Fragment f : todos.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                sheet = (DialogFragment) f;
            }
        }
        TextView related = sheet.requireView().findViewById(StartFlow.id("related_text"));
        // The related line becomes visible only after the to-do's details are bound, so the test
        // waits for it.
        StartFlow.waitFor(() -> related.getVisibility() == View.VISIBLE);
        StartFlow.tap(related);
        assertEquals(zuper.features.job_detail.jobdetail.JobDetailsActivity.class, flow.next(todos).getClass());
    }

    /** Home, Notifications, the to-do notification: the to-do list, loaded. */
    private AppCompatActivity toTodos() throws Exception {
        Activity home = flow.toHome();
        StartFlow.drawer(home, 17);
        RecyclerView notes = StartFlow.list(StartFlow.view(home, StartFlow.id("frame")));
        // At least four notifications must be laid out; getChildAt(3) is the fourth laid-out
        // child, not an adapter position.
        StartFlow.waitFor(() -> ActivityLogJobTest.laidOut(notes) >= 4);
        StartFlow.tap(notes.getChildAt(3));
        AppCompatActivity todos = (AppCompatActivity) flow.next(home);
        assertEquals(TodoActivity.class, todos.getClass());
        RecyclerView rows = rows(todos);
        // The list loads asynchronously, so the test waits for at least the four seeded items.
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() >= 4);
        return todos;
    }

    private static final String BRAKE_PADS = "td000000-0000-4000-8000-000000001501";
    private static final String VAN_INSURANCE = "td000000-0000-4000-8000-000000001503";

    /**
     * Returns the view's x and y in window coordinates, used to compare horizontal positions.
     */
    private static int[] on(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    private static RecyclerView rows(Activity todos) {
        return StartFlow.view(todos, StartFlow.id("recycler_todo"));
    }

    private static String title(RecyclerView rows, int position) {
        // The position must already be laid out; findViewHolderForAdapterPosition returns null
        // otherwise.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(StartFlow.id("title_text"))).getText().toString();
    }

    private JsonObject get(String path) {
        // Goes straight to the backend with OkHttp, sending the app's stored token as a bearer
        // token, so the check doesn't depend on the UI.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(flow.backend.baseUrl() + path)
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build()).execute()) {
            // The response body is parsed as a JSON object; the callers read its data field or
            // search its whole text.
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            // IOException is wrapped so get can be called inside the waitFor lambdas, which don't
            // declare checked exceptions.
            throw new AssertionError(e);
        }
    }
}
