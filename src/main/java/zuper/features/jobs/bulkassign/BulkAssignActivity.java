/*
 * Lets the user pick a team, filter its members by name, toggle members on and off, and submit
 * them as assignees for the job uids passed in the intent. onCreate loads the teams through the
 * view model and sets up the views. When the contracts state succeeds, onUsersResult stores the
 * teams and installs the input listeners. Choosing a team in SearchableDialog runs filterUsers,
 * which fills the adapter, and adapter callbacks to onItemSelected build the assignee list. The
 * assign menu action sends a JobAssignment, and a successful assign state finishes the activity
 * with RESULT_OK.
 */
package zuper.features.jobs.bulkassign;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import resource.Resource;
import resource.ResourceStatus;

import ui.base.BaseActivity;
import app.chat.SnackbarUtils;
import app.chat.ViewUtilsKt;
import app.bulkassign.ContractItemListener;
import app.bulkassign.ContractListAdapter;
import app.bulkassign.BulkAssignViewModel;
import app.ui.binding6.FragmentBinding;
import app.model.ApiResponse;
import app.model.team.JobAssignment;
import app.model.team.TeamMember;
import app.user.User;
import app.form.dialog.ChatMessage;
import app.form.dialog.SearchableDialog;
import model.course.Team;

import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import app.resources.LayoutIds;
import app.resources.MenuIds;
import app.resources.StringIds;
import app.resources.ViewIds;
import app.resources.DrawableIds;

public class BulkAssignActivity extends BaseActivity implements ContractItemListener {
	/**
	 * Read from the "jobUids" intent extra and left null if it is absent or reading it throws.
	 */
	List<String> jobUids;

	/**
	 * Must be set, for example by BulkAssignActivity_MembersInjector, before onCreate passes it to
	 * ViewModelProviders.
	 */
	ViewModelProvider.Factory viewModelFactory;

	FragmentBinding binding;
	private BulkAssignViewModel viewModel;
	private LinearLayoutManager layoutManager;
	private ContractListAdapter adapter;
	private List<Team> userList = new ArrayList<>();
	private ArrayList<String> userNames = new ArrayList<>();
	private Gson gson = new Gson();
	/**
	 * Set by filterUsers to the team currently shown and read by onItemSelected, so each picked
	 * member is tagged with the team on screen when it was tapped.
	 */
	private String selectedTeamId = null;
	/**
	 * Keyed by user uid. selectedUids holds the same uids in the order they were picked and
	 * decides the order of selectedAssignees.
	 */
	private Map<String, TeamMember> assigneeMap = new HashMap<>();
	private List<String> selectedUids = new ArrayList<>();
	List<TeamMember> selectedAssignees = new ArrayList<>();

	/**
	 * Index into the team list; -1 means no team is chosen.
	 */
	int selectedPosition = -1;

	/**
	 * Keeps the order of teams, so an index in the picker dialog is also an index into the view
	 * model's team data used by filterUsers.
	 */
	private ArrayList<String> toNameList(List<Team> teams) {
		ArrayList<String> names = new ArrayList<>();
		for (Team team : teams) {
			names.add(team.getTeamName());
		}
		return names;
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(binding.firstInput.getWindowToken(), 0);
	}

	private void setupToolbar() {
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Bulk Assign");
		try {
			// A failure while reading the extra is logged and leaves jobUids as it was.
			jobUids = getIntent().getStringArrayListExtra("jobUids");
		} catch (Throwable e1) {
			Logger.d("test error " + e1);
		}
	}

	private void onUsersResult(Resource<List<Team>> resource) {
		// Only a successful result replaces userList and installs the listeners, but every status
		// is passed to the binding so the screen can show loading or error states.
		if (resource.status == ResourceStatus.SUCCESS) {
			userList = resource.data;
			setupListeners();
		}
		binding.setStateOne(resource.status);
	}

	private void onSelectClicked(View view) {
		// Does nothing until teams have loaded, because the dialog would have no entries.
		if (userList.size() > 0) {
			showTeamPicker(selectedPosition, userNames);
		}
	}

