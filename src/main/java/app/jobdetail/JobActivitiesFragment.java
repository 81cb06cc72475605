package app.jobdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.ui.binding2.JobActivitiesFragmentBinding;

import checklist.ui.ItemAdapter;

import resource.Resource;
import resource.ResourceStatus;

import jobdetail.presentation.JobDetailViewModel;
import jobdetail.presentation.UserSearchViewModel;

import java.util.List;

import ui.base.BaseFragment;

/**
 * Lists one job's activities. Both view models are scoped to the host activity, so a refresh flag
 * set elsewhere reaches this screen.
 */
public class JobActivitiesFragment extends BaseFragment {

    private String jobUid;
    private ItemAdapter adapter;
    private UserSearchViewModel activitiesViewModel;
    private JobDetailViewModel jobViewModel;

    ViewModelProvider.Factory viewModelFactory;

    JobActivitiesFragmentBinding binding;

    public JobActivitiesFragment() {
        // Required empty public constructor
    }

    private void loadArguments() {
        // The key must match newInstance; without those arguments getArguments() is null and this
        // throws.
        jobUid = getArguments().getString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID");
    }

    @Override
    public String getScreenName() {
        return "JOB_ACTIVITIES";
    }

    @Override
    public boolean isScreenTrackingEnabled() {
        return false;
    }

    private void setupRecyclerView() {
        adapter = new ItemAdapter(getContext());
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        binding.recyclerView.setLayoutManager(lm);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        binding.emptyPlaceholderLayout.icon.setOnClickListener(getClickListener());
        binding.loadingLayout.icon.setOnClickListener(getClickListener());
    }

    /**
     * null and false are both ignored. After reloading, the flag is set to null so the same true
     * value is not handled twice.
     */
    private void onRefreshFlagChanged(Boolean isRefresh) {
        if (isRefresh != null && isRefresh) {
            activitiesViewModel.search(jobUid);
            jobViewModel.isLoading.setValue(null);
        }
    }

    private void onActivitiesStateChanged(Resource viewState) {
        if (viewState != null) {
            binding.setStatus(viewState.status);
            if (viewState.data != null && viewState.status == ResourceStatus.SUCCESS) {
                // Data is cast unchecked to a raw List.
                adapter.addItems((List) viewState.data);
            }
        }
    }

    public static JobActivitiesFragment newInstance(String jobUid) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID", jobUid);
        JobActivitiesFragment fragment = new JobActivitiesFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void observeViewModels() {

        // Bound to the view lifecycle, so callbacks stop after onDestroyView clears the binding.
        jobViewModel.isLoading.observe(getViewLifecycleOwner(), this::onRefreshFlagChanged);
        activitiesViewModel.getResults().observe(getViewLifecycleOwner(), this::onActivitiesStateChanged);
    }

    @Override
    public void onBackClicked() {
        activitiesViewModel.search(jobUid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.JOB_ACTIVITIES_FRAGMENT, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not held.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Activity scope means sibling fragments get the same view model instances.
        activitiesViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(UserSearchViewModel.class);
        jobViewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(JobDetailViewModel.class);

        // jobUid and the adapter must exist before observing, since LiveData can deliver a current
        // value as soon as observe is called.
        loadArguments();
        setupRecyclerView();
        observeViewModels();

        // Initial load; later reloads come from the refresh flag or onBackClicked.
        activitiesViewModel.search(jobUid);
    }
}
