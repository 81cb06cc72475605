/*
 * Lets the user pick a team and then one or several of its employees from a paged, searchable
 * list, and returns the choice as an activity result. Callers launch it through createIntent.
 * onCreate reads the extras, builds the views, subscribes to the view model's LiveData and asks
 * for teams. When teams arrive, setupTeamPicker either selects the only team or opens a searchable
 * dialog. applySelection then pushes the team into the view model and reloads employee page 1,
 * which the employeesResult observer feeds into the adapter. In single-select mode a row tap
 * finishes at once, while in multi-select mode taps toggle two parallel lists that the submit
 * button returns.
 */
package zuper.features.teams.teamemployeepicker

import app.sydetec.EmployeeListAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseActivity
import com.bumptech.glide.Glide
import app.chat.ActionCallback
import app.chat.enableClearMode
import utils.CommonUtils.hideKeyboard
import javax.inject.Inject
import app.listeners2.ItemConsumer
import pagination.PageInfo
import app.paging.PagedRecyclerAdapter
import resource.Resource
import resource.ResourceStatus
import app.form.dialog.ChatMessage
import app.form.dialog.SearchableDialog
import model.course.TeamSummary
import view.binding.activityViewBinding
import app.teams.sydetec.TeamSydeTecViewModel
import zuper.features.teams.R
import zuper.features.teams.databinding.ActivityTeamEmployeePickerBinding
import app.user.TeamUserPair
import app.user.User

class TeamSydeTecActivity : BaseActivity(R.layout.activity_team_employee_picker), View.OnClickListener {

    /**
     * These keys are shared by the launch intent and the result intent: onClick writes the
     * selected ids and entities back under the same two keys that readIntentExtras reads.
     */
    companion object IntentFactory {
        private const val EXTRA_DIALOG_TITLE = "DIALOG_TITLE"
        private const val EXTRA_SELECTED_EMPLOYEE_ID = "SELECTED_EMPLOYEE_ID"
        private const val EXTRA_IS_MULTI_SELECT = "IS_MULTI_SELECT"
        private const val EXTRA_SELECTED_EMPLOYEE_IDS = "SELECTED_EMPLOYEE_IDS"
        private const val EXTRA_EMPLOYEE_ENTITIES = "EMPLOYEE_ENTITIES"

        /**
         * Null employeeId, employeeIds or employees are stored as null extras, and
         * readIntentExtras then treats them as no preselection.
         */
        fun createIntent(
            context: Context,
            dialogTitle: String,
            isMultipleSelect: Boolean,
            employeeId: String?,
            employeeIds: ArrayList<String>?,
            employees: ArrayList<TeamUserPair>?
        ): Intent {
            val sydeTecActivity = Intent(context, TeamSydeTecActivity::class.java)
            sydeTecActivity.putExtra(EXTRA_DIALOG_TITLE, dialogTitle)
            sydeTecActivity.putExtra(EXTRA_IS_MULTI_SELECT, isMultipleSelect)
            sydeTecActivity.putExtra(EXTRA_SELECTED_EMPLOYEE_ID, employeeId)
            sydeTecActivity.putStringArrayListExtra(EXTRA_SELECTED_EMPLOYEE_IDS, employeeIds)
            sydeTecActivity.putParcelableArrayListExtra(EXTRA_EMPLOYEE_ENTITIES,
                    employees)
            return sydeTecActivity
        }
    }

    private var selectedEmployeeName: String? = null
    private val binding by activityViewBinding(ActivityTeamEmployeePickerBinding::bind)
    /**
     * Defaults to false and is overwritten from the intent, so readIntentExtras must run before
     * setupToolbar, setupRecyclerView and the click listener read it.
     */
    var multiSelect = false
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: TeamSydeTecViewModel
    private var dialogTitle: String? = null
    private var selectedEmployeeId: String? = null
    lateinit var employeeAdapter: EmployeeListAdapter
    /**
     * employeeEntities and selectedEmployeeIds are parallel: the entity at index i belongs to the
     * id at index i. The click listener removes an entity by the index of its id, so both lists
     * must always change together.
     */
    val employeeEntities = mutableListOf<TeamUserPair>()
    val selectedEmployeeIds = mutableListOf<String>()
    private val teams = ArrayList<TeamSummary>()
    private var teamNames = ArrayList<String>()
    /**
     * -1 means no team is chosen. Other values index into teams and mark the checked row in
     * showTeamDialog.
     */
    var selectedIndex: Int = -1
    private var selectedTeam: TeamSummary? = null

