/*
 * Shows the team list and a team count in the toolbar, fed by two LiveData streams from a
 * TeamPickerViewModel shared with the host activity. onCreateView inflates the data binding.
 * onViewCreated then gets the view model, prepares the toolbar and empty state, registers
 * observers and listeners, and asks for teams. Each teams result drives the refresh spinner, the
 * state shown by the binding and, on success, a new list adapter; each details result updates the
 * counts and the title. Pull-to-refresh and onBackClicked both reload through loadTeams.
 */
package app.teams.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.TeamsAdapter;

import app.ui.binding4.DetailBinding;

import io.reactivex.disposables.CompositeDisposable;

import model.TeamDetails;

import resource.Resource;
import resource.ResourceStatus;

import resources.DrawableIds;
import resources.LayoutIds;
import resources.StringIds;

import model.course.Team;

import teams.ui.TeamPickerViewModel;

import ui.base.BaseFragment;

import zuper.features.teams.teamlisting.TeamDetailsActivity;

import java.util.List;

import javax.inject.Inject;

public class TeamsFragment extends BaseFragment {

  /**
   * Set by TeamsFragmentInjector. onViewCreated reads it, so injection must happen first.
   */
  @Inject
  ViewModelProvider.Factory viewModelFactory;

  private DetailBinding binding;

  private TeamPickerViewModel viewModel;

  private TeamsAdapter adapter;

  private CompositeDisposable disposables = new CompositeDisposable();


  private void setupToolbar() {
    // The host must be an AppCompatActivity, or this cast throws.
    AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
    appCompatActivity.setSupportActionBar(binding.toolbar);

    binding.toolbar.setNavigationIcon(DrawableIds.navigationIcon);
    binding.toolbar.setTitle(getString(StringIds.teamsTitle));
    binding.stateLayout.image.setImageDrawable(getResources().getDrawable(DrawableIds.emptyImage));
    binding.stateLayout.message.setText(getResources().getString(StringIds.emptyMessage));
  }

  /**
   * Only SUCCESS replaces the list; any other answer but LOADING also stops the refresh spinner.
   * The binding state is set afterwards from the resource's status.
   */
  private void handleTeamsState(Resource<List<Team>> listResource) {

    if (listResource != null && listResource.status == ResourceStatus.SUCCESS) {
      if (binding.refreshLayout.isRefreshing()) {
        binding.refreshLayout.setRefreshing(false);
      }

      // update the list
      showTeams(listResource.data);
    } else if (listResource != null && listResource.status != ResourceStatus.LOADING) {
      binding.refreshLayout.setRefreshing(false);
    }
    // update the status
    binding.setState(listResource.status);
  }

  /**
   * Example: a SUCCESS resource with teamCount 5 fills the counts and sets the title from
   * teamsCountTitle with "5". EMPTY restores the plain title, and any other status leaves the
   * title as it is.
   */
  private void handleSummaryState(Resource<TeamDetails> teamDetailsResource) {

    if (teamDetailsResource != null && teamDetailsResource.status == ResourceStatus.SUCCESS) {
      binding.setCounts(teamDetailsResource.data);
      if (teamDetailsResource.data != null) {
        binding.toolbar.setTitle(
            getString(StringIds.teamsCountTitle, String.valueOf(teamDetailsResource.data.teamCount))
        );
      }
    } else if (teamDetailsResource.status == ResourceStatus.EMPTY) {
      binding.toolbar.setTitle(getString(StringIds.teamsTitle));
    }
  }

  private void openTeamDetails(Team team) {
    startActivity(TeamDetailsActivity.newIntent(getContext(), team));
  }

  /**
   * The retry buttons on both error layouts use getRetryClickListener(), and a pull-to-refresh
   * reloads through onBackClicked.
   */
  private void bindListeners() {
    binding.offlineErrorLayout.retryButton.setOnClickListener(getRetryClickListener());
    binding.serverErrorLayout.retryButton.setOnClickListener(getRetryClickListener());
    binding.offlineErrorLayout.retryButton.setOnClickListener(getRetryClickListener());
    binding.serverErrorLayout.retryButton.setOnClickListener(getRetryClickListener());
    binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        onBackClicked();
      }
    });
  }

  private void observeViewModels() {
    // Observers are tied to the view lifecycle, so they are dropped when the view is destroyed and
    // registered again with the next view without piling up.
    viewModel.getTeams().observe(getViewLifecycleOwner(), resource -> {
      handleTeamsState(resource);
    });
    viewModel.getDetails().observe(getViewLifecycleOwner(), resource -> {
      handleSummaryState(resource);
    });
  }

  private void showTeams(List<Team> teams) {
    // Each success builds a fresh adapter over the given list, and tapping a team opens its
    // details screen.
    adapter = new TeamsAdapter(teams, (team) -> {
      openTeamDetails(team);
    });
    binding.list.setAdapter(adapter);
    binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
    binding.list.setNestedScrollingEnabled(false);
  }

  @Override
  public void onBackClicked() {
    viewModel.loadTeams();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is not attached here; the fragment adds the returned root itself.
    binding = DataBindingUtil.inflate(inflater, LayoutIds.teamsFragment, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    // Observers follow the view lifecycle, which ends before onDestroy, so the handlers that read
    // binding have already stopped before it is cleared.
    binding = null;
    disposables.dispose();
    super.onDestroy();
  }

  @Override
  public String getScreenName() {
    return "TEAMS";
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The view model is scoped to the activity, so it outlives this fragment's view and is shared
    // with other fragments of that activity.
    viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(TeamPickerViewModel.class);

    // The toolbar gets its default title first, so a later summary result can replace it.
    setupToolbar();

    observeViewModels();

    bindListeners();

    // Loading starts only after the observers and the refresh listener are in place.
    viewModel.loadTeams();
  }
}