	/**
	 * Clears the chosen team. Passing -1 to filterUsers sets selectedTeamId to null and shows the
	 * empty state, while the search text is kept.
	 */
	private void onClearSearch() {
		binding.inputLayoutOne.setVisibility(View.GONE);
		binding.inputLayoutTwo.setHint(getString(StringIds.SELECT_TEAM));
		binding.secondInput.setText("");
		selectedPosition = -1;
		filterUsers(-1, binding.firstInput.getText().toString());
		hideKeyboard();
	}

	private void clearSearchText() {
		binding.firstInput.setText("");
	}

	/**
	 * The dialog's position is the team index, so storing it lets later text edits filter the same
	 * team again.
	 */
	private void onTeamPicked(int position, ChatMessage item) {
		binding.inputLayoutOne.setVisibility(View.VISIBLE);
		binding.inputLayoutTwo.setHint(getString(StringIds.SELECTED_TEAM));
		binding.secondInput.setText(item.getTitle());
		selectedPosition = position;
		filterUsers(position, binding.firstInput.getText().toString());
	}

	private void setupClickListeners() {
		binding.stateViewD.icon.setOnClickListener(getClickListener());
		binding.stateViewE.icon.setOnClickListener(getClickListener());
	}

	private void setupViews() {
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		adapter = new ContractListAdapter(this);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setAdapter(adapter);

		// The empty-state views A and C share the empty icon, one saying no users were found and
		// the other asking for a team to be picked.
		binding.stateViewA.icon.setImageDrawable(getResources().getDrawable(DrawableIds.EMPTY_ICON));
		binding.stateViewA.title.setText(getResources().getString(StringIds.NO_USERS_FOUND));
		binding.stateViewC.icon.setImageDrawable(getResources().getDrawable(DrawableIds.EMPTY_ICON));
		binding.stateViewC.title.setText(getResources().getString(StringIds.SELECT_TEAM_PROMPT));
	}

	private void observeViewModel() {
		viewModel.getContractsState().observe(this, usersResource -> {
			onUsersResult(usersResource);
		});

		viewModel.getAssignState().observe(this, new Observer<Resource<ApiResponse>>() {
			@Override
			public void onChanged(Resource<ApiResponse> resource) {
				// A null resource is ignored. Statuses other than SUCCESS, OFFLINE_ERROR and
				// ERROR, such as loading, change nothing on screen.
				if (resource != null) {
					switch (resource.status) {
						case SUCCESS: {
							setResult(RESULT_OK);
							finish();
							break;
						}
						case OFFLINE_ERROR:
							SnackbarUtils.showErrorRes(binding.getRoot(), StringIds.OFFLINE_ERROR, Snackbar.LENGTH_LONG,
									(snackBar) -> offlineAction(snackBar));
							break;
						case ERROR:
							SnackbarUtils.showErrorRes(binding.getRoot(), StringIds.GENERIC_ERROR, Snackbar.LENGTH_LONG,
									(snackBar) -> errorAction(snackBar));
							break;
						default:
							break;
					}
				}
			}

			private static Unit offlineAction(Snackbar snackBar) {
				return null;
			}

			private static Unit errorAction(Snackbar snackBar) {
				return null;
			}
		});

	}

