/*
 * Lets the user assign a team member to a job. The job uid and a date range come from the fragment
 * arguments, and already-assigned members come from JSON. The user picks a team, through a
 * searchable dialog or automatically when only one exists; this sets the search query and loads
 * page 1 of users, dropping anyone already assigned. Tapping a user either assigns at once or,
 * when timesheet conflict checking is on, requests filterJobs, and the getFilterResults outcome
 * decides the next step. A successful assignment adds the user to the shared members list, removes
 * the row and reloads the list.
 */
package app.jobdetail;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.SnackbarUtils;
import app.chat.ViewUtilsKt;
import app.common.DateUtils2;
import app.config.CompanyConfiguration;
import app.form.dialog.ChatMessage;
import app.form.dialog.SearchableDialog;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.job.JobAssignmentData;
import app.jobs2.JobDetailsAssignedTo;
import app.prefs.PreferencesHelper;
import app.res.AssetImageResources;
import app.res.JobDetailStringRes;
import app.res.LayoutIds;
import app.ui.binding2.JobAssignmentFragmentBinding;
import app.user.User;

import checklist.ui.ServiceAdapter;

import co.zuper.dialogs.LoadingDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import resource.Resource;
import resource.ResourceStatus;

import jobdetail.presentation.JobViewModel;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import logging.Logger;

import app.assignees.AssigneeActionListener;
import app.assignees.AssigneeDetailListener;

import model.course.Team;
import model.course.TeamSummary;

import pagination.PageInfo;

import ui.base.BaseFragment;

/**
 * Serves as both listeners for the ServiceAdapter rows: onAssigneeAction opens a user screen, and
 * onAssigneeDetail starts an assignment.
 */
public class JobAssignmentFragment extends BaseFragment implements AssigneeActionListener, AssigneeDetailListener {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    PreferencesHelper helper;

    @Inject
    NavigationResolver navigator;

    @Inject
    Gson gson;

    /**
     * Created in setupView; showLoading and hideLoading rely on it being non-null.
     */
    private LoadingDialog loadingDialog;
    JobAssignmentFragmentBinding binding;
    /**
     * Adapter row of the user being assigned, or -1 when none is pending. It is read when the
     * assign result succeeds.
     */
    private int pendingPosition = -1;
    /**
     * User uid awaiting assignment, kept so the confirm dialog can assign the same user later.
     */
    private String pendingAssigneeId;
    private JobViewModel viewModel;
    private ServiceAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Both dates arrive in local date-time form and setupView rewrites them to ISO form before
     * they are passed to filterJobs.
     */
    private String endDate;
    private String startDate;
    /**
     * Company configuration parsed from preferences JSON; only its timesheet settings are read, in
     * onAssigneeDetail.
     */
    CompanyConfiguration currentUser;
    /**
     * Team uid of the chosen team, which is also the search query. It starts as "" and is reset to
     * null on clear; TextUtils.isEmpty treats both as no selection.
     */
    private String selectedAssigneeId = "";
    private String selectedAssigneeName = "";
    /**
     * Teams loaded from the view model. assigneeNames holds their names at the same indexes, so a
     * picker position maps to the same team in both lists.
     */
    private List<TeamSummary> assignees = new ArrayList<>();
    private ArrayList<String> assigneeNames = new ArrayList<>();
    private String jobUid;

    /**
     * Index of the chosen team in assignees, or -1; passed to the picker to pre-check that entry.
     */
    int selectedPosition = -1;

