/*
 * Lets the user pick one team or several from a list loaded by TeamPickerViewModel, and returns
 * the choice to the calling activity as a result. Callers build the launch intent with
 * createIntent, and onCreate copies those extras into the selection lists before the adapter is
 * built. Each view-model emission is bound to the layout and passed to the adapter as items or as
 * a failure code. In single-select mode a tap returns the tapped team at once. In multi-select
 * mode taps toggle entries in two parallel selection lists, and a click on the empty-text view
 * returns both lists.
 */
package zuper.features.teams.teampicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import javax.inject.Inject
import app.listeners2.ItemConsumer
import app.paging.PagedRecyclerAdapter
import resource.Resource
import resource.ResourceStatus
import teamres.LayoutIds
import teamres.StringIds
import teamres.ViewIds
import teams.ui.TeamAdapter
import teams.ui.TeamPickerViewModel
import view.binding.activityViewBinding
import zuper.features.teams.databinding.ActivityTeamPickerBinding
import model.course.Team

class TeamPickerActivity: BaseActivity(LayoutIds.activity_team_picker), View.OnClickListener {
	private val binding: ActivityTeamPickerBinding by activityViewBinding(ActivityTeamPickerBinding::bind)

	private var isMultiSelect = false
	private var teamUid: String? = null
	/**
	 * Kept index-aligned with selectedTeamIds: the team at index i has the id at index i, and
	 * removal in the click listener relies on this.
	 */
	val selectedTeams = mutableListOf<Team>()

    /**
     * The same list object is handed to TeamAdapter in setupRecycler, and each toggle is followed
     * by notifyItemChanged.
     */
    val selectedTeamIds = mutableListOf<String>()

	@Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var teamsAdapter: TeamAdapter

	private lateinit var teamViewModel: TeamPickerViewModel

	companion object {
		/**
		 * These extra keys are the ones readIntentExtras reads and onClick writes back, so a
		 * previous result can be passed straight into a new launch; null lists leave the
		 * selections empty.
		 */
		fun createIntent(context: Context, isMultiSelect: Boolean, teamUid: String?, existingSelection:ArrayList<String>?, existingTeamEntities:ArrayList<Team>?): Intent {
			val intent = Intent(context, TeamPickerActivity::class.java)
			intent.putExtra("IS_MULTI_SELECT", isMultiSelect)
			intent.putExtra("TEAM_UID", teamUid)
			intent.putStringArrayListExtra("SELECTED_TEAM_IDS", existingSelection)
			intent.putParcelableArrayListExtra("TEAM_ENTITIES", existingTeamEntities)
			return intent
		}
	}

	private fun readIntentExtras() {
		teamUid = intent.getStringExtra("TEAM_UID")
		// Falls back to the field's default of false when the extra is absent.
		isMultiSelect = intent.getBooleanExtra("IS_MULTI_SELECT", isMultiSelect)
		val existingSelection = intent.getStringArrayListExtra("SELECTED_TEAM_IDS")
		val existingTeamEntities = intent.getParcelableArrayListExtra<Team>("TEAM_ENTITIES")
		if(!existingSelection.isNullOrEmpty()){
			selectedTeamIds.addAll(existingSelection)
		}
		if(!existingTeamEntities.isNullOrEmpty()){
			selectedTeams.addAll(existingTeamEntities)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		teamViewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamPickerViewModel::class.java)
		// Must run before setupToolbar and setupRecycler, which read isMultiSelect, teamUid and
		// selectedTeamIds; loadTeams comes last, after the adapter exists.
		readIntentExtras()
		setupToolbar()
		observeViewModel()
		setupRecycler()
		setupListeners()
		teamViewModel.loadTeams()
	}

	private fun setupToolbar() {
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		if (isMultiSelect) {
			binding.frameContainer.visibility = View.VISIBLE
			supportActionBar?.title = getString(StringIds.select_teams)
		} else {
			binding.frameContainer.visibility = View.GONE
			supportActionBar?.title = getString(StringIds.select_team)
		}
	}

	private fun setupListeners() {
		binding.emptyText.setOnClickListener(this)
	}

	private fun observeViewModel() {
		teamViewModel.teams.observe(this, { this.handleTeamsState(it) })
	}

	private fun handleTeamsState(it: Resource<List<Team?>?>?) {
		if (it != null) {
			// The whole resource is bound to the layout; any status other than the three below
			// only updates this binding.
			binding.content = it
			// load-failure codes passed to the adapter: 2 = error, 3 = offline
			when (it.status) {
				ResourceStatus.SUCCESS -> {
					teamsAdapter.nextPage()
					teamsAdapter.addItems(it.data, false)
				}
				ResourceStatus.ERROR -> {
					teamsAdapter.onLoadFailed(2)
				}
				ResourceStatus.OFFLINE_ERROR -> {
					teamsAdapter.onLoadFailed(3)
				}
				else -> {}
			}
		}
	}

	private fun setupRecycler() {
		binding.recyclerView.layoutManager = LinearLayoutManager(this)
		teamsAdapter = TeamAdapter(isMultiSelect, teamUid, selectedTeamIds)
		teamsAdapter.setLoadMoreEnabled(false)
		teamsAdapter.setItemClickListener(object : ItemConsumer() {
			override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
				val team = adapter.items[position] as Team
				if (!isMultiSelect) { // propagate data immediately back
					val returnIntent = Intent()
					returnIntent.putExtra("SELECTED_TEAM_ENTITY", team)
					setResult(RESULT_OK, returnIntent)
					finish()
				} else {
					// if selected already then remove it otherwise select
					if (selectedTeamIds.contains(team.teamUid)) {
						// The id's index picks the entity to drop: with ids [a,b,c], tapping b
						// removes index 1 from both lists.
						selectedTeams.removeAt(selectedTeamIds.indexOf(team.teamUid))
						selectedTeamIds.remove(team.teamUid)
					} else {
						selectedTeamIds.add(team.teamUid)
						selectedTeams.add(team)
					}
					// Rebinds only the tapped row so it shows its new selected state.
					teamsAdapter.notifyItemChanged(position)
				}
			}
		})
		binding.recyclerView.adapter = teamsAdapter
	}

	override fun onBackClicked() {
		super.onBackClicked()
		// After the base back handling, teams are requested again from the view model.
		teamViewModel.loadTeams()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			// Up navigation is treated as back, and every item is reported as handled because true
			// is returned for any item.
			onBackPressed()
		}
		return true
	}

	override fun onClick(v: View){
		when(v.id){
			// In multi-select mode this click confirms the choice and returns both lists under the
			// keys createIntent uses.
			ViewIds.empty_text -> {
				val returnIntent = Intent() // propagate data immediately back
				// The cast holds because mutableListOf creates an ArrayList on the JVM.
				returnIntent.putStringArrayListExtra("SELECTED_TEAM_IDS", selectedTeamIds as ArrayList<String>)
				returnIntent.putParcelableArrayListExtra("TEAM_ENTITIES", selectedTeams as ArrayList<Team>)
				setResult(RESULT_OK, returnIntent)
				finish()
			}
		}
	}

	override fun getScreenName(): String {
		return "TEAM_PICKER"
	}
}