	private void setupListeners() {
		// userNames is rebuilt only from a non-empty team list, so the picker keeps its previous
		// names otherwise.
		if (userList != null && userList.size() > 0) {
			userNames = toNameList(userList);
		}
		// Animates size changes in the content layout, such as the search field appearing when a
		// team is picked.
		binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
		binding.firstInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-filters the currently chosen team with the full current text.
				filterUsers(selectedPosition, s.toString());
			}
		});
		binding.secondInput.setOnClickListener(this::onSelectClicked);
		ViewUtilsKt.enableClearMode(binding.inputLayoutTwo, this::onClearSearch);
		ViewUtilsKt.enableClearMode(binding.inputLayoutOne, this::clearSearchText);
	}

	/**
	 * Flags the entry whose index equals selected. For example, selected 2 marks the third name,
	 * and -1 marks none.
	 */
	private void showTeamPicker(int selected, ArrayList<String> names) {
		ArrayList<ChatMessage> items = new ArrayList<>();
		int i = 0;
		for (String name : names) {
			if (i == selected) {
				items.add(new ChatMessage(i, name, true));
			} else {
				items.add(new ChatMessage(i, name));
			}
			i++;
		}
		SearchableDialog searchableDialog = new SearchableDialog(this, items, getString(StringIds.SELECT_TEAM));
		searchableDialog.setSelectionListener(this::onTeamPicked);
		searchableDialog.show();
	}

	/**
	 * The position indexes the view model's current team data, the same list that fed the picker.
	 * Matching is a case-insensitive substring test using Locale.ROOT, so "an" matches "Joanna",
	 * and an empty filter keeps every user. A team with no users takes the else branch, which
	 * clears selectedTeamId.
	 */
	private void filterUsers(int position, String filter) {
		if (position >= 0 && viewModel.getContractsState().getValue() != null
				&& viewModel.getContractsState().getValue().data != null
				&& viewModel.getContractsState().getValue().data.get(position).getUserCount() > 0) {
			selectedTeamId = viewModel.getContractsState().getValue().data.get(position).getTeamUid();
			List<User> filteredUsers = new ArrayList<>();
			for (User user : viewModel.getContractsState().getValue().data.get(position).getUsers()) {
				if (!TextUtils.isEmpty(filter)) {
					if (user.getFullName().toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT)))
						filteredUsers.add(user);
				} else {
					filteredUsers.add(user);
				}
			}
			// When nothing matches, only the state changes to EMPTY and the adapter keeps its
			// previous items.
			if (filteredUsers.size() > 0) {
				adapter.updateItems(filteredUsers, userList);
				binding.setStateTwo(ResourceStatus.SUCCESS);
			} else {
				binding.setStateTwo(ResourceStatus.EMPTY);
			}
		} else {
			selectedTeamId = null;
			binding.setStateTwo(ResourceStatus.EMPTY);
		}
	}

	@Override
	public void onItemSelected(String uid, String recId, int position) {
		adapter.notifyItemChanged(position);
		if (!selectedUids.contains(uid)) {
			TeamMember assignee = new TeamMember();
			assignee.setTeamUid(selectedTeamId);
			assignee.setUserUid(uid);
			Logger.d("test selected uid and teamid " + uid + " , " + selectedTeamId);

			assigneeMap.put(uid, assignee);
			selectedUids.add(uid);
		} else {
			assigneeMap.remove(uid);
			selectedUids.remove(uid);
		}
		selectedAssignees.clear();
		selectedAssignees = new ArrayList<>();

		for (String userId : selectedUids) {
			selectedAssignees.add(assigneeMap.get(userId));
			Logger.d("test selected userList " + gson.toJson(selectedAssignees));
		}
	}

	@Override
	public void onBackClicked() {
		viewModel.loadContracts();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_BULK_ASSIGN);

		viewModel = ViewModelProviders.of(this, viewModelFactory).get(BulkAssignViewModel.class);

		viewModel.loadContracts();

		setupToolbar();
		setupViews();
		setupClickListeners();
		observeViewModel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuIds.MENU_BULK_ASSIGN, menu);
		return true;

	}

	@Override
	protected void onDestroy() {
		// selectedKeys is static on the adapter, so it is cleared here to stop one screen's
		// selection from appearing in the next instance.
		ContractListAdapter.selectedKeys.clear();
		selectedAssignees.clear();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The assign action leaves jobUids or users unset on the JobAssignment when its list is
		// empty. The method returns true for every item.
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == ViewIds.ACTION_ASSIGN) {
			JobAssignment bulkAssignWrapper = new JobAssignment();
			if (jobUids != null && jobUids.size() > 0) {
				bulkAssignWrapper.setJobUids(jobUids);
			}
			if (selectedAssignees != null && selectedAssignees.size() > 0) {
				bulkAssignWrapper.setUsers(selectedAssignees);
			}
			Logger.d("bulkAssignWrapper " + gson.toJson(bulkAssignWrapper));
			viewModel.assignContracts(bulkAssignWrapper);
		}
		return true;
	}

}