    public JobAssignmentFragment() {

    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void showOfflineSnackbar() {
        SnackbarUtils.showErrorRes(getView(), JobDetailStringRes.OFFLINE_MESSAGE, Snackbar.LENGTH_LONG, snackbar -> onOfflineLoadSnackbarShown(snackbar));
    }

    private void showErrorSnackbar() {
        SnackbarUtils.showErrorRes(getView(), JobDetailStringRes.ERROR_MESSAGE, Snackbar.LENGTH_LONG, snackbar -> onErrorLoadSnackbarShown(snackbar));
    }

    private void showSuccessSnackbar() {
        SnackbarUtils.showDefaultRes(getView(), JobDetailStringRes.ASSIGN_SUCCESS_MESSAGE, Snackbar.LENGTH_SHORT, snackbar -> onSuccessSnackbarShown(snackbar));
    }

    /**
     * Each ChatMessage gets its list index as id, and only the one at position is flagged as
     * selected. For names [North, South] and position 1 the list is (0, North), (1, South,
     * selected); a position of -1 flags none.
     */
    private void showAssigneePicker(int position, final ArrayList<String> assigneeNames) {
        final ArrayList<ChatMessage> formMessages = new ArrayList<ChatMessage>();
        int i = 0;
        for (String assignee : assigneeNames) {
            if (i == position) {
                formMessages.add(new ChatMessage(i, assignee, true));
            } else {
                formMessages.add(new ChatMessage(i, assignee));
            }
            i++;
        }
        final SearchableDialog searchDialog = new SearchableDialog(getActivity(), formMessages, getString(JobDetailStringRes.SELECT_ASSIGNEE));
        // The dialog's position indexes both assigneeNames and assignees, which share the same
        // order.
        searchDialog.setSelectionListener((position1, selected) -> onAssigneeChosen(assigneeNames, position1, selected));
        searchDialog.show();
    }

    /**
     * Looks the user up among the adapter rows; if no row matches, nothing is added.
     */
    private void addAssignee(String uid, String teamUid, String teamName) {
        User activityFromUid = findJobByUid(uid);
        if (activityFromUid != null) {
            JobDetailsAssignedTo jobDetailsAssignedTo = new JobDetailsAssignedTo(null, null,
                    null);
            // Builds a new User holding only uid, names, email, picture and skills from the row;
            // its other fields are left null.
            User u = new User(activityFromUid.getUserUid(), activityFromUid.getFirstName(),
                    activityFromUid.getLastName(), activityFromUid.getEmail(), activityFromUid.getProfilePicture(), null,
                    null, null, null, null,
                    activityFromUid.getSkills());
            jobDetailsAssignedTo.setTeam(new Team(teamUid, teamName, null, null, null, null, null));
            jobDetailsAssignedTo.setUser(u);
            // Adds to the list in place, then sets the same list back so LiveData notifies
            // observers. That triggers onAssigneeListChanged, which reloads page 1 when a team is
            // selected.
            viewModel.getMembers().getValue().add(jobDetailsAssignedTo);
            viewModel.getMembers().setValue(viewModel.getMembers().getValue());
        }
    }

    /**
     * Keeps input order, so index i of the result is the name of assignees[i].
     */
    private ArrayList<String> toNameList(List<TeamSummary> assignees) {
        ArrayList<String> names = new ArrayList<>();
        for (TeamSummary assignee : assignees) {
            names.add(assignee.getTeamName());
        }
        return names;
    }

    /**
     * Linear scan over the adapter items that returns the first user whose uid equals the given
     * one, or null.
     */
    private User findJobByUid(String uid) {
        List<User> activities = adapter.getItems();
        for (User a : activities) {
            if (a.getUserUid().equals(uid)) {
                return a;
            }
        }

        return null;
    }

    /**
     * Hides the soft keyboard using the search field's window token; does nothing when the service
     * is unavailable.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(binding.nameInput.getWindowToken(), 0);
        }
    }

    private void hideLoading() {
        loadingDialog.dismiss();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupView() {
        currentUser = gson.fromJson(helper.getCompanyConfigJson(), CompanyConfiguration.class);
        jobUid = getArguments().getString("JOB_UUID");
        startDate = getArguments().getString("START_DATE");
        endDate = getArguments().getString("END_DATE");
        try {
            // On ParseException the error is only logged. A value that failed to parse, and any
            // not yet reached, keeps its argument form, so a failed start date leaves both dates
            // unconverted.
            startDate = DateUtils2.isoDateFormat.format(DateUtils2.localDateTimeFormat.parse(startDate));
            endDate = DateUtils2.isoDateFormat.format(DateUtils2.localDateTimeFormat.parse(endDate));

        } catch (ParseException e) {
            Logger.e(e);
        }
        // Members always start as a list, never null, because later code iterates it and adds to
        // it. A recreated view keeps the list the view model already holds.
        if (getArguments().getString("ASSIGNED_TO") != null && viewModel.getMembers().getValue() == null) {
            Type listType = new TypeToken<List<JobDetailsAssignedTo>>() {
            }.getType();

            viewModel.getMembers().setValue(gson.fromJson(getArguments().getString("ASSIGNED_TO"), listType));
        } else if (viewModel.getMembers().getValue() == null) {
            viewModel.getMembers().setValue(new ArrayList<>());
        }

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        adapter = new ServiceAdapter(this, this);
        // For paging, the PageInfo reports total pages from viewModel.totalCount at the moment it
        // is asked and a visible threshold of 2. Further pages are requested through requestPage.
        adapter.setLoadMoreEnabled(true);
        adapter.setPageInfo(new PageInfo() {
            @Override
            public int getTotalPages() {
                return viewModel.totalCount;
            }

            @Override
            public int getVisibleThreshold() {
                return 2;
            }
        });
        adapter.setLoadMoreListener(JobAssignmentFragment.this::requestPage);

        binding.formList.setItemAnimator(null);
        binding.formList.setLayoutManager(layoutManager);
        binding.formList.setAdapter(adapter);
        binding.cityInput.icon.setImageDrawable(getResources().getDrawable(AssetImageResources.PLACEHOLDER_ICON));
        binding.cityInput.message.setText(getResources().getString(JobDetailStringRes.EMPTY_PLACEHOLDER));

        // Teams start loading before the observers attach. LiveData keeps the latest value, so a
        // result that arrives early is still delivered once observeViewModel runs.
        viewModel.loadTeams();

        // The dialog is not cancelable, so it stays up until a result status dismisses it.
        loadingDialog = new LoadingDialog.Builder(requireActivity())
                .setCancelable(false)
                .setTitle(JobDetailStringRes.LOADING_MESSAGE)
                .setMessage(JobDetailStringRes.LOADING_HINT)
                .setProgress(true, 0)
                .build();

        binding.formList.setOnTouchListener(this::onListTouched);
        // The list area stays in the EMPTY state until a team is chosen and users load.
        binding.setPrimaryState(ResourceStatus.EMPTY);
    }

    private void requestPage(int page) {
        viewModel.loadJobs(page);
    }

    /**
     * A scroll gesture on the list takes focus from the search field and hides the keyboard.
     */
    private boolean onListTouched(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (binding.nameInput.isFocused()) {
                binding.nameInput.clearFocus();
                hideKeyboard();
            }
        }
        // Returning false leaves the event unconsumed, so the list still scrolls.
        return false;
    }