    private fun readIntentExtras() {
        dialogTitle = intent.getStringExtra(EXTRA_DIALOG_TITLE)
        selectedEmployeeId = intent.getStringExtra(EXTRA_SELECTED_EMPLOYEE_ID)
        multiSelect = intent.getBooleanExtra(EXTRA_IS_MULTI_SELECT, multiSelect)

        val selectedIds = intent.getStringArrayListExtra(EXTRA_SELECTED_EMPLOYEE_IDS)
        val selectedEmployees = intent.getParcelableArrayListExtra<TeamUserPair>(EXTRA_EMPLOYEE_ENTITIES)

        // Each list is copied only when both are present and non-empty, which keeps the parallel
        // lists aligned. For example, ids ["a"] with null entities copies neither.
        if (selectedIds != null && selectedIds.isNotEmpty() && !selectedEmployees.isNullOrEmpty()) {
            selectedEmployeeIds.addAll(selectedIds)
        }
        if (selectedEmployees != null && selectedEmployees.isNotEmpty() && !selectedIds.isNullOrEmpty()) {
            employeeEntities.addAll(selectedEmployees)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before setupRecyclerView, because the adapter's PageInfo and
        // load-more listener call into it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamSydeTecViewModel::class.java)
        readIntentExtras()
        setupToolbar()
        setupRecyclerView()
        bindClickListeners()
        observeViewModel()
        viewModel.loadTeams()
    }

    /**
     * Any index other than -1 must be valid for teams. Both branches reload page 1, and the
     * observer clears the old list on page 1, so switching or clearing a team replaces the visible
     * employees.
     */
    private fun applySelection(index: Int) {
        if (index != -1) {
            selectedIndex = index
            selectedTeam = teams[selectedIndex]
            selectedEmployeeName = teams[selectedIndex].teamUid
            viewModel.setSearchQuery(selectedEmployeeName)
            viewModel.loadEmployees(1)
        } else {
            selectedIndex = -1
            selectedTeam = null
            selectedEmployeeName = null
            viewModel.setSearchQuery(null)
            viewModel.loadEmployees(1)
        }
    }

    private fun extractNames(list: List<TeamSummary>): ArrayList<String> {
        val result = ArrayList<String>()
        for (team in list) {
            result.add(team.teamName)
        }
        return result
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = dialogTitle
        if (multiSelect) {
            binding.cardView.visibility = View.VISIBLE
        } else {
            binding.cardView.visibility = View.GONE
        }
        binding.layoutStates.emptyIcon.setImageResource(R.drawable.ic_people_black_24dp)
        binding.layoutStates.emptyMessage.text = getString(R.string.search_no_employee_found)
    }

    private fun bindClickListeners() {
        binding.layoutStates.retryButton.setOnClickListener(retryClickListener())
        binding.layoutStates.reloadButton.setOnClickListener(retryClickListener())
        binding.submitButton.setOnClickListener(this)
    }

    private fun observeViewModel() {
        viewModel.teamsResult.observe(this, Observer { result ->
            binding.content = result
            // On each successful load, teams is replaced as a whole and setupTeamPicker runs
            // again, including after onBackClicked reloads teams.
            if (result.status == ResourceStatus.SUCCESS) {
                teams.clear()
                result.data?.let {
                    teams.addAll(result.data!!)
                }
                setupTeamPicker()
            }
        })

        viewModel.employeesResult.observe(this, Observer { result ->
            if (result != null) {
                binding.content = result
                when (result.status) {
                    ResourceStatus.SUCCESS -> {
                        // Page 1 is a fresh load, so the old rows are dropped before the new ones
                        // are added; later pages append.
                        if (result.page == 1 && !employeeAdapter.isEmpty2) {
                            employeeAdapter.clearItems()
                        }
                        employeeAdapter.nextPage()
                        // Removes duplicates by userUid within this one page only, keeping the
                        // first occurrence. For example, [u1, u2, u1] becomes [u1, u2]. Duplicates
                        // across pages are not filtered.
                        val employeeIds = ArrayList<String>()
                        val employeeResult = ArrayList<User>()
                        result.data?.forEach {
                            if (!employeeIds.contains(it.userUid)) {
                                employeeIds.add(it.userUid)
                                employeeResult.add(it)
                            }
                        }
                        employeeAdapter.addItems(employeeResult, false)
                    }
                    // Errors and offline errors reach the adapter with different codes. Any other
                    // status only updates binding.content.
                    ResourceStatus.ERROR -> employeeAdapter.onLoadFailed(2)
                    ResourceStatus.OFFLINE_ERROR -> employeeAdapter.onLoadFailed(3)
                    else -> {
                    }
                }
            }
        })
    }

    private fun setupTeamPicker() {
        if (teams.isNotEmpty()) {
            teamNames = extractNames(teams)
        } else {
            binding.textinputSelectTeam.visibility = View.GONE
            binding.textinputSearchEmployee.visibility = View.GONE
            binding.content = Resource.empty(null)
            binding.layoutStates.emptyIcon.setImageResource(R.drawable.ic_people_black_24dp)
            binding.layoutStates.emptyMessage.text = getString(R.string.search_no_team_found)
        }
        // With exactly one team it is selected automatically and the employee search is shown.
        // With several, the dialog opens with the current selectedIndex checked. With none, the
        // empty state set above is shown.
        if (teams.size == 1) {
            binding.textinputSearchEmployee.visibility = View.VISIBLE
            binding.textinputSelectTeam.hint = getString(R.string.team_hint_text)
            selectedIndex = 0
            binding.emailInput.setText(teams[selectedIndex].teamName)
            applySelection(selectedIndex)
        } else if (teams.size > 1) {
            showTeamDialog(selectedIndex, teamNames)
        }
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Every edit is written to employeeSearchSubject.query. Blank text reloads page 1, and
            // non-blank text calls clearSearch instead.
            override fun afterTextChanged(s: Editable) {
                viewModel.employeeSearchSubject.query = s.toString()
                if (s.toString().isNotBlank()) {
                    viewModel.clearSearch()
                } else {
                    viewModel.loadEmployees(1)
                }
            }
        })
        // Tapping the team field reopens the dialog, but only once teams have loaded.
        binding.emailInput.setOnClickListener {
            if (teams.isNotEmpty()) {
                showTeamDialog(selectedIndex, teamNames)
            }
        }
        // Clearing the team field hides the employee search and resets the selection to -1, which
        // applySelection turns into a page-1 reload with a null query.
        binding.textinputSelectTeam.enableClearMode(object : ActionCallback {
            override fun onAction() {
                binding.textinputSearchEmployee.visibility = View.GONE
                binding.textinputSelectTeam.hint = getString(R.string.team_hint_text)
                binding.emailInput.setText("")
                selectedIndex = -1
                applySelection(selectedIndex)
                hideKeyboard(this@TeamSydeTecActivity)
            }
        })

