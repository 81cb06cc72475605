package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.paging.PagedRecyclerAdapter;
import app.prefs.AppPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A job opened from the jobs list (drawer 2, "View all", a row) shows its tabs; the status tab
 * changes its status through the picker (and a status's checklist or template preview), the menu's edit dialog its title and
 * priority, the assignment screen its users and the products tab a part's quantity and price.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobTest {
    private final StartFlow flow = new StartFlow();

    /** Job #3 with one part, the filter cartridge. */
    private static final String PART_ON_JOB_3 = "{\"job\":{\"job_uid\":\"jb000000-0000-4000-8000-000000000003\",\"products\":[{\"product_uid\":"
            + "\"pr000000-0000-4000-8000-000000000001\",\"product_id\":\"P-100\",\"product_name\":\"Filter cartridge\",\"quantity\":1,\"price\":12.5}]}}";

    @After
    public void stop() {
        flow.stop();
    }

    /** The newest job (#3) opens with its number as title, six tabs and its title on the details tab. */
    @Test
    public void detailShowsTheJobWithItsTabs() throws Exception {
        Activity detail = openNewestJob();
        assertEquals("#JOB3", ((AppCompatActivity) detail).getSupportActionBar().getTitle().toString());
        // The toolbar's title and the tabs show above the tab's page.
        assertTrue(StartFlow.shows(detail, "#JOB3") && StartFlow.shows(detail, "Activities"));
        TabLayout tabs = StartFlow.view(detail, StartFlow.id("tabs"));
        assertEquals(6, tabs.getTabCount());
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(java.util.Arrays.asList("Details", "Status", "Notes", "Chat", "Products", "Activities"), titles);
        TextView title = StartFlow.view(detail, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Annual boiler service".equals(title.getText().toString()));
    }

    /** The status tab's picker lists the category's statuses; picking "Started" sends it and the tab shows it. */
    @Test
    public void statusPickerChangesTheStatus() throws Exception {
        Activity detail = openNewestJob();
        StartFlow.tab(detail, "Status");
        shadowOf(Looper.getMainLooper()).idle();
        TextView current = StartFlow.view(detail, StartFlow.id("textCurrentStatus"));
        StartFlow.waitFor(() -> "New".equals(current.getText().toString()));
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonChangeStatus")));
        DialogFragment picker = waitForDialog(detail);
        RecyclerView statuses = picker.requireView().findViewById(StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> statuses.getAdapter().getItemCount() == 4);
        StartFlow.tap(statuses.getChildAt(1).findViewById(StartFlow.id("cardStatus")));
        StartFlow.waitFor(() -> "Started".equals(current.getText().toString()));
        assertEquals("Started", job(3).getAsJsonObject("current_job_status").get("status_name").getAsString());
    }

    /**
     * With a checklist: "Completed" opens its checklist, whose done asks nothing while the required answer is
     * empty; answered and confirmed, the status goes to the server with the answer.
     */
    @Test
    public void checklistStatusSendsItsAnswers() throws Exception {
        Activity detail = openNewestJob();
        Activity checklist = openStatusChecklist(flow, detail, 2);
        TextView current = StartFlow.view(detail, StartFlow.id("textCurrentStatus"));
        RecyclerView questions = StartFlow.view(checklist, StartFlow.id("recyclerChecklist"));
        StartFlow.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 1);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        StartFlow.tap(StartFlow.view(checklist, StartFlow.id("ivCheckList")));
        assertEquals(before, ShadowDialog.getLatestDialog());
        ((TextView) questions.getChildAt(0).findViewById(StartFlow.id("edit_answer"))).setText("1.4");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        StartFlow.tap(StartFlow.view(checklist, StartFlow.id("ivCheckList")));
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(checklist::isFinishing);
        shadowOf(detail).receiveResult(checklist.getIntent(), shadowOf(checklist).getResultCode(), shadowOf(checklist).getResultIntent());
        StartFlow.waitFor(() -> "Completed".equals(current.getText().toString()));
        com.google.gson.JsonArray history = job(3).getAsJsonArray("job_status");
        JsonObject answer = history.get(history.size() - 1).getAsJsonObject().getAsJsonArray("checklist").get(0).getAsJsonObject();
        assertEquals("Pressure after the repair (bar)", answer.get("question").getAsString());
        assertEquals("1.4", answer.get("answer").getAsString());
    }

    /** A product question (required): the checklist's job-products field picks the job's part, which goes with the status's answers. */
    @Test
    public void checklistProductQuestionTakesTheJobsPart() throws Exception {
        flow.startBackend(data -> data.getAsJsonArray("job_categories").get(0).getAsJsonObject().getAsJsonArray("_job_statuses").get(2)
                .getAsJsonObject().getAsJsonArray("checklist").add(JsonParser.parseString("{\"_id\":\"cl000000-0000-4000-8000-000000006102\","
                        + "\"field_name\":\"Parts used\",\"field_type\":\"LOOKUP\",\"lookup_module\":\"JOB_PRODUCT\",\"is_required\":true,"
                        + "\"is_dependent\":false,\"original_template\":{\"validation\":null,\"hide_to_fe\":false,\"index\":1}}")));
        Activity home = flow.toHome();
        put("api/jobs", PART_ON_JOB_3);
        Activity detail = openNewestJob(home);
        Activity checklist = openStatusChecklist(flow, detail, 2);
        RecyclerView questions = StartFlow.view(checklist, StartFlow.id("recyclerChecklist"));
        StartFlow.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        ((TextView) questions.getChildAt(0).findViewById(StartFlow.id("edit_answer"))).setText("1.4");
        StartFlow.tap(questions.getChildAt(1).findViewById(StartFlow.id("ib_add_product")));
        DialogFragment pick = waitForDialog(checklist);
        RecyclerView parts = pick.requireView().findViewById(StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 1);
        StartFlow.tap(parts.getChildAt(0));
        StartFlow.tap(pick.requireView().findViewById(StartFlow.id("listButton")));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        StartFlow.tap(StartFlow.view(checklist, StartFlow.id("ivCheckList")));
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(checklist::isFinishing);
        shadowOf(detail).receiveResult(checklist.getIntent(), shadowOf(checklist).getResultCode(), shadowOf(checklist).getResultIntent());
        StartFlow.waitFor(() -> job(3).getAsJsonArray("job_status").size() == 2);
        com.google.gson.JsonArray history = job(3).getAsJsonArray("job_status");
        String answers = history.get(history.size() - 1).getAsJsonObject().getAsJsonArray("checklist").toString();
        assertEquals(answers, true, answers.contains("Parts used") && answers.contains("Filter cartridge"));
    }

    /** Drafts: a checklist saved as a draft is offered again, with its answer, when the status is picked again. */
    @Test
    public void checklistDraftIsOfferedAgain() throws Exception {
        Activity detail = openNewestJob();
        Activity checklist = openStatusChecklist(flow, detail, 2);
        RecyclerView questions = StartFlow.view(checklist, StartFlow.id("recyclerChecklist"));
        StartFlow.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 1);
        ((TextView) questions.getChildAt(0).findViewById(StartFlow.id("edit_answer"))).setText("1.2");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        StartFlow.tap(StartFlow.view(checklist, StartFlow.id("ivSaveDraft")));
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(checklist::isFinishing);
        Activity again = openStatusChecklist(flow, detail, 2);
        StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        RecyclerView restored = StartFlow.view(again, StartFlow.id("recyclerChecklist"));
        StartFlow.waitFor(() -> restored.getAdapter() != null && restored.getAdapter().getItemCount() == 1);
        assertEquals("1.2", ((TextView) restored.getChildAt(0).findViewById(StartFlow.id("edit_answer"))).getText().toString());
    }

    /**
     * A status that asks for the template preview ("Started", require_preview) opens the preview; the
     * category's template, picked, shows under its name, and nothing is sent until the preview goes on.
     */
    @Test
    public void previewedStatusGoesOnceAccepted() throws Exception {
        flow.startBackend(data -> data.getAsJsonArray("job_categories").get(0).getAsJsonObject().getAsJsonArray("_job_statuses")
                .get(1).getAsJsonObject().addProperty("require_preview", true));
        Activity detail = openNewestJob(flow.toHome());
        Activity preview = openStatusChecklist(flow, detail, 1);
        StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        android.widget.ListView templates = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Repair job card", templates.getAdapter().getItem(0).toString());
        StartFlow.popupRow("Repair job card");
        StartFlow.waitFor(() -> "Repair job card".equals(String.valueOf(((AppCompatActivity) preview).getSupportActionBar().getSubtitle())));
        assertEquals("New", job(3).getAsJsonObject("current_job_status").get("status_name").getAsString());
        StartFlow.tap(StartFlow.view(preview, StartFlow.id("shareButton")));
        StartFlow.waitFor(preview::isFinishing);
        shadowOf(detail).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        TextView current = StartFlow.view(detail, StartFlow.id("textCurrentStatus"));
        StartFlow.waitFor(() -> "Started".equals(current.getText().toString()));
        assertEquals("Started", job(3).getAsJsonObject("current_job_status").get("status_name").getAsString());
    }

    /** The status tab's picker, the status of row {@code row} (2 "Completed", 3 "Cancelled"): the screen it opens (its checklist). */
    static Activity openStatusChecklist(StartFlow flow, Activity detail, int row) throws Exception {
        StartFlow.tab(detail, "Status");
        shadowOf(Looper.getMainLooper()).idle();
        TextView current = StartFlow.view(detail, StartFlow.id("textCurrentStatus"));
        StartFlow.waitFor(() -> "New".equals(current.getText().toString()));
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonChangeStatus")));
        RecyclerView statuses = waitForDialog(detail).requireView().findViewById(StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> statuses.getAdapter().getItemCount() == 4);
        StartFlow.tap(statuses.getChildAt(row).findViewById(StartFlow.id("cardStatus")));
        return flow.next(detail);
    }

    /** On job #2 (New, then Started), the latest entry's rollback takes the job back to New. */
    @Test
    public void latestStatusIsRolledBack() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#2 Radiator leak in hallway");
        StartFlow.tap(statusRows(detail, 2).getChildAt(1).findViewById(StartFlow.id("imageRollback")));
        StartFlow.waitFor(() -> "New".equals(((TextView) StartFlow.view(detail, StartFlow.id("textCurrentStatus"))).getText().toString()));
        assertEquals("New", job(2).getAsJsonObject("current_job_status").get("status_name").getAsString());
    }

    /** On job #2, the earlier entry's delete takes it out of the history; the job stays Started. */
    @Test
    public void earlierStatusIsDeleted() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#2 Radiator leak in hallway");
        StartFlow.tap(statusRows(detail, 2).getChildAt(0).findViewById(StartFlow.id("imageDelete")));
        StartFlow.waitFor(() -> job(2).getAsJsonArray("job_status").size() == 1);
        assertEquals("Started", job(2).getAsJsonObject("current_job_status").get("status_name").getAsString());
    }

    /** On job #2, once the earlier entry is deleted, the one entry left offers no rollback. */
    @Test
    public void entryLeftAfterADeleteOffersNoRollback() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#2 Radiator leak in hallway");
        RecyclerView rows = statusRows(detail, 2);
        StartFlow.tap(rows.getChildAt(0).findViewById(StartFlow.id("imageDelete")));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertFalse(rows.getChildAt(0).findViewById(StartFlow.id("imageRollback")).isShown());
    }

    /** A status sent with a checklist shows its answers (a text, a photo, a file link, a signature, parts, whose "view more" lists them) from the status history's checklist link. */
    @Test
    public void submittedChecklistShowsItsAnswers() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        put("api/jobs/jb000000-0000-4000-8000-000000000003/status", "{\"status_uid\":\"js000000-0000-4000-8000-000000000003\","
                + "\"checklist\":[{\"question\":\"Pressure after the repair (bar)\",\"answer\":\"1.4\",\"type\":\"TEXT\"},"
                + "{\"question\":\"Photo of the gauge\",\"answer\":\"http://127.0.0.1/gauge.jpg\",\"type\":\"IMAGE\"},"
                + "{\"question\":\"Test report\",\"answer\":\"http://127.0.0.1/report.pdf\",\"type\":\"FILE\"},"
                + "{\"question\":\"Customer signature\",\"answer\":\"http://127.0.0.1/sign.png\",\"type\":\"SIGNATURE\","
                + "\"meta_data\":{\"signature_name\":\"Grace Hopper\"}},"
                + "{\"question\":\"Parts used\",\"answer\":\"2\",\"type\":\"LOOKUP\",\"module\":\"PRODUCT\",\"meta_data\":{\"products\":"
                + "[{\"name\":\"Filter cartridge\",\"quantity\":1},{\"name\":\"Pressure valve\",\"quantity\":1}]}}]}");
        Activity detail = openNewestJob(home);
        StartFlow.tap(statusRows(detail, 2).getChildAt(1).findViewById(StartFlow.id("viewChecklist")));
        DialogFragment sheet = waitForDialog(detail);
        RecyclerView answers = sheet.requireView().findViewById(StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> answers.getAdapter().getItemCount() == 5);
        // The text, photo and parts answers read their questions and numbers.
        assertEquals("Pressure after the repair (bar)", ((TextView) answers.getChildAt(0).findViewById(StartFlow.id("title"))).getText().toString());
        assertEquals("1", ((TextView) answers.getChildAt(0).findViewById(StartFlow.id("subtitle"))).getText().toString());
        assertEquals("Photo of the gauge", ((TextView) answers.getChildAt(1).findViewById(StartFlow.id("title"))).getText().toString());
        assertEquals("Parts used", ((TextView) answers.getChildAt(4).findViewById(StartFlow.id("title"))).getText().toString());
        assertEquals("5", ((TextView) answers.getChildAt(4).findViewById(StartFlow.id("subtitle"))).getText().toString());
        assertEquals("1.4", ((TextView) answers.getChildAt(0).findViewById(StartFlow.id("valueText"))).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) answers.getChildAt(1).findViewById(StartFlow.id("container"))).getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup link = (android.view.ViewGroup) answers.getChildAt(2).findViewById(StartFlow.id("title")).getParent();
        assertEquals("Test report", ((TextView) link.getChildAt(link.getChildCount() - 1)).getText().toString());
        assertEquals("Grace Hopper", ((TextView) answers.getChildAt(3).findViewById(StartFlow.id("caption"))).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) answers.getChildAt(4).findViewById(StartFlow.id("leftContainer"))).getChildCount());
        assertEquals(View.VISIBLE, answers.getChildAt(4).findViewById(StartFlow.id("buttonViewMore")).getVisibility());
        // The product question's "view more" lists both parts.
        StartFlow.tap(answers.getChildAt(4).findViewById(StartFlow.id("buttonViewMore")));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment products = sheet.getChildFragmentManager().findFragmentByTag("LOOKUP_PRODUCTS_FRAGMENT");
        RecyclerView parts = products.requireView().findViewById(StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> parts.getAdapter().getItemCount() == 2);
    }

    /** The status tab's history of the open job, once it has {@code count} entries, laid out. */
    static RecyclerView statusRows(Activity detail, int count) throws InterruptedException {
        StartFlow.tab(detail, "Status");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = StartFlow.view(detail, StartFlow.id("statusList"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == count);
        return rows;
    }

    /** The menu's "edit job" dialog opens on the job's title; a new priority alone is saved, the title kept, and the details tab shows it as the jobs list names it. */
    @Test
    public void editDialogSavesThePriorityAlone() throws Exception {
        Activity detail = openNewestJob();
        TextView title = StartFlow.view(detail, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Annual boiler service".equals(title.getText().toString()));
        TextView priority = StartFlow.view(detail, StartFlow.id("textJobPriority"));
        assertEquals(StartFlow.text("common_priority_low"), priority.getText().toString());
        StartFlow.menuItem(detail, "editJob");
        DialogFragment edit = waitForDialog(detail);
        assertEquals("Annual boiler service", ((TextView) edit.requireView().findViewById(StartFlow.id("editJobTitle"))).getText().toString());
        StartFlow.dropDown(edit.requireView().findViewById(StartFlow.id("dropdownJobPriority")), "Urgent");
        TextView save = edit.requireView().findViewById(StartFlow.id("buttonSave"));
        assertEquals("Save", save.getText().toString());
        StartFlow.tap(save);
        StartFlow.waitFor(() -> "URGENT".equals(job(3).get("job_priority").getAsString()));
        assertEquals("Annual boiler service", job(3).get("job_title").getAsString());
        StartFlow.waitFor(() -> StartFlow.text("common_priority_urgent").equals(priority.getText().toString()));
    }

    /**
     * The details tab's "assign" opens the assignment screen; on its tab of assigned users, the row's action
     * unassigns Fred from job #1 and the server keeps no assignee.
     */
    @Test
    public void assignmentScreenUnassignsAUser() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#1 Boiler pressure drop");
        StartFlow.waitFor(() -> "Boiler pressure drop".equals(((TextView) StartFlow.view(detail, StartFlow.id("textJobTitle"))).getText().toString()));
        // The assignee under his own record's name.
        assertEquals("Fred Fixer", ((TextView) StartFlow.view(detail, StartFlow.id("textAssignedTo"))).getText().toString());
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonAssign")));
        Activity assignment = flow.next(detail);
        // The available tab's team field and search read their labels.
        assertEquals("Select assignee", String.valueOf(((com.google.android.material.textfield.TextInputLayout) StartFlow.view(assignment, StartFlow.id("emailLayout"))).getHint()));
        assertEquals("Search users", String.valueOf(((com.google.android.material.textfield.TextInputLayout) StartFlow.view(assignment, StartFlow.id("nameLayout"))).getHint()));
        // "Available" lists the team's users not on the job; a search for "Nobody", typed, finds none and says so once.
        StartFlow.tab(assignment, "Available");
        StartFlow.waitFor(() -> StartFlow.shown(assignment, "Tom Leader"));
        assertFalse(StartFlow.shows(assignment, "Fred"));
        StartFlow.type(StartFlow.view(assignment, StartFlow.id("nameInput")), "Nobody");
        StartFlow.waitFor(() -> !StartFlow.shows(assignment, "Tom Leader") && StartFlow.shows(assignment, StartFlow.text("EMPTY_PLACEHOLDER")));
        assertEquals(1, reading(assignment, StartFlow.text("EMPTY_PLACEHOLDER")));
        // Those words and the icon alone: no other empty words, no blank rows.
        assertFalse(StartFlow.shows(assignment, StartFlow.text("states_empty_message")));
        View empty = StartFlow.view(assignment, StartFlow.id("cityInput"));
        assertEquals(empty.findViewById(StartFlow.id("message")).getHeight() + empty.findViewById(StartFlow.id("icon")).getHeight(), empty.getHeight());
        // "Assigned" lists the job's own: Fred.
        StartFlow.tab(assignment, "Assigned");
        RecyclerView assigned = StartFlow.view(assignment, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> assigned.getAdapter().getItemCount() == 1);
        StartFlow.waitFor(() -> shows(assigned.getChildAt(0), "Fred") && StartFlow.shown(assignment, "Fred"));
        android.widget.ImageButton unassign = assigned.getChildAt(0).findViewById(StartFlow.id("actionButton"));
        org.junit.Assert.assertNotNull(unassign.getDrawable());
        assertEquals("Unassign", String.valueOf(unassign.getContentDescription()));
        StartFlow.tap(unassign);
        StartFlow.waitFor(() -> job(1).getAsJsonArray("assigned_to").size() == 0);
    }

    /** Fred on job #1 with no team: his assigned row reads his email, and its action unassigns him. */
    @Test
    public void assignmentScreenUnassignsAUserWithNoTeam() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        put("api/jobs", "{\"job\":{\"job_uid\":\"jb000000-0000-4000-8000-000000000001\",\"assigned_to\":[{\"user_uid\":\"u0000000-0000-4000-8000-000000000003\"}]}}");
        Activity detail = openJob(home, "#1 Boiler pressure drop");
        StartFlow.waitFor(() -> "Fred Fixer".equals(((TextView) StartFlow.view(detail, StartFlow.id("textAssignedTo"))).getText().toString()));
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonAssign")));
        Activity assignment = flow.next(detail);
        StartFlow.tab(assignment, "Assigned");
        RecyclerView assigned = StartFlow.view(assignment, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> assigned.getChildCount() == 1 && shows(assigned.getChildAt(0), "tech@demo.example"));
        StartFlow.tap(assigned.getChildAt(0).findViewById(StartFlow.id("actionButton")));
        StartFlow.waitFor(() -> job(1).getAsJsonArray("assigned_to").size() == 0);
    }

    /** On the available tab, "Nobody" typed again after the search field was emptied finds none again. */
    @Test
    public void assignmentSearchRunsAgainAfterTheFieldIsEmptied() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#1 Boiler pressure drop");
        StartFlow.waitFor(() -> "Boiler pressure drop".equals(((TextView) StartFlow.view(detail, StartFlow.id("textJobTitle"))).getText().toString()));
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonAssign")));
        Activity assignment = flow.next(detail);
        StartFlow.tab(assignment, "Available");
        StartFlow.waitFor(() -> StartFlow.shown(assignment, "Tom Leader"));
        TextView name = StartFlow.view(assignment, StartFlow.id("nameInput"));
        StartFlow.type(name, "Nobody");
        StartFlow.waitFor(() -> !StartFlow.shows(assignment, "Tom Leader") && StartFlow.shows(assignment, StartFlow.text("EMPTY_PLACEHOLDER")));
        StartFlow.type(name, "");
        StartFlow.waitFor(() -> StartFlow.shown(assignment, "Tom Leader"));
        StartFlow.type(name, "Nobody");
        StartFlow.waitFor(() -> !StartFlow.shows(assignment, "Tom Leader") && StartFlow.shows(assignment, StartFlow.text("EMPTY_PLACEHOLDER")));
    }

    /**
     * With two teams, one finger's tap on the assignment screen's team field opens the team picker, and a finger on
     * its "North crew" row picks it: the picker closes, the field reads it and the team's users are listed.
     */
    @Test
    public void assigneeFieldAndTeamPickerTakeAFinger() throws Exception {
        flow.startBackend(data -> data.getAsJsonArray("teams").add(JsonParser.parseString(
                "{\"team_uid\":\"t0000000-0000-4000-8000-000000000002\",\"team_name\":\"South crew\",\"is_active\":true}")));
        Activity detail = openJob(flow.toHome(), "#1 Boiler pressure drop");
        StartFlow.waitFor(() -> "Boiler pressure drop".equals(((TextView) StartFlow.view(detail, StartFlow.id("textJobTitle"))).getText().toString()));
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonAssign")));
        Activity assignment = flow.next(detail);
        StartFlow.tab(assignment, "Available");
        TextView team = StartFlow.view(assignment, StartFlow.id("emailInput"));
        // The field takes taps once the teams have loaded.
        StartFlow.waitFor(team::hasOnClickListeners);
        StartFlow.finger(team, -1, -1);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        android.widget.ListView rows = picker.findViewById(StartFlow.id("list_view"));
        StartFlow.fingerRow(rows, "North crew");
        assertFalse(picker.isShowing());
        assertEquals("North crew", team.getText().toString());
        StartFlow.waitFor(() -> StartFlow.shown(assignment, "Tom Leader"));
    }

    /** How many views that the user sees on the screen read exactly {@code text}. */
    private static long reading(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().filter(v -> text.contentEquals(((TextView) v).getText()) && StartFlow.onScreen(v)).count();
    }

    /** Whether a text view in {@code row} reads {@code text}. */
    private static boolean shows(View row, String text) {
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        row.findViewsWithText(shown, text, View.FIND_VIEWS_WITH_TEXT);
        return !shown.isEmpty();
    }

    /** A job with no parts (the server lists none): its products tab shows its empty state and names its two buttons. */
    @Test
    public void productsTabWithNoPartsSaysSo() throws Exception {
        flow.startBackend();
        Activity detail = openNewestJob(flow.toHome());
        StartFlow.tab(detail, StartFlow.text("tabTitle5"));
        StartFlow.waitFor(() -> StartFlow.shown(detail, StartFlow.text("empty_products_message")));
        assertEquals(StartFlow.text("job_parts_edit"), ((TextView) StartFlow.seen(StartFlow.view(detail, StartFlow.id("editButton")))).getText().toString());
        assertEquals(StartFlow.text("add_product_group"), ((TextView) StartFlow.seen(StartFlow.view(detail, StartFlow.id("addButton")))).getText().toString());
        assertEquals(0, blankButtons((View) StartFlow.view(detail, StartFlow.id("fabOptions")).getParent()));
    }

    /** How many tappable image views under the view the user sees showing no image. */
    private static int blankButtons(View v) {
        int n = v instanceof android.widget.ImageView && v.isClickable() && StartFlow.onScreen(v) && ((android.widget.ImageView) v).getDrawable() == null ? 1 : 0;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            n += blankButtons(((android.view.ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /**
     * With a part on job #3, the products tab's row action "edit" opens the quantity and price dialog;
     * an empty price is refused; saving (and confirming the quantity above stock) sends the new quantity and price.
     */
    @Test
    public void productDialogEditsTheQuantityAndPrice() throws Exception {
        Activity detail = productsTab(PART_ON_JOB_3);
        RecyclerView parts = StartFlow.view(detail, StartFlow.id("recyclerView"));
        assertFalse(StartFlow.shown(detail, StartFlow.text("empty_products_message")));
        // The row names its part by name and code.
        assertEquals("Filter cartridge", ((TextView) parts.getChildAt(0).findViewById(StartFlow.id("textProductName"))).getText().toString());
        assertEquals("P-100", ((TextView) parts.getChildAt(0).findViewById(StartFlow.id("textProductCode"))).getText().toString());
        assertEquals(StartFlow.text("job_part_options"), String.valueOf(parts.getChildAt(0).findViewById(StartFlow.id("actionButton")).getContentDescription()));
        StartFlow.tap(parts.getChildAt(0).findViewById(StartFlow.id("actionButton")));
        // The row's action sheet names its two actions: remove (its primary) and edit.
        View actions = waitForDialog(detail).requireView();
        assertEquals("Remove", ((TextView) actions.findViewById(StartFlow.id("positiveButton"))).getText().toString());
        assertEquals("Edit", ((TextView) actions.findViewById(StartFlow.id("negativeButton"))).getText().toString());
        org.junit.Assert.assertTrue(((TextView) actions.findViewById(StartFlow.id("dialogTitle"))).length() > 0);
        StartFlow.tap(actions.findViewById(StartFlow.id("negativeButton")));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment edit = waitForDialog(detail);
        // Its fields and button are labelled.
        assertEquals(StartFlow.text("product_edit_price"), String.valueOf(((com.google.android.material.textfield.TextInputLayout)
                edit.requireView().findViewById(StartFlow.id("inputPrice"))).getHint()));
        assertEquals(StartFlow.text("product_edit_quantity"), String.valueOf(((com.google.android.material.textfield.TextInputLayout)
                edit.requireView().findViewById(StartFlow.id("inputQuantity"))).getHint()));
        assertEquals(StartFlow.text("product_edit_save"), ((TextView) edit.requireView().findViewById(StartFlow.id("saveButton"))).getText().toString());
        ((TextView) edit.requireView().findViewById(StartFlow.id("editQuantity"))).setText("3");
        TextView price = edit.requireView().findViewById(StartFlow.id("editPrice"));
        price.setText("");
        StartFlow.tap(edit.requireView().findViewById(StartFlow.id("saveButton")));
        assertEquals(StartFlow.text("PRICE_REQUIRED"), String.valueOf(
                ((com.google.android.material.textfield.TextInputLayout) edit.requireView().findViewById(StartFlow.id("inputPrice"))).getError()));
        price.setText("14");
        StartFlow.tap(edit.requireView().findViewById(StartFlow.id("saveButton")));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("The quantity is more than the available stock. Save anyway?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Confirm", confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText().toString());
        StartFlow.tap(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> job(3).getAsJsonArray("products").get(0).getAsJsonObject().get("quantity").getAsDouble() == 3.0);
        assertEquals(14.0, job(3).getAsJsonArray("products").get(0).getAsJsonObject().get("price").getAsDouble(), 0);
    }

    /** A part taken from a stock location (30 there): a quantity of 3 is within that stock, so saving sends it without asking. */
    @Test
    public void productDialogTakesTheLocationsStock() throws Exception {
        Activity detail = productsTab(PART_ON_JOB_3.replace("\"price\":12.5}", "\"price\":12.5,\"location_uid\":\"pl000000-0000-4000-8000-000000000001\","
                + "\"location_name\":\"Main warehouse\",\"product\":{\"product_uid\":\"pr000000-0000-4000-8000-000000000001\",\"quantity\":40,"
                + "\"is_available\":true,\"location_availability\":[{\"location\":{\"location_name\":\"Main warehouse\","
                + "\"location_uid\":\"pl000000-0000-4000-8000-000000000001\"},\"quantity\":30}]}}"));
        RecyclerView parts = StartFlow.view(detail, StartFlow.id("recyclerView"));
        StartFlow.tap(parts.getChildAt(0).findViewById(StartFlow.id("actionButton")));
        StartFlow.tap(waitForDialog(detail).requireView().findViewById(StartFlow.id("negativeButton")));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment edit = waitForDialog(detail);
        ((TextView) edit.requireView().findViewById(StartFlow.id("editQuantity"))).setText("3");
        StartFlow.tap(edit.requireView().findViewById(StartFlow.id("saveButton")));
        StartFlow.waitFor(() -> job(3).getAsJsonArray("products").get(0).getAsJsonObject().get("quantity").getAsDouble() == 3.0);
    }

    /** Over a rotation: the products tab's row action sheet, kept as the screen turns, still edits its row. */
    @Test
    public void productActionSheetOutlivesARotation() throws Exception {
        Activity detail = productsTab(PART_ON_JOB_3);
        RecyclerView parts = StartFlow.view(detail, StartFlow.id("recyclerView"));
        StartFlow.tap(parts.getChildAt(0).findViewById(StartFlow.id("actionButton")));
        waitForDialog(detail);
        Activity turned = StartFlow.rotate(detail);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = StartFlow.view(turned, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
        StartFlow.tap(waitForDialog(turned).requireView().findViewById(StartFlow.id("negativeButton")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StartFlow.text("product_edit_save"),
                ((TextView) waitForDialog(turned).requireView().findViewById(StartFlow.id("saveButton"))).getText().toString());
    }

    /** Puts the job (job #3 with one part) on the stand-in, opens it from the list and its Products tab, once the part's row shows. */
    private Activity productsTab(String jobWithPart) throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        put("api/jobs", jobWithPart);
        Activity detail = openNewestJob(home);
        StartFlow.tab(detail, "Products");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView parts = StartFlow.view(detail, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getItemCount() == 1);
        return detail;
    }

    /** With a due date: a start after the due day asks first; "No" keeps the edit dialog open and sends nothing. */
    @Test
    public void dateDialogStaysOpenWhenALateStartIsDeclined() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        put("api/jobs", "{\"job\":{\"job_uid\":\"jb000000-0000-4000-8000-000000000003\",\"due_date\":\"2026-03-02T12:00:00.000Z\"}}");
        Activity detail = openNewestJob(home);
        TextView title = StartFlow.view(detail, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Annual boiler service".equals(title.getText().toString()));
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonEditSchedule")));
        DialogFragment edit = waitForDialog(detail);
        View start = edit.requireView().findViewById(StartFlow.id("startPicker"));
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        day.set(java.util.Calendar.HOUR_OF_DAY, 10);
        day.set(java.util.Calendar.MINUTE, 0);
        StartFlow.tap(start.findViewWithTag(new java.text.SimpleDateFormat(app.common.DateUtils2.getDateOrderPattern(),
                java.util.Locale.getDefault()).format(day.getTime())));
        StartFlow.tap(start.findViewWithTag(new java.text.SimpleDateFormat(app.common.DateUtils2.getTimeStyle().getPattern(),
                java.util.Locale.getDefault()).format(day.getTime())));
        StartFlow.tap(edit.requireView().findViewById(StartFlow.id("fifthButton")));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(StartFlow.text("confirmOverlapMessage"), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        StartFlow.tap(confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isAdded() && edit.getDialog().isShowing());
        assertTrue(job(3).get("scheduled_start_time").getAsString().startsWith("2026-03-02"));
    }

    /**
     * The details tab's schedule edit; a start a day after today at 10:00 keeps the job's two hours, and
     * the server gets the new start and end.
     */
    @Test
    public void dateDialogMovesTheScheduleKeepingItsDuration() throws Exception {
        Activity detail = openNewestJob();
        TextView title = StartFlow.view(detail, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Annual boiler service".equals(title.getText().toString()));
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonEditSchedule")));
        View dialog = waitForDialog(detail).requireView();
        View start = dialog.findViewById(StartFlow.id("startPicker"));
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        day.set(java.util.Calendar.HOUR_OF_DAY, 10);
        day.set(java.util.Calendar.MINUTE, 0);
        StartFlow.tap(start.findViewWithTag(new java.text.SimpleDateFormat(app.common.DateUtils2.getDateOrderPattern(),
                java.util.Locale.getDefault()).format(day.getTime())));
        StartFlow.tap(start.findViewWithTag(new java.text.SimpleDateFormat(app.common.DateUtils2.getTimeStyle().getPattern(),
                java.util.Locale.getDefault()).format(day.getTime())));
        StartFlow.tap(dialog.findViewById(StartFlow.id("fifthButton")));
        StartFlow.waitFor(() -> !job(3).get("scheduled_start_time").getAsString().startsWith("2026-03-02"));
        long from = java.time.Instant.parse(job(3).get("scheduled_start_time").getAsString()).toEpochMilli() / 60000;
        assertEquals(day.getTimeInMillis() / 60000, from);
        assertEquals(from + 120, java.time.Instant.parse(job(3).get("scheduled_end_time").getAsString()).toEpochMilli() / 60000);
    }

    /** Job #3's assignment screen, opened from its details tab: the first tab's three users of the team, laid out. */
    private RecyclerView teamUsers(Activity detail) throws Exception {
        TextView title = StartFlow.view(detail, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Annual boiler service".equals(title.getText().toString()));
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonAssign")));
        Activity assignment = flow.next(detail);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView users = StartFlow.view(assignment, StartFlow.id("formList"));
        CustomerListJobTest.toolbarAbove(StartFlow.view(assignment, StartFlow.id("toolbar")), StartFlow.view(assignment, StartFlow.id("tabs")));
        StartFlow.waitFor(() -> users.getAdapter() != null && ((PagedRecyclerAdapter<?>) users.getAdapter()).getItems().size() == 3);
        assertFalse(StartFlow.shown(assignment, StartFlow.text("EMPTY_PLACEHOLDER")));
        return users;
    }

    /**
     * The assignment screen's first tab takes the company's only team and lists its users; the action of
     * the second row (Fred) assigns him to job #3.
     */
    @Test
    public void assignmentScreenAssignsAUser() throws Exception {
        Activity detail = openNewestJob();
        RecyclerView users = teamUsers(detail);
        StartFlow.waitFor(() -> shows(users.getChildAt(1), "Fred Fixer"));
        // The row's assign button shows an icon.
        org.junit.Assert.assertNotNull(((android.widget.ImageButton) users.getChildAt(1).findViewById(StartFlow.id("iconButton"))).getDrawable());
        StartFlow.tap(users.getChildAt(1).findViewById(StartFlow.id("iconButton")));
        StartFlow.waitFor(() -> job(3).getAsJsonArray("assigned_to").size() == 1);
        assertEquals("Fred", job(3).getAsJsonArray("assigned_to").get(0).getAsJsonObject().getAsJsonObject("user")
                .get("first_name").getAsString());
    }

    /**
     * The conflict check (the company's timesheets check conflicts): Fred, off on the day of job #3, is
     * assigned only once the warning is confirmed; Tom, free, at once.
     */
    @Test
    public void assignmentAsksBeforeAssigningAUserWhoIsOff() throws Exception {
        flow.startBackend(data -> data.getAsJsonObject("company").getAsJsonObject("config").getAsJsonObject("timesheet").getAsJsonObject("settings")
                .addProperty("check_conflicts", true));
        flow.call("api/timeoff", flow.token("admin@demo.example", "admin123"), "{\"timeoff\":{\"user_uid\":\"u0000000-0000-4000-8000-000000000003\","
                + "\"request_from\":\"2026-03-02T00:00:00.000Z\",\"request_to\":\"2026-03-02T23:59:59.000Z\",\"request_reason\":\"SICK\"}}");
        Activity detail = openNewestJob(flow.toHome());
        RecyclerView users = teamUsers(detail);
        java.util.List<?> rows = ((PagedRecyclerAdapter<?>) users.getAdapter()).getItems();
        Object tom = rows.get(0);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        StartFlow.tap(users.getChildAt(1).findViewById(StartFlow.id("iconButton"))); // Fred
        StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, job(3).getAsJsonArray("assigned_to").size());
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(() -> job(3).getAsJsonArray("assigned_to").size() == 1);
        // Fred's assignment loads the list again (his row gone); Tom's row is tapped once the new rows stand.
        StartFlow.waitFor(() -> !rows.isEmpty() && rows.get(0) != tom && !users.isAnimating());
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        StartFlow.tap(users.getChildAt(0).findViewById(StartFlow.id("iconButton"))); // Tom
        StartFlow.waitFor(() -> job(3).getAsJsonArray("assigned_to").size() == 2);
        assertEquals(warning, ShadowDialog.getLatestDialog());
    }

    /** The details tab's assigned users open their list; Fred's row opens his employee screen. */
    @Test
    public void assignedListOpensTheUser() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#1 Boiler pressure drop");
        TextView assigned = StartFlow.view(detail, StartFlow.id("textAssignedTo"));
        StartFlow.waitFor(() -> assigned.getText().toString().startsWith("Fred"));
        StartFlow.tap(assigned);
        RecyclerView users = waitForDialog(detail).requireView().findViewById(StartFlow.id("recyclerView"));
        StartFlow.tap(users.getChildAt(0).findViewById(StartFlow.id("container")));
        Activity user = flow.next(detail);
        assertEquals("EmployeeDetailActivity", user.getClass().getSimpleName());
    }

    /**
     * The menu's "share via e-mail" opens the job card with the category's template, the customer's
     * address and the job's subject; sending closes it, and the server's outbox holds the mail with the card.
     */
    @Test
    public void jobCardSharesByEmail() throws Exception {
        Activity detail = openNewestJob();
        TextView title = StartFlow.view(detail, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Annual boiler service".equals(title.getText().toString()));
        StartFlow.menuItem(detail, "shareViaEmail");
        Activity card = flow.next(detail);
        TextView template = StartFlow.view(card, StartFlow.id("jobCardTemplateDropdown"));
        StartFlow.waitFor(() -> "Repair job card".equals(template.getText().toString()));
        assertFalse(StartFlow.shown(card, StartFlow.text("noTemplatesMessage")));
        assertEquals("grace@example.org", ((TextView) StartFlow.view(card, StartFlow.id("emailToEditText"))).getText().toString());
        StartFlow.tap(StartFlow.view(card, StartFlow.id("submitButton")));
        StartFlow.waitFor(card::isFinishing);
        String mails = outbox(flow);
        org.junit.Assert.assertTrue(mails, mails.matches("grace@example\\.org: .* \\[Repair job card #3\\.pdf\\];"));
    }

    /** The menu's "save as PDF" with the category's template writes the server's card of the job, as it is served (its assignee by his name now), to its file. */
    @Test
    public void jobCardSavesThePdf() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#1 Boiler pressure drop");
        TextView title = StartFlow.view(detail, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Boiler pressure drop".equals(title.getText().toString()));
        StartFlow.menuItem(detail, "saveAsPdf");
        Activity card = flow.next(detail);
        TextView template = StartFlow.view(card, StartFlow.id("jobCardTemplateDropdown"));
        StartFlow.waitFor(() -> "Repair job card".equals(template.getText().toString()));
        StartFlow.tap(StartFlow.view(card, StartFlow.id("submitButton")));
        java.io.File pdf = app.helpers.FileUtils.createFile(card, "/Acme Office/Media/Acme Office Documents", "/jb000000-0000-4000-8000-000000000001.pdf");
        StartFlow.waitFor(() -> pdf.length() > 0);
        String page = pdfText(pdf);
        for (String field : new String[] {"Repair job card: #1 Boiler pressure drop", "Grace Hopper", "1 Mill Lane, Leeds", "2026-03-01 09:00 - 11:00", "Fred Fixer"}) {
            org.junit.Assert.assertTrue(page, page.contains(field));
        }
    }

    /** The text of a one-page PDF file (it fails on any other number of pages). */
    static String pdfText(java.io.File pdf) throws Exception {
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        return new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(1);
    }

    /** The server's outbox, as the admin reads it: each e-mail as "to: subject [attachment]", newest last, each followed by ';'. */
    static String outbox(StartFlow flow) throws Exception {
        StringBuilder mails = new StringBuilder();
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(flow.call("api/outbox?sort=ASC",
                flow.token("admin@demo.example", "admin123"), null)).getAsJsonObject().getAsJsonArray("data")) {
            com.google.gson.JsonObject m = e.getAsJsonObject();
            mails.append(m.get("to").getAsString()).append(": ").append(m.get("subject").isJsonNull() ? "" : m.get("subject").getAsString())
                    .append(m.get("attachment_name").isJsonNull() ? "" : " [" + m.get("attachment_name").getAsString() + "]").append(';');
        }
        return mails.toString();
    }

    /** The activities tab of job #1 lists its history, the job's creation. */
    @Test
    public void activitiesTabListsTheHistory() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#1 Boiler pressure drop");
        StartFlow.tab(detail, "Activities");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = StartFlow.list((AppCompatActivity) detail, app.jobdetail.JobActivitiesFragment.class);
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View first = StartFlow.row(rows, 0);
        app.ui.binding2.ActivityItemBinding row = androidx.databinding.DataBindingUtil.getBinding(first);
        assertEquals("Job #1 Boiler pressure drop created", row.getItem().getActivityMessage());
        // The row shows the message and who did it.
        assertEquals("Job #1 Boiler pressure drop created", ((TextView) first.findViewById(StartFlow.id("textMessage"))).getText().toString());
        assertEquals(row.getItem().getUsername(), ((TextView) first.findViewById(StartFlow.id("textUser"))).getText().toString());
        assertEquals(false, row.getItem().getUsername().isEmpty());
    }

    /** The latest status row's navigation offers the ways to job #1; Waze, not installed, opens its web link to the job's coordinates. */
    @Test
    public void navigationOpensTheWayToTheJob() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#1 Boiler pressure drop");
        StartFlow.tap(statusRows(detail, 1).getChildAt(0).findViewById(StartFlow.id("imageNavigation")));
        View sheet = waitForDialog(detail).requireView();
        // The sheet names itself and its ways.
        assertEquals(StartFlow.text("navigationTitle"), ((TextView) sheet.findViewById(StartFlow.id("LABEL"))).getText().toString());
        assertEquals(true, NewNoteJobTest.has(sheet.findViewById(StartFlow.id("FOURTH_ROW")), StartFlow.text("navigationWaze")));
        StartFlow.tap(sheet.findViewById(StartFlow.id("FOURTH_ROW")));
        assertEquals("https://www.waze.com/ul?ll=53.8008,-1.5491&navigate=yes", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    /** The navigation sheet, open as the device turns: the turned job shows without it. */
    @Test
    public void navigationSheetOverARotation() throws Exception {
        flow.startBackend();
        Activity detail = openJob(flow.toHome(), "#1 Boiler pressure drop");
        StartFlow.tap(statusRows(detail, 1).getChildAt(0).findViewById(StartFlow.id("imageNavigation")));
        waitForDialog(detail);
        Activity turned = StartFlow.rotate(detail);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", dialogs(turned).toString());
    }

    /** The status picker, open as the device turns: the turned job's picker still changes the status. */
    @Test
    public void statusPickerOverARotation() throws Exception {
        Activity detail = openNewestJob();
        statusRows(detail, 1);
        StartFlow.tap(StartFlow.view(detail, StartFlow.id("buttonChangeStatus")));
        waitForDialog(detail);
        Activity turned = StartFlow.rotate(detail);
        shadowOf(Looper.getMainLooper()).idle();
        List<DialogFragment> shown = dialogs(turned);
        assertEquals(1, shown.size());
        RecyclerView statuses = shown.get(0).requireView().findViewById(StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> statuses.getAdapter().getItemCount() == 4);
        StartFlow.tap(statuses.getChildAt(1).findViewById(StartFlow.id("cardStatus")));
        StartFlow.waitFor(() -> "Started".equals(job(3).getAsJsonObject("current_job_status").get("status_name").getAsString()));
    }

    /** The sheets over the screen. */
    private static List<DialogFragment> dialogs(Activity activity) {
        List<DialogFragment> found = new ArrayList<>();
        collect(((AppCompatActivity) activity).getSupportFragmentManager().getFragments(), found);
        return found;
    }

    /** From a link: a job link, signed in, opens the job's detail. */
    @Test
    public void jobLinkOpensTheDetail() throws Exception {
        flow.startBackend();
        flow.toHome();
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://app.fieldapp.example/jobs/jb000000-0000-4000-8000-000000000002"))
                .addCategory(android.content.Intent.CATEGORY_BROWSABLE);
        link.setClassName(flow.app, flow.app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Activity detail = flow.next(StartFlow.start(link));
        TextView title = StartFlow.view(detail, StartFlow.id("textJobTitle"));
        StartFlow.waitFor(() -> "Radiator leak in hallway".equals(title.getText().toString()));
    }

    /** Drawer 2, "View all" and the first row: the detail of job #3. */
    private Activity openNewestJob() throws Exception {
        flow.startBackend();
        return openNewestJob(flow.toHome());
    }

    private Activity openNewestJob(Activity home) throws Exception {
        return openJob(home, "#3 Annual boiler service");
    }

    /** The job row titled {@code title} from the jobs list, opened and idle. */
    private Activity openJob(Activity home, String title) throws Exception {
        Activity detail = flow.openJob(home, title);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    static DialogFragment waitForDialog(Activity activity) throws InterruptedException {
        List<DialogFragment> found = new ArrayList<>();
        StartFlow.waitFor(() -> {
            found.clear();
            collect(((AppCompatActivity) activity).getSupportFragmentManager().getFragments(), found);
            return !found.isEmpty() && found.get(0).getView() != null;
        });
        return found.get(0);
    }

    private static void collect(List<Fragment> fragments, List<DialogFragment> found) {
        for (Fragment f : fragments) {
            if (f instanceof DialogFragment) {
                found.add((DialogFragment) f);
            }
            collect(f.getChildFragmentManager().getFragments(), found);
        }
    }

    private void put(String path, String json) throws Exception {
        okhttp3.RequestBody body = okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"));
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(flow.backend.baseUrl() + path).put(body)
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build()).execute()) {
            assertEquals(200, r.code());
        }
    }

    /** The job as the server keeps it, by work order number. */
    private JsonObject job(int number) {
        String uid = "jb000000-0000-4000-8000-00000000000" + number;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(flow.backend.baseUrl() + "api/jobs/" + uid)
                .header("Authorization", "Bearer " + new AppPreferences(flow.app).getAuthToken()).build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