    /**
     * Any status other than SUCCESS leaves the stored teams unchanged; placeholder text and status
     * are updated in every case.
     */
    private void onUsersLoaded(Resource<List<TeamSummary>> viewState) {
         if (viewState.status == ResourceStatus.SUCCESS) {
             assignees = viewState.data;
             // Runs on every successful team result, rebuilding the names and registering the
             // listeners.
             setupListeners();
         }
        binding.emptyLayout.icon.setImageDrawable(getResources().getDrawable(AssetImageResources.PLACEHOLDER_ICON));
        binding.emptyLayout.message.setText(getResources().getString(JobDetailStringRes.NO_USERS_FOUND));
        binding.setStatus(viewState.status);
    }

    private void onActivitiesChanged(Resource<List<User>> viewState) {
        if (viewState != null) {
            switch (viewState.status) {
                case SUCCESS:
                    // Page 1 marks a new search, so earlier rows are dropped before the new ones
                    // are added.
                    if (viewState.page == 1 && !adapter.isEmpty2()) {
                        // new search, clear items
                        adapter.clearItems();
                    }
                    adapter.nextPage();
                    List<String> assignedIds = new ArrayList<>();
                    // Relies on the members list being non-null, which setupView guarantees.
                    for (JobDetailsAssignedTo member : viewModel.getMembers().getValue()) {
                        assignedIds.add(member.getUser().getUserUid());
                    }
                    // Users already in members are skipped: with members A and B and page data A,
                    // C and D, only C and D are added.
                    List<User> users = new ArrayList<>();
                    if (viewState.data != null) {
                        for(User u: viewState.data) {
                            if (!assignedIds.contains(u.getUserUid()))
                                users.add(u);
                        }
                    }
                    adapter.addItems(users, false);
                    binding.setPrimaryState(ResourceStatus.SUCCESS);
                    binding.setStatus(viewState.status);
                    break;

                // The two error statuses pass different codes to onLoadFailed; LOADING changes
                // nothing here.
                case OFFLINE_ERROR:
                    adapter.onLoadFailed(3);
                    binding.setStatus(viewState.status);
                    break;
                case ERROR:
                    adapter.onLoadFailed(2);
                    binding.setStatus(viewState.status);
                    break;
                case EMPTY:
                    binding.setPrimaryState(ResourceStatus.EMPTY);
                    break;
            }
            // The placeholder icon and text are reset after every non-null result, whatever its
            // status.
            binding.emptyLayout.icon.setImageDrawable(getResources().getDrawable(AssetImageResources.PLACEHOLDER_ICON));
            binding.emptyLayout.message.setText(getResources().getString(JobDetailStringRes.EMPTY_PLACEHOLDER));

        }
    }

    private void onAssigneeListChanged(List<JobDetailsAssignedTo> members) {
        // Reloads page 1 only when a team is selected, so the filter in onActivitiesChanged drops
        // newly assigned users. It also fires once when the observer first attaches, because
        // setupView has already set a list.
        if (!TextUtils.isEmpty(selectedAssigneeName) && !TextUtils.isEmpty(selectedAssigneeId)) {
            viewModel.loadJobs(1);
        }
    }