        binding.textinputSearchEmployee.enableClearMode(object : ActionCallback {
            override fun onAction() {
                binding.nameInput.setText("")
            }
        })
    }

    /**
     * Each row carries its position in entries. Only the row whose index equals selectedPosition
     * gets the true flag, so -1 flags none. The index returned to the selection listener is then
     * used as an index into teams.
     */
    private fun showTeamDialog(selectedPosition: Int, entries: ArrayList<String>) {
        val items = ArrayList<ChatMessage>()
        entries.forEachIndexed { index, entry ->
            if (index == selectedPosition) {
                items.add(ChatMessage(index, entry, true))
            } else {
                items.add(ChatMessage(index, entry))
            }
        }
        val searchableDialog = SearchableDialog(this, items, getString(R.string.team_hint_text))
        // Picking a team shows the employee search, puts the team's name in the team field and
        // applies the selection.
        searchableDialog.setSelectionListener { index, searchListItem ->
            // show employee search
            binding.textinputSearchEmployee.visibility = View.VISIBLE
            binding.textinputSelectTeam.hint = getString(R.string.team_hint_text)
            binding.emailInput.setText(searchListItem.name)
            selectedIndex = index
            applySelection(selectedIndex)
        }
        searchableDialog.show()
    }

    private fun setupRecyclerView() {
        val glideRequests = Glide.with(this)
        employeeAdapter = EmployeeListAdapter(glideRequests, multiSelect, selectedEmployeeId, selectedEmployeeIds)
        employeeAdapter.setLoadMoreEnabled(true)
        // The adapter reads the view model's nextPage as its page count and starts loading more
        // within 2 rows of the end.
        employeeAdapter.setPageInfo(object : PageInfo {
            override fun getTotalPages() = viewModel.nextPage

            override fun getVisibleThreshold(): Int {
                return 2
            }
        })
        // The adapter chooses which page to request, and the view model loads it.
        employeeAdapter.setLoadMoreListener { nextPage -> viewModel.loadEmployees(nextPage) }
        employeeAdapter.setItemClickListener(object : ItemConsumer() {
            override fun consume(adapter: PagedRecyclerAdapter<*>, position: Int) {
                // Every adapter item is cast to User, so the list must hold only User rows.
                val user = adapter.getItems()[position] as User
                // In single-select mode the tapped user and the current team are returned right
                // away and the screen closes.
                if (!multiSelect) {
                    val resultIntent = Intent()
                    resultIntent.putExtra("SELECTED_EMPLOYEE", user)
                    resultIntent.putExtra("SELECTED_TEAM_ENTITY", selectedTeam)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                } else {
                    // The entity is removed at its id's index before the id itself is removed; in
                    // the reverse order indexOf would return -1.
                    if (selectedEmployeeIds.contains(user.userUid)) {
                        employeeEntities.removeAt(selectedEmployeeIds.indexOf(user.userUid))
                        selectedEmployeeIds.remove(user.userUid)
                    } else {
                        // An employee can only be added while a team is selected. Otherwise the
                        // tap returns without changing or redrawing anything.
                        val team = selectedTeam ?: return
                        selectedEmployeeIds.add(user.userUid)
                        employeeEntities.add(TeamUserPair(team, user))
                    }
                    // Redraws only the tapped row so that its selection state updates.
                    employeeAdapter.notifyItemChanged(position)
                }
            }
        })
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.listView.layoutManager = layoutManager
        binding.listView.itemAnimator = null
        binding.listView.adapter = employeeAdapter
    }

    /**
     * Reloads teams after the base back handling runs.
     */
    override fun onBackClicked() {
        super.onBackClicked()
        viewModel.loadTeams()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.submit_button) {
            val resultIntent = Intent()
            // On the JVM, mutableListOf creates an ArrayList, which is what both casts depend on.
            resultIntent.putStringArrayListExtra(EXTRA_SELECTED_EMPLOYEE_IDS, selectedEmployeeIds as ArrayList<String>)
            resultIntent.putParcelableArrayListExtra(EXTRA_EMPLOYEE_ENTITIES, employeeEntities as ArrayList<TeamUserPair>)
            // Holds the team chosen last. Each entity also carries the team that was selected when
            // that employee was added.
            resultIntent.putExtra("SELECTED_TEAM_ENTITY", selectedTeam)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    /**
     * The toolbar's up arrow goes through onBackPressed. Every menu item, handled or not, reports
     * true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    override fun getScreenName(): String {
        return "EMPLOYEE_PICKER"
    }
}
