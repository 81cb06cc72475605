/*
 * Shows one team handed over in the launch intent. onCreate inflates the details layout with data
 * binding, builds the view model through the injected factory, configures the toolbar and member
 * list, then binds the team read from the extras. A team with users fills the list and sets the
 * SUCCESS state, while an empty or null user list sets EMPTY. Tapping a member opens that
 * employee's details by user id.
 */
package zuper.features.teams.teamlisting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import ui.base.BaseActivity;

import app.ui.binding4.DetailBaseBinding;
import app.ui.binding4.ImageItemBinding;
import app.user.User;
import app.teams.ui.BindingListAdapter;
import model.course.Team;
import javax.inject.Inject;

import resource.ResourceStatus;
import teamslayout.LayoutIds;

import memberlist.MemberAdapter;

import zuper.features.teams.employeedetail.EmployeeDetailActivity;
import zuper.features.teams.teamlisting.presentation.TeamListingViewModel;

public class TeamDetailsActivity extends BaseActivity implements MemberAdapter.MemberClickListener {

    /**
     * Set by TeamDetailsActivityInjector; it must be assigned before onCreate, which passes it to
     * ViewModelProviders.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    private DetailBaseBinding binding;

    private TeamListingViewModel viewModel;

    /**
     * The team goes in under the same "TEAM_OBJECT" key that onCreate reads back, so the two
     * literals must stay equal.
     */
    public static Intent newIntent(Context contex, Team object) {
        Intent intent = new Intent(contex, TeamDetailsActivity.class);
        intent.putExtra("TEAM_OBJECT", object);
        return intent;
    }

    private void setupViews() {
        // Needs the binding to exist already; getSupportActionBar in the next line is non-null
        // only once a toolbar has been set here.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        binding.listView.setNestedScrollingEnabled(false);
    }

    /**
     * A null team leaves the binding untouched, with no UI state set, and the adapter is attached
     * to the list only when there are users to show.
     */
    private void bindTeam(Team team) {
        BindingListAdapter<User, ImageItemBinding> adapter = new MemberAdapter(this);
        if (team != null) {
            binding.setSessionState(team);
            if (team.getUsers() != null && team.getUsers().size() > 0) {
                adapter.submitList(team.getUsers());
                binding.listView.setAdapter(adapter);
                binding.setUiState(ResourceStatus.SUCCESS);
            } else {
                binding.setUiState(ResourceStatus.EMPTY);
            }
        }

    }

    @Override
    public void onBackClicked() {

    }

    @Override
    public void openEmployeeDetail(User user) {
        startActivity(EmployeeDetailActivity.newIntent(this, user.getUserUid()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        binding = (DetailBaseBinding) DataBindingUtil.setContentView(this, LayoutIds.activity_team_details);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamListingViewModel.class);
        setupViews();
        // Expects the extras written by newIntent; getExtras returns null for an intent that
        // carries none, which would throw here.
        bindTeam(getIntent().getExtras().getParcelable("TEAM_OBJECT"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenName() {
        return "TEAM_DETAILS";
    }
}