    private void onAssignResult(Resource<JobAssignmentData> viewState) {
        // LOADING shows the dialog; every other status hides it before showing a snackbar.
        switch (viewState.status) {
            case SUCCESS:
                // addAssignee must run before the row is removed, because it finds the user among
                // the adapter rows.
                addAssignee(viewState.data.getUserUid(), viewState.data.getTeamUid(), viewState.data.getTeamName());
                if (pendingPosition != -1) {
                    adapter.removeItemAt(pendingPosition);
                    pendingPosition = -1;
                }
                hideLoading();
                showSuccessSnackbar();
                break;
            case OFFLINE_ERROR:
                hideLoading();
                showOfflineSnackbar();
                break;
            case ERROR:
                hideLoading();
                showErrorSnackbar();
                break;
            case LOADING:
                showLoading();
                break;
        }
    }

    private void onAssignConfirmed(DialogInterface dialogInterface, int j) {
        // Uses pendingAssigneeId recorded in onAssigneeDetail, so the confirmed user is the one
        // that was tapped.
        viewModel.assignUser(jobUid, pendingAssigneeId, "ASSIGN", selectedAssigneeId, selectedAssigneeName);
    }

    private static void dismissDialog(DialogInterface dialogInterface, int j) {
        dialogInterface.dismiss();
    }

    /**
     * Handles getFilterResults. SUCCESS asks the user to confirm before assigning, EMPTY assigns
     * straight away, and errors show a snackbar without assigning.
     */
    private void onConfirmResult(Resource<?> viewState) {
        if (viewState != null) {
            switch (viewState.status) {
                case SUCCESS:
                    loadingDialog.dismiss();

                    new MaterialAlertDialogBuilder(requireContext())
                            .setMessage(JobDetailStringRes.CONFIRM_ASSIGN_MESSAGE)
                            .setCancelable(false)
                            .setPositiveButton(JobDetailStringRes.CONFIRM, this::onAssignConfirmed)
                            .setNegativeButton(JobDetailStringRes.CANCEL, JobAssignmentFragment::dismissDialog)
                            .show();
                    break;

                case EMPTY:
                    loadingDialog.dismiss();
                    viewModel.assignUser(jobUid, pendingAssigneeId, "ASSIGN", selectedAssigneeId, selectedAssigneeName);
                    break;

                case OFFLINE_ERROR:
                    loadingDialog.dismiss();
                    SnackbarUtils.showErrorRes(getView(), JobDetailStringRes.OFFLINE_MESSAGE, Snackbar.LENGTH_LONG, snackbar -> onOfflineAssignSnackbarShown(snackbar));
                    break;
                case ERROR:
                    loadingDialog.dismiss();
                    SnackbarUtils.showErrorRes(getView(), JobDetailStringRes.ASSIGN_ERROR_MESSAGE, Snackbar.LENGTH_LONG, snackbar -> onErrorAssignSnackbarShown(snackbar));
                    break;

                case LOADING:
                    loadingDialog.show();
                    break;
            }
        }
    }

    private void onAssigneeFieldClicked(View v) {
        // The picker opens only after teams have loaded.
        if (assignees.size() > 0)
            showAssigneePicker(selectedPosition, assigneeNames);
    }

    /**
     * The null selection values make onAssigneeListChanged skip reloads until a team is chosen
     * again.
     */
    private void onClearSelection() {
        binding.nameLayout.setVisibility(View.GONE);
        binding.emailLayout.setHint(getString(JobDetailStringRes.SELECT_ASSIGNEE));
        binding.emailInput.setText("");
        selectedPosition = -1;
        selectedAssigneeName = null;
        selectedAssigneeId = null;
        viewModel.setSearchQuery(null);
        adapter.clearItems();
        binding.setPrimaryState(ResourceStatus.EMPTY);
        hideKeyboard();

    }

    private void clearSearchText() {
        // Emptying the text fires afterTextChanged with an empty value, which clears the query and
        // reloads page 1.
        binding.nameInput.setText("");
    }

    /**
     * Fills in the selected team from position and starts a fresh page-1 user search filtered by
     * that team's uid.
     */
    private void onAssigneeChosen(final ArrayList<String> assigneeNames, int position, ChatMessage selected) {
        binding.nameLayout.setVisibility(View.VISIBLE);
        binding.emailLayout.setHint(getString(JobDetailStringRes.SELECTED_ASSIGNEE_HINT));
        binding.emailInput.setText(selected.getText());
        selectedPosition = position;
        selectedAssigneeName = assigneeNames.get(position);
        selectedAssigneeId = assignees.get(position).getTeamUid();
        viewModel.setSearchQuery(selectedAssigneeId);
        viewModel.loadJobs(1);
    }

