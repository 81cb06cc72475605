package com.selronia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import zuper.features.jobs.jobpicker.JobPickerActivity;
import zuper.features.jobs.newjob.NewJobActivity;

/** The new-job steps, the way the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class NewJobJobTest {
    private final StartFlow flow = new StartFlow();
    private Activity home, newJob;
    private ShadowActivity.IntentForResult request;

    @After
    public void stop() {
        flow.stop();
    }

    /** The dashboard's quick-create "new job" (ViewIntent.NewJob) opens the steps; customer, then address, then back out. */
    @Test
    public void customerAndAddressSteps() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        // The admin may create jobs: the quick actions' menu, opened, offers a new job.
        StartFlow.quickAction(home, "id_fab_one");
        Activity newJob = flow.next(home);
        assertEquals(NewJobActivity.class, newJob.getClass());

        // Next without a customer stops on the customer step with its error.
        TextInputLayout customer = StartFlow.view(newJob, StartFlow.id("inputCustomer"));
        assertEquals("Customer (*)", customer.getHint().toString());
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        StartFlow.waitFor(() -> customer.getError() != null);
        assertEquals(StartFlow.text("error_customer_not_selected"), customer.getError().toString());

        flow.pickCustomer(newJob, "edit_customer", "cu000000-0000-4000-8000-000000000001");
        TextView name = StartFlow.view(newJob, StartFlow.id("edit_customer"));
        StartFlow.waitFor(() -> "Grace Hopper".equals(name.getText().toString()));
        assertEquals("View customer", ((TextView) StartFlow.view(newJob, StartFlow.id("button_view_customer"))).getText().toString());

        // Next: the address step shows the customer's own address as the service address.
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("textServiceAddress")) != null);
        TextView service = StartFlow.view(newJob, StartFlow.id("textServiceAddress"));
        StartFlow.waitFor(() -> service.getText().toString().contains("1 Mill Lane"));

        // Back returns to the customer step, keeping the pick; Back from there closes the screen.
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_back")));
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("edit_customer")) != null);
        assertEquals("Grace Hopper", ((TextView) StartFlow.view(newJob, StartFlow.id("edit_customer"))).getText().toString());
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_back")));
        StartFlow.waitFor(newJob::isFinishing);
    }

    /** The customer step's Organization field opens the organisations picker, and the organisation picked fills the field. */
    @Test
    public void organizationFieldTakesThePickedOrganisation() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        StartFlow.quickAction(home, "id_fab_one");
        Activity newJob = flow.next(home);
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("edit_organization")));
        ShadowActivity.IntentForResult pick = shadowOf(newJob).getNextStartedActivityForResult();
        while (pick.intent.getComponent() == null) {
            pick = shadowOf(newJob).getNextStartedActivityForResult();
        }
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("recyclerOrganization"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        StartFlow.tap(StartFlow.row(rows, 0));
        StartFlow.waitFor(picker::isFinishing);
        shadowOf(newJob).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView organisation = StartFlow.view(newJob, StartFlow.id("edit_organization"));
        StartFlow.waitFor(() -> "Analytical Engines Ltd".equals(organisation.getText().toString()));
    }

    /** A customer without a billing address: with the switch (its words read) off, Next says the billing address is required; on, Next goes on without that message. */
    @Test
    public void billingAddressMessageStaysOnItsStep() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        Activity newJob = flow.newJobAtAddressStep(home, "cu000000-0000-4000-8000-000000000003", "Alan Turing");
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("switchSameAsServiceAddress")) != null);
        TextView same = StartFlow.seen(StartFlow.view(newJob, StartFlow.id("switchSameAsServiceAddress")));
        assertEquals(StartFlow.text("new_job_billing_same_as_service"), same.getText().toString());
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        StartFlow.waitFor(() -> StartFlow.text("billing_address_required").equals(StartFlow.snackbarText(newJob)));
        StartFlow.tap(same);
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("editJobTitle")) != null);
        for (int i = 0; i < 10; i++) {
            StartFlow.frames();
        }
        assertFalse(StartFlow.shown(newJob, StartFlow.text("billing_address_required")));
    }

    /** Customer, address, the job-detail step (title, category from its drop-down, priority, due date, a revisit of a parent job from the job picker), parts; the last Next saves the job, which the jobs list shows. */
    @Test
    public void createsAJob() throws Exception {
        flow.startBackend();
        Activity home = flow.toHome();
        Activity newJob = flow.newJobAtAddressStep(home);
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("textServiceAddress")) != null);
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));

        // The job-detail step: title, the category Installation, and today as the due date.
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("editJobTitle")) != null);
        // Next without a title stops on the step with the title's error.
        TextInputLayout title = StartFlow.view(newJob, StartFlow.id("inputJobTitle"));
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        StartFlow.waitFor(() -> title.getError() != null);
        assertEquals(StartFlow.text("jobTitleEmpty"), title.getError().toString());
        assertEquals("Job title (*)", title.getHint().toString());
        ((TextView) StartFlow.view(newJob, StartFlow.id("editJobTitle"))).setText("Gas meter check");
        assertEquals(null, title.getError());
        AutoCompleteTextView category = StartFlow.view(newJob, StartFlow.id("dropdownInput"));
        StartFlow.waitFor(() -> category.getAdapter() != null && category.getAdapter().getCount() > 0);
        // Typed keys don't narrow the list: the row tapped in the full list is the category taken.
        for (int key : new int[] {android.view.KeyEvent.KEYCODE_I, android.view.KeyEvent.KEYCODE_N}) {
            category.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
        }
        StartFlow.dropDown(category, "Installation");
        assertEquals("Installation", category.getText().toString());
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("priority_high")));
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("email_input")));
        StartFlow.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // A revisit: Next without its parent job stops on the parent's error.
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("job_type_revisit")));
        TextInputLayout parentInput = StartFlow.view(newJob, StartFlow.id("inputParentJob"));
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        StartFlow.waitFor(() -> parentInput.getError() != null);
        assertEquals(StartFlow.text("jobTypeIsRevisitWithNoParentJob"), parentInput.getError().toString());
        // The parent job, from the job picker's first row.
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("name_input")));
        ShadowActivity.IntentForResult jobPick = shadowOf(newJob).getNextStartedActivityForResult();
        Activity jobs = StartFlow.start(jobPick.intent);
        assertEquals(JobPickerActivity.class, jobs.getClass());
        RecyclerView jobRows = StartFlow.view(jobs, StartFlow.id("recyclerJobs"));
        StartFlow.waitFor(() -> jobRows.getAdapter().getItemCount() >= 3);
        StartFlow.tap(jobRows.getChildAt(0));
        StartFlow.waitFor(jobs::isFinishing);
        shadowOf(newJob).receiveResult(jobPick.intent, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        TextView parent = StartFlow.view(newJob, StartFlow.id("name_input"));
        StartFlow.waitFor(() -> parent.getText().toString().startsWith("#"));

        // Next through the warnings and the remaining steps until the job is saved and the screen closes;
        // on the parts step a product group adds its products.
        boolean parts = false;
        for (int i = 0; i < 8 && !newJob.isFinishing(); i++) {
            if (!parts && newJob.findViewById(StartFlow.id("recyclerParts")) != null) {
                parts = true;
                pickProductGroup(newJob);
            } else {
                nextOrAccept(newJob);
            }
        }
        StartFlow.waitFor(newJob::isFinishing);

        StartFlow.drawer(home, 2);
        android.view.View viewAll = StartFlow.view(home, StartFlow.id("buttonViewAllJobs"));
        StartFlow.waitFor(() -> viewAll.getVisibility() == android.view.View.VISIBLE);
        StartFlow.tap(viewAll);
        androidx.recyclerview.widget.RecyclerView rows = StartFlow.view(home, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> ((app.paging.PagedRecyclerAdapter<?>) rows.getAdapter()).getItems().size() == 4);
        assertEquals("#4 Gas meter check", ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("textTitle"))).getText().toString());
        String token = flow.token("admin@demo.example", "admin123");
        String saved = flow.call("api/jobs?page=1&count=10", token, null);
        assertTrue(saved, saved.contains("\"product_name\":\"Filter cartridge\""));
        assertTrue(saved, saved.contains("\"parent_job\":{\"job_uid\":\"jb000000-0000-4000-8000-00000000000"));
        // The priority and type picked on the job-detail step.
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(saved).getAsJsonObject().getAsJsonArray("data")) {
            if ("Gas meter check".equals(e.getAsJsonObject().get("job_title").getAsString())) {
                assertEquals("HIGH", e.getAsJsonObject().get("job_priority").getAsString());
                assertEquals("REVISIT", e.getAsJsonObject().get("job_type").getAsString());
                assertEquals("Installation", e.getAsJsonObject().getAsJsonObject("job_category").get("category_name").getAsString());
            }
        }
    }

    /** The employees step's assisted scheduling: the team's first free slot, one of its users, the schedule warning accepted; the saved job has the slot and the user. */
    @Test
    public void assistedSchedulingAssignsAFreeUser() throws Exception {
        Activity scheduling = toAssistedScheduling(false);

        // The first date's row of slots: its first slot with a free user.
        RecyclerView dates = StartFlow.view(scheduling, StartFlow.id("recyclerSlots"));
        StartFlow.waitFor(() -> dates.getAdapter().getItemCount() >= 2);
        RecyclerView row = dates.getChildAt(1).findViewById(StartFlow.id("recyclerSlots"));
        android.view.View card = null;
        for (int i = 0; card == null && i < row.getChildCount(); i++) {
            android.view.View c = row.getChildAt(i).findViewById(StartFlow.id("card"));
            if (c.isEnabled()) card = c;
        }
        StartFlow.tap(card);
        android.view.View confirm = StartFlow.view(scheduling, StartFlow.id("buttonConfirm"));
        StartFlow.waitFor(confirm::isEnabled);
        StartFlow.tap(confirm);
        StartFlow.waitFor(() -> scheduling.findViewById(StartFlow.id("recyclerUsers")) != null);
        RecyclerView users = StartFlow.view(scheduling, StartFlow.id("recyclerUsers"));
        StartFlow.waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0);
        StartFlow.tap(users.getChildAt(0).findViewById(StartFlow.id("card")));
        StartFlow.waitFor(confirm::isEnabled);
        StartFlow.tap(confirm);
        StartFlow.waitFor(scheduling::isFinishing);
        slots.Slot slot = shadowOf(scheduling).getResultIntent().getParcelableExtra("RESULT_SLOT");
        java.util.ArrayList<app.user.User> picked = shadowOf(scheduling).getResultIntent().getParcelableArrayListExtra("RESULT_USERS");
        String user = picked.get(0).getUserUid();
        shadowOf(newJob).receiveResult(request.intent, shadowOf(scheduling).getResultCode(), shadowOf(scheduling).getResultIntent());

        // The schedule warning accepted: the user is listed; Next saves the job.
        StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        String job = savedWithOneAssignee();
        assertTrue(slot.getStartTime() + " in " + job, job.startsWith("\"" + slot.getStartTime().replace(' ', 'T')));
        assertTrue(job, job.contains(user));
    }

    /** The new job at its employees step, its assisted scheduling opened, with the server gone if offline. */
    /**
     * The assisted scheduling's skills sheet: with "Plumbing", which only Alice has, every slot offers one user,
     * and a slot's users are Alice alone.
     */
    @Test
    public void skillsSheetNarrowsTheSlotsToSkilledUsers() throws Exception {
        Activity scheduling = toAssistedScheduling(false);
        RecyclerView dates = StartFlow.view(scheduling, StartFlow.id("recyclerSlots"));
        StartFlow.waitFor(() -> !freeSlots(dates).isEmpty());
        StartFlow.tap(StartFlow.view(scheduling, StartFlow.id("chipSkills")));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.fragment.app.Fragment sheet = ((AppCompatActivity) scheduling).getSupportFragmentManager()
                .findFragmentByTag("SlotSkillFilterBottomSheetFragment");
        app.binding7.SearchPanelBinding panel = androidx.databinding.DataBindingUtil.getBinding(sheet.requireView());
        StartFlow.waitFor(() -> panel.listView.getAdapter().getItemCount() == 2);
        java.util.ArrayList<android.view.View> plumbing = new java.util.ArrayList<>();
        panel.listView.findViewsWithText(plumbing, "Plumbing", android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View row = plumbing.get(0);
        while (row.getParent() != panel.listView) row = (android.view.View) row.getParent();
        StartFlow.tap(row.findViewById(StartFlow.id("card")));
        StartFlow.tap(panel.button);
        String one = scheduling.getResources().getQuantityString(assignment.ItemPlurals.SLOTS_AVAILABLE, 1, 1);
        StartFlow.waitFor(() -> !freeSlots(dates).isEmpty() && freeSlots(dates).stream()
                .allMatch(c -> one.equals(((TextView) c.findViewById(StartFlow.id("title"))).getText().toString())));
        StartFlow.tap(freeSlots(dates).get(0).findViewById(StartFlow.id("card")));
        android.view.View confirm = StartFlow.view(scheduling, StartFlow.id("buttonConfirm"));
        StartFlow.waitFor(confirm::isEnabled);
        StartFlow.tap(confirm);
        StartFlow.waitFor(() -> scheduling.findViewById(StartFlow.id("recyclerUsers")) != null);
        RecyclerView users = StartFlow.view(scheduling, StartFlow.id("recyclerUsers"));
        StartFlow.waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        java.util.ArrayList<android.view.View> alice = new java.util.ArrayList<>();
        users.findViewsWithText(alice, "Alice", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, alice.size());
    }

    /** Turned at a slot's users, the assisted scheduling still lists that slot's users. */
    @Test
    public void assistedSchedulingTurnedKeepsTheUsersStep() throws Exception {
        Activity scheduling = toAssistedScheduling(false);
        RecyclerView dates = StartFlow.view(scheduling, StartFlow.id("recyclerSlots"));
        StartFlow.waitFor(() -> !freeSlots(dates).isEmpty());
        StartFlow.tap(freeSlots(dates).get(0).findViewById(StartFlow.id("card")));
        android.view.View confirm = StartFlow.view(scheduling, StartFlow.id("buttonConfirm"));
        StartFlow.waitFor(confirm::isEnabled);
        StartFlow.tap(confirm);
        StartFlow.waitFor(() -> scheduling.findViewById(StartFlow.id("recyclerUsers")) != null);
        Activity turned = StartFlow.rotate(scheduling);
        StartFlow.waitFor(() -> turned.findViewById(StartFlow.id("recyclerUsers")) != null);
        RecyclerView users = StartFlow.view(turned, StartFlow.id("recyclerUsers"));
        StartFlow.waitFor(() -> users.getAdapter() != null && users.getAdapter().getItemCount() > 0);
    }

    /** The job step's add-tag dialog, open as the device turns: the turned steps show without it. */
    @Test
    public void tagDialogOverARotation() throws Exception {
        flow.startBackend();
        AppCompatActivity newJob = (AppCompatActivity) flow.newJobAtAddressStep(flow.toHome());
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("textServiceAddress")) != null);
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("tagsView")) != null
                && ((android.view.ViewGroup) newJob.findViewById(StartFlow.id("tagsView"))).getChildCount() > 0);
        StartFlow.tap(((android.view.ViewGroup) StartFlow.view(newJob, StartFlow.id("tagsView"))).getChildAt(0));
        org.junit.Assert.assertNotNull(newJob.getSupportFragmentManager().findFragmentByTag("ADD_TAG_FRAGMENT"));
        AppCompatActivity turned = (AppCompatActivity) StartFlow.rotate(newJob);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertNull(turned.getSupportFragmentManager().findFragmentByTag("ADD_TAG_FRAGMENT"));
    }

    /** The assisted scheduling's date range: next Wednesday from 09:00 to 17:00 leaves that one date's slots. */
    @Test
    public void dateRangeNarrowsTheSlotsToItsDays() throws Exception {
        Activity scheduling = toAssistedScheduling(false);
        RecyclerView dates = StartFlow.view(scheduling, StartFlow.id("recyclerSlots"));
        StartFlow.waitFor(() -> dates.getAdapter().getItemCount() > 2);
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(1).with(java.time.temporal.TemporalAdjusters.next(java.time.DayOfWeek.WEDNESDAY));
        StartFlow.tap(StartFlow.view(scheduling, StartFlow.id("chipDateRange")));
        for (int hour : new int[] {9, 17}) {
            DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
            date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            StartFlow.tap(date.getButton(DialogInterface.BUTTON_POSITIVE));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            android.app.TimePickerDialog time = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
            time.updateTime(hour, 0);
            StartFlow.tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // One date: its header and its row of slots.
        StartFlow.waitFor(() -> dates.getAdapter().getItemCount() == 2);
    }

    /** The rows of the dates' slots whose card is enabled (a slot with a free user). */
    private static java.util.List<android.view.View> freeSlots(RecyclerView dates) {
        java.util.List<android.view.View> cards = new java.util.ArrayList<>();
        for (int d = 0; d < dates.getChildCount(); d++) {
            RecyclerView row = dates.getChildAt(d).findViewById(StartFlow.id("recyclerSlots"));
            if (row == null) continue;
            for (int i = 0; i < row.getChildCount(); i++) {
                android.view.View c = row.getChildAt(i).findViewById(StartFlow.id("card"));
                if (c != null && c.isEnabled()) cards.add(row.getChildAt(i));
            }
        }
        return cards;
    }

    private Activity toAssistedScheduling(boolean offline) throws Exception {
        toEmployeesStep();
        if (offline) {
            flow.backend.stop();
            flow.backend = null;
        }
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("buttonObtaDex")));
        request = shadowOf(newJob).getNextStartedActivityForResult();
        return StartFlow.start(request.intent);
    }

    /** Once the employees step lists one user, its Next saves the job at the first tap; the job as saved. */
    private String savedWithOneAssignee() throws Exception {
        RecyclerView assigned = StartFlow.view(newJob, StartFlow.id("recyclerParts"));
        StartFlow.waitFor(() -> assigned.getAdapter().getItemCount() == 1);
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        StartFlow.waitFor(newJob::isFinishing);
        return savedJob();
    }

    /** The saved "Radiator bleed" job as the jobs list sends it: its schedule and the uids of its assignees. */
    private String savedJob() throws Exception {
        String saved = flow.call("api/jobs?page=1&count=10", flow.token("admin@demo.example", "admin123"), null);
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(saved).getAsJsonObject().getAsJsonArray("data")) {
            com.google.gson.JsonObject job = e.getAsJsonObject();
            if ("Radiator bleed".equals(job.get("job_title").getAsString())) {
                StringBuilder users = new StringBuilder();
                for (com.google.gson.JsonElement a : job.getAsJsonArray("assigned_to")) {
                    users.append(a.getAsJsonObject().getAsJsonObject("user").get("user_uid").getAsString()).append(' ');
                }
                return job.get("scheduled_start_time") + " " + users;
            }
        }
        throw new AssertionError(saved);
    }

    /** The new job (customer, address, a title, the first category, due in two days) at its employees step. */
    private void toEmployeesStep() throws Exception {
        flow.startBackend();
        home = flow.toHome();
        newJob = flow.newJobAtAddressStep(home);
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("textServiceAddress")) != null);
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("editJobTitle")) != null);
        ((TextView) StartFlow.view(newJob, StartFlow.id("editJobTitle"))).setText("Radiator bleed");
        AutoCompleteTextView category = StartFlow.view(newJob, StartFlow.id("dropdownInput"));
        StartFlow.waitFor(() -> category.getAdapter() != null && category.getAdapter().getCount() > 0);
        StartFlow.dropDown(category, "Repair");
        // Due in two days: the slots are searched from now to that day's end.
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("email_input")));
        DatePickerDialog due = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(2);
        due.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        StartFlow.tap(due.getButton(DialogInterface.BUTTON_POSITIVE));
        for (int i = 0; i < 6 && newJob.findViewById(StartFlow.id("buttonObtaDex")) == null; i++) {
            nextOrAccept(newJob);
        }
    }

    /** The employees step's Add picks a team's user (the team-and-employee picker); the user is listed and saved with the job. */
    @Test
    public void addAssignsAPickedUser() throws Exception {
        toEmployeesStep();
        // The step says it has nobody yet and names its two buttons.
        assertTrue(StartFlow.shown(newJob, StartFlow.text("new_job_no_employees")));
        assertEquals(StartFlow.text("assign_employees"), ((TextView) StartFlow.seen(StartFlow.view(newJob, StartFlow.id("button_add")))).getText().toString());
        assertEquals(StartFlow.text("assisted_scheduling_title"), ((TextView) StartFlow.seen(StartFlow.view(newJob, StartFlow.id("buttonObtaDex")))).getText().toString());
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_add")));
        ShadowActivity.IntentForResult pick = shadowOf(newJob).getNextStartedActivityForResult();
        Activity picker = StartFlow.start(pick.intent);
        RecyclerView rows = StartFlow.view(picker, StartFlow.id("listView"));
        app.paging.PagedRecyclerAdapter<?> members = (app.paging.PagedRecyclerAdapter<?>) rows.getAdapter();
        StartFlow.waitFor(() -> members.getItems().size() == 3);
        // Its toolbar heads the screen; its confirm button reads its word.
        android.view.View bar = StartFlow.seen(StartFlow.view(picker, StartFlow.id("toolbar")));
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertTrue("toolbar at y=" + at[1], at[1] < bar.getHeight());
        assertEquals(StartFlow.text("done"), ((TextView) StartFlow.seen(StartFlow.view(picker, StartFlow.id("submit_button")))).getText().toString());
        // While the list shows, the states view is not on the screen (no blank states view beside it).
        StartFlow.seen(rows);
        assertFalse(StartFlow.onScreen(StartFlow.view(picker, StartFlow.id("layoutStates"))));
        // The team field's dialog lists the team; a name no team has leaves it saying so.
        StartFlow.tap(StartFlow.view(picker, StartFlow.id("emailInput")));
        android.app.Dialog teams = ShadowDialog.getLatestDialog();
        TextView none = teams.findViewById(android.R.id.empty);
        StartFlow.seen(teams.findViewById(StartFlow.id("list_view")));
        assertFalse(StartFlow.onScreen(none));
        StartFlow.type(teams.findViewById(StartFlow.id("search_text")), "Zeppelin");
        assertEquals(StartFlow.text("controls_search_no_matches"), StartFlow.seen(none).getText().toString());
        StartFlow.tap(teams.findViewById(StartFlow.id("dialog_cancel_btn")));
        // A name that nobody has: the empty view, whose Reload lists the team's users again.
        StartFlow.type(picker, StartFlow.id("nameInput"), "Nobody");
        StartFlow.waitFor(() -> StartFlow.shows(picker, StartFlow.text("search_no_employee_found")));
        // It stands under the search field, and a finger on the field's upper part (where Reload lay) reaches the field.
        android.view.View field = StartFlow.view(picker, StartFlow.id("nameInput"));
        int[] fieldAt = new int[2], statesAt = new int[2];
        field.getLocationInWindow(fieldAt);
        StartFlow.view(picker, StartFlow.id("layoutStates")).getLocationInWindow(statesAt);
        assertTrue(statesAt[1] + " px", statesAt[1] >= fieldAt[1] + field.getHeight());
        fingerOn(picker, field, field.getHeight() / 4f);
        assertTrue(field.hasFocus() && StartFlow.shows(picker, StartFlow.text("search_no_employee_found")));
        StartFlow.tap(StartFlow.view(picker, StartFlow.id("layoutStates")).findViewById(StartFlow.id("reloadButton")));
        StartFlow.waitFor(() -> !StartFlow.shows(picker, StartFlow.text("search_no_employee_found")) && StartFlow.shows(picker, "Fred"));
        StartFlow.tap(rows.findViewHolderForAdapterPosition(1).itemView);
        String uid = ((app.user.User) members.getItem(1)).getUserUid();
        StartFlow.tap(StartFlow.view(picker, StartFlow.id("submit_button")));
        StartFlow.waitFor(picker::isFinishing);
        shadowOf(newJob).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String job = savedWithOneAssignee();
        assertTrue(job, job.contains(uid));
    }

    /**
     * The save: offline, the last Next says so above the buttons and Back leaves the employees step meanwhile; with the
     * server slow, the save shows its progress and a second tap meanwhile saves no second job.
     */
    @Test
    public void saveShowsItsProgressAndFailure() throws Exception {
        toEmployeesStep();
        android.view.View next = StartFlow.view(newJob, StartFlow.id("button_new_job_next"));
        android.net.NetworkInfo network = flow.offline();
        StartFlow.tap(next);
        StartFlow.waitFor(() -> StartFlow.text("error_no_internet").equals(StartFlow.snackbarText(newJob)));
        // The message stands above the button row, and a finger on Back meanwhile reaches Back.
        android.view.View back = StartFlow.view(newJob, StartFlow.id("button_new_job_back"));
        android.view.View message = newJob.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        while (!(message instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout)) {
            message = (android.view.View) message.getParent();
        }
        int[] messageAt = new int[2], backAt = new int[2];
        message.getLocationInWindow(messageAt);
        back.getLocationInWindow(backAt);
        assertTrue(messageAt[1] + message.getHeight() + " px", message.isShown() && messageAt[1] + message.getHeight() <= backAt[1]);
        fingerOn(newJob, back, back.getHeight() / 2f);
        StartFlow.waitFor(() -> StartFlow.shows(newJob, StartFlow.text("add_product_group")));
        flow.online(network);
        StartFlow.tap(next);
        StartFlow.waitFor(() -> newJob.findViewById(StartFlow.id("buttonObtaDex")) != null);
        synchronized (org.robolectric.util.ReflectionHelpers.getField(flow.backend, "store")) { // the server answers nothing meanwhile
            StartFlow.tap(next);
            StartFlow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof co.zuper.dialogs.LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
            // A second tap as a finger's: a Next that is off takes none.
            StartFlow.touch(next, new float[] {next.getWidth() / 2f, next.getHeight() / 2f}, new float[] {next.getWidth() / 2f, next.getHeight() / 2f});
        }
        StartFlow.waitFor(newJob::isFinishing);
        StartFlow.drawer(home, 2);
        StartFlow.tap(StartFlow.view(home, StartFlow.id("buttonViewAllJobs")));
        StartFlow.waitFor(() -> StartFlow.shows(home, "#4 Radiator bleed"));
        assertFalse(StartFlow.shown(home, "#5 Radiator bleed"));
    }

    /** With the server gone, the slots step tells the user so and offers a retry, and Continue stays off. */
    @Test
    public void assistedSchedulingOfflineOffersARetry() throws Exception {
        Activity scheduling = toAssistedScheduling(true);
        co.zuper.android.view.DefaultStatesView states = StartFlow.view(scheduling, StartFlow.id("defaultStatesView"));
        StartFlow.waitFor(() -> states.getCurrentState() == co.zuper.android.view.DefaultStatesView.State.OFFLINE);
        assertTrue(StartFlow.view(scheduling, StartFlow.id("recyclerSlots")).getVisibility() != android.view.View.VISIBLE);
        assertTrue(!StartFlow.view(scheduling, StartFlow.id("buttonConfirm")).isEnabled());
    }

    /** The duration sheet keeps the slots' length at 10 minutes at least: 5 minutes is refused and the sheet stays; 1 h 30 is taken. */
    @Test
    public void durationSheetRefusesUnderTenMinutes() throws Exception {
        AppCompatActivity scheduling = (AppCompatActivity) toAssistedScheduling(false);
        android.view.View chip = StartFlow.view(scheduling, StartFlow.id("chipDuration"));
        StartFlow.tap(chip);
        StartFlow.waitFor(() -> scheduling.getSupportFragmentManager().findFragmentByTag("SlotDurationFilterBottomSheetFragment") != null);
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                scheduling.getSupportFragmentManager().findFragmentByTag("SlotDurationFilterBottomSheetFragment");
        StartFlow.waitFor(() -> sheet.getView() != null);
        android.widget.NumberPicker hours = sheet.requireView().findViewById(StartFlow.id("hour"));
        android.widget.NumberPicker minutes = sheet.requireView().findViewById(StartFlow.id("min"));
        hours.setValue(0);
        minutes.setValue(5);
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("button")));
        StartFlow.waitFor(() -> true);
        assertTrue(sheet.getDialog().isShowing());
        hours.setValue(1);
        minutes.setValue(30);
        StartFlow.tap(sheet.requireView().findViewById(StartFlow.id("button")));
        StartFlow.waitFor(() -> ((TextView) chip).getText().toString().endsWith("1 Hour 30 Minutes"));
        assertTrue(sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }

    /** A finger on the screen {@code dy} px below the view's top, at its middle across: whatever lies on top there takes the touch. */
    private static void fingerOn(Activity screen, android.view.View view, float dy) {
        int[] at = new int[2];
        StartFlow.seen(view).getLocationInWindow(at);
        float[] point = {at[0] + view.getWidth() / 2f, at[1] + dy};
        StartFlow.touch(screen.getWindow().getDecorView(), point, point);
    }

    /**
     * Next on the step shown, or the positive button of the warning on show; then the app's time to answer (a Next past
     * the last step submits: the save gets its time before another tap, which would save twice).
     */
    static void nextOrAccept(Activity newJob) throws Exception {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog && dialog.isShowing()) {
            StartFlow.tap(((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        } else {
            StartFlow.tap(StartFlow.view(newJob, StartFlow.id("button_new_job_next")));
        }
        for (long until = System.currentTimeMillis() + 1500; !newJob.isFinishing() && System.currentTimeMillis() < until; ) {
            StartFlow.waitFor(() -> true);
            Thread.sleep(50);
        }
    }

    /** The parts step's group button: the picker's first group, its sheet's add, confirmed; its products become rows. */
    private void pickProductGroup(Activity newJob) throws Exception {
        // The parts step says it has none yet and names its two buttons.
        assertTrue(StartFlow.shown(newJob, StartFlow.text("empty_products_message")));
        assertEquals(StartFlow.text("add_item"), ((TextView) StartFlow.seen(StartFlow.view(newJob, StartFlow.id("saveButton")))).getText().toString());
        assertEquals(StartFlow.text("add_product_group"), ((TextView) StartFlow.seen(StartFlow.view(newJob, StartFlow.id("cancelButton")))).getText().toString());
        StartFlow.tap(StartFlow.view(newJob, StartFlow.id("cancelButton")));
        ShadowActivity.IntentForResult pick = shadowOf(newJob).getNextStartedActivityForResult();
        AppCompatActivity picker = (AppCompatActivity) StartFlow.start(pick.intent);
        RecyclerView groups = StartFlow.view(picker, StartFlow.id("recyclerView"));
        StartFlow.waitFor(() -> groups.getAdapter().getItemCount() == 1);
        StartFlow.tap(groups.getChildAt(0));
        StartFlow.waitFor(() -> !picker.getSupportFragmentManager().getFragments().isEmpty()
                && picker.getSupportFragmentManager().getFragments().get(0).getView() != null);
        StartFlow.tap(picker.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(StartFlow.id("button")));
        StartFlow.tap(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StartFlow.waitFor(picker::isFinishing);
        shadowOf(newJob).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView rows = StartFlow.view(newJob, StartFlow.id("recyclerParts"));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Minus on the last row (quantity 1) drops it; the other part stays.
        String kept = ((TextView) rows.getChildAt(0).findViewById(StartFlow.id("textProductName"))).getText().toString();
        StartFlow.tap(rows.getChildAt(1).findViewById(StartFlow.id("imageMinus")));
        StartFlow.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals(kept, ((TextView) StartFlow.row(rows, 0).findViewById(StartFlow.id("textProductName"))).getText().toString());
    }
}
