/*
 * Shows a job's assignees in a list and lets the user unassign them, with all state kept in a
 * JobViewModel scoped to the host activity. setupList seeds the view model's members LiveData from
 * the "ASSIGNED_TO" argument. observeState then renders that list and listens to the unassign
 * result. A detail tap sends an "UNASSIGN" request through assignUser. Its result drives the
 * loading dialog and a snackbar, and on success the matching member is removed and the list is
 * republished, which re-renders it. Because the view model comes from the activity, any fragment
 * of that activity asking for JobViewModel sees the same member list.
 */
package app.jobdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.SnackbarUtils;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.jobs2.JobDetailsAssignedTo;
import app.res.JobDetailStringRes;
import app.res.LayoutIds;
import app.ui.binding2.AssignedJobsBinding;
import checklist.ui.RideAdapter;
import co.zuper.dialogs.LoadingDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import resource.Resource;
import resource.ResourceStatus;
import dagger.android.support.AndroidSupportInjection;
import jobdetail.presentation.JobViewModel;
import app.assignees.AssigneeActionListener;
import app.assignees.AssigneeDetailListener;
import ui.base.BaseFragment;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

public class AssignedJobsFragment extends BaseFragment
        implements AssigneeActionListener, AssigneeDetailListener {

    /**
     * The three injected fields are filled by AssignedJobsFragment_MembersInjector, which writes
     * them directly, so they must stay non-private.
     */
    @Inject
    Gson gson;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    NavigationResolver router;

    /**
     * Built in setupList; showLoading and hideLoading dereference it, so unassign results must not
     * be handled before setupList has run.
     */
    private LoadingDialog loadingDialog;
    private JobViewModel viewModel;
    /**
     * Set in onCreateView and nulled in onDestroyView, so anything that touches it has to run
     * while the view exists.
     */
    AssignedJobsBinding binding;
    private RideAdapter adapter;
    /**
     * Job identifier taken from the "JOB_UUID" argument and sent with every unassign request.
     */
    private String jobUuid;

    @Override
    public String getScreenName() {
        return "JOB_ASSIGNMENT_ASSIGNED";
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    @Override
    public void onAssigneeAction(final String assigneeUuid, String assigneeName,
                                  int actions) {
        // Opens the user screen for the tapped assignee; the name and actions arguments are not
        // used.
        startActivity(router.createIntent(new ViewIntent.OpenUser(assigneeUuid)));
    }

    @Override public void onBackClicked() {
        // No Impl.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so the injected fields are already set when the
        // base class's onCreate runs.
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container because the fragment framework attaches the
        // returned root itself.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.ASSIGNED_JOBS, container, false);
        return binding.getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view; the observers are tied to the view
        // lifecycle, so they stop before they could reach this null.
        binding = null;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so the member list outlives this fragment's view and is shared
        // with the activity's other users of JobViewModel.
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(JobViewModel.class);

        // setupList must come first: it creates the adapter and loading dialog that the observers
        // registered in observeState use.
        setupList();
        observeState();
    }

    @Override
    public void onAssigneeDetail(final String assigneeUuid, String assigneeName, String assigneeEmail,
                                  int position) {
        // Asks the view model to unassign this user from jobUuid; the outcome comes back through
        // getUnassignResult and handleState. The position argument is not used.
        viewModel.assignUser(jobUuid, assigneeUuid, "UNASSIGN", assigneeName, assigneeEmail);
    }

    private void setupList() {
        jobUuid = getArguments().getString("JOB_UUID");

        // Vertical, not reversed: items appear top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        // This fragment serves as both the action listener (open user) and the detail listener
        // (unassign) for each row.
        adapter = new RideAdapter(this, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(layoutManager);

        jobUuid = getArguments().getString("JOB_UUID");
        // Members are seeded only when the argument is present and the view model holds no list
        // yet, parsed as a JSON array. Otherwise the view model keeps whatever list it already holds.
        if (getArguments().getString("ASSIGNED_TO") != null && viewModel.getMembers().getValue() == null) {
            // The anonymous TypeToken subclass carries the full generic type, so Gson builds
            // JobDetailsAssignedTo elements rather than generic maps.
            Type type = new TypeToken<List<JobDetailsAssignedTo>>() {}.getType();
            viewModel.getMembers().setValue(gson.fromJson(getArguments().getString("ASSIGNED_TO"), type));
        }

        // A non-cancelable dialog, so the user cannot dismiss it while an unassign request is in
        // flight.
        loadingDialog = new LoadingDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle(JobDetailStringRes.LOADING_TITLE)
                .setMessage(JobDetailStringRes.LOADING_MESSAGE)
                .setDelay(true, 0)
                .build();
    }

    private void observeState() {
        // Observers use the view lifecycle, so they detach at onDestroyView and are re-added with
        // the next view.
        viewModel.getMembers().observe(getViewLifecycleOwner(), list ->
                showAssignments(list)
        );

        viewModel.getUnassignResult().observe(getViewLifecycleOwner(), result ->
                handleState(result)
        );
    }

    /**
     * A null list changes nothing. An empty list only switches the binding state to EMPTY and
     * leaves the adapter's items as they were.
     */
    private void showAssignments(List<JobDetailsAssignedTo> assignments) {
        if (null != assignments) {
            if (assignments.size() > 0) {
                // Clearing before adding replaces the shown rows instead of appending to them.
                adapter.clearItems();
                adapter.addItems(assignments);
                binding.setState(ResourceStatus.SUCCESS);
            } else {
                binding.setState(ResourceStatus.EMPTY);
            }
        }
    }

    private void handleState(Resource<String> resource) {
        switch (resource.status) {
            case SUCCESS:
                // On success, resource.data carries the uuid of the user who was unassigned, which
                // is then matched against each member's user id.
                removeAssignment(resource.data);
                hideLoading();
                showSuccessSnackbar();
                break;

            case ERROR:
                hideLoading();
                showErrorSnackbar();
                break;

            case OFFLINE_ERROR:
                hideLoading();
                showOfflineSnackbar();
                break;

            case LOADING:
                showLoading();
                break;

            default:
                break;
        }
    }

    /**
     * Needs the members LiveData to hold a list. It finds the first member whose user id equals
     * uuid and stays at -1 if none match. Example: with members [A, B, C] and B's uuid, the loop
     * stops at 1, B is removed, and [A, C] is republished.
     */
    private void removeAssignment(String uuid) {
        int assignedUserPosition = -1;
        for (int i = 0; i < viewModel.getMembers().getValue().size(); i++) {
            JobDetailsAssignedTo assigned = viewModel.getMembers().getValue().get(i);
            if (assigned.getUser().getUserUid().equals(uuid)) {
                assignedUserPosition = i;
                break;
            }
        }

        if (assignedUserPosition >= 0) {
            viewModel.getMembers().getValue().remove(assignedUserPosition);
            // The in-place remove alone notifies nobody; setting the same list again makes
            // observers run showAssignments and redraw.
            viewModel.getMembers().setValue(viewModel.getMembers().getValue());
        }
    }

    private void showSuccessSnackbar() {
        // The snackbar callback does nothing and returns null.
        SnackbarUtils.showDefault(binding.getRoot(), getString(JobDetailStringRes.SUCCESS_MESSAGE),
                Snackbar.LENGTH_LONG, snackbar -> null);
    }

    private void showErrorSnackbar() {
        SnackbarUtils.showError(binding.getRoot(), getString(JobDetailStringRes.ERROR_MESSAGE),
                Snackbar.LENGTH_LONG, snackbar -> null);
    }

    private void showOfflineSnackbar() {
        SnackbarUtils.showError(binding.getRoot(), getString(JobDetailStringRes.OFFLINE_MESSAGE),
                Snackbar.LENGTH_LONG, snackbar -> null);
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        loadingDialog.hide();
    }

    public List<JobDetailsAssignedTo> getAssignments() {
        // Can be null before the list has been seeded.
        return viewModel.getMembers().getValue();
    }

    public boolean isLoading() {
        // Returns false until onViewCreated has obtained the view model; after that it reports the
        // view model's isUpdated flag.
        return viewModel != null ? viewModel.isUpdated() : false;
    }
}