    private void observeViewModel() {

        // Called after setupView, because the callbacks use the adapter, loadingDialog and the
        // members list prepared there.
        viewModel.getTeams().observe(getViewLifecycleOwner(), this::onUsersLoaded);
        viewModel.getJobs().observe(getViewLifecycleOwner(), this::onActivitiesChanged);
        viewModel.getMembers().observe(getViewLifecycleOwner(), this::onAssigneeListChanged);
        viewModel.getAssignResult().observe(getViewLifecycleOwner(), this::onAssignResult);
        viewModel.getFilterResults().observe(getViewLifecycleOwner(), this::onConfirmResult);

    }

    private void setupListeners() {
        // With exactly one team, that team is chosen automatically and users load at once.
        // selectedPosition stays -1, so the picker later opens with nothing pre-checked.
        if (assignees != null && assignees.size() > 0) {
            assigneeNames = toNameList(assignees);
            if (assignees.size() == 1) {
                selectedAssigneeName = assigneeNames.get(0);
                selectedAssigneeId = assignees.get(0).getTeamUid();
                binding.nameLayout.setVisibility(View.VISIBLE);
                binding.emailInput.setText(selectedAssigneeName);
                viewModel.setSearchQuery(selectedAssigneeId);
                viewModel.loadJobs(1);
            }
        }
        // Animates size changes of the container's children as fields appear and hide.
        binding.formContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // When text is present, it becomes the search pager query and the search is
                // refreshed. When the text is empty, the query is cleared and page 1 of the team's
                // users is reloaded.
                if (!TextUtils.isEmpty(editable.toString())) {
                    viewModel.getSearchPager().setQuery(editable.toString());
                    viewModel.refreshSearch();
                } else {
                    viewModel.getSearchPager().setQuery(null);
                    viewModel.loadJobs(1);
                }
            }
        });
        binding.emailInput.setOnClickListener(this::onAssigneeFieldClicked);
        ViewUtilsKt.enableClearMode(binding.emailLayout, this::onClearSelection);
        ViewUtilsKt.enableClearMode(binding.nameLayout, this::clearSearchText);
    }

    @Override
    public String getScreenName() {
        return "JOB_ASSIGNMENT_AVAILABLE";
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onBackClicked() {}

    @Override
    public void onAssigneeAction(String jobUid, String itemId, int position) {
        startActivity(navigator.createIntent(new ViewIntent.OpenUser(jobUid)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.JOB_ASSIGNMENT_FRAGMENT, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * The view model must exist before setupView, which reads and seeds its members list. Because
     * it is activity-scoped, it keeps that list when the view is recreated.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(JobViewModel.class);
        setupView();
        observeViewModel();
    }

    /**
     * Kotlin callbacks that expect Unit; Java may return null for it, and nothing further happens
     * after the snackbar shows.
     */
    private static kotlin.Unit onOfflineAssignSnackbarShown(Snackbar snackbar) {
        return null;
    }

    private static kotlin.Unit onErrorAssignSnackbarShown(Snackbar snackbar) {
        return null;
    }

    private static kotlin.Unit onErrorLoadSnackbarShown(Snackbar snackbar) {
        return null;
    }

    private static kotlin.Unit onOfflineLoadSnackbarShown(Snackbar snackbar) {
        return null;
    }

    private static kotlin.Unit onSuccessSnackbarShown(Snackbar snackbar) {
        return null;
    }

    /**
     * Records the tapped user and row, then checks the timesheet settings. Each link of the chain
     * is null-checked, and a null checkConflicts counts as off.
     */
    @Override
    public void onAssigneeDetail(String userUid, String teamUid, String teamName, int position) {
        pendingAssigneeId = userUid;
        pendingPosition = position;
        if (currentUser.getTimesheet() != null && currentUser.getTimesheet().isEnabled() &&
                currentUser.getTimesheet().getSettings() != null && currentUser.getTimesheet().getSettings().getCheckConflicts() != null &&
                currentUser.getTimesheet().getSettings().getCheckConflicts()) {
            // Assignment is deferred; here only the conflict filter is requested.
            viewModel.filterJobs(startDate, endDate, userUid);
        } else {
            // With no conflict check, assigns at once, passing the selected team's uid and name.
            viewModel.assignUser(jobUid, userUid, "ASSIGN", selectedAssigneeId, selectedAssigneeName);
        }
    }
}
