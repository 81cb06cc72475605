/*
 * A bottom-sheet dialog that edits the team selection of a JobSortAndFilter and hands the result
 * back through a Callback. newInstance stores the filter in the fragment arguments. onViewCreated
 * gets an activity-scoped ScheduleViewModel, restores the filter, wires listeners and the dropdown
 * adapter, and then asks for categories. Loaded categories fill a name list, whose first entry is
 * the "all teams" label, and a name-to-uid map, and the dropdown is preselected to the filter's
 * current team. Both buttons reset paging, pass the filter to the callback and dismiss, so
 * setCallback must have been called first.
 */
package app.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.chat.ActionCallback
import app.chat.enableClearMode
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.jobs2.JobDetailsCategory
import app.jobs2.JobSortAndFilter
import app.ui.binding6.EditFormBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import model.course.Team
import res.LayoutIds
import res.Status
import res.ViewIds
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseBottomSheetDialog
import util.CollectionUtils

class JobFilterFragment : BaseBottomSheetDialog(), View.OnClickListener {

    companion object {
        /**
         * The filter may be null; restoreFilter reads it back under the same "FILTER_OBJECT" key.
         */
        fun newInstance(filter: JobSortAndFilter?): JobFilterFragment {
            val fragment = JobFilterFragment()
            val bundle = Bundle()
            bundle.putParcelable("FILTER_OBJECT", filter)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Scoped to the host activity in onViewCreated, not to this dialog, so it outlives each
     * dismissal.
     */
    private var viewModel: ScheduleViewModel? = null
    var binding: EditFormBinding? = null
        private set
    private var callback: Callback? = null

    val teams = mutableListOf<JobDetailsCategory>()
    /**
     * After onViewCreated, index 0 holds the "all teams" label, which onClick treats as meaning no
     * team.
     */
    private var teamNames: ArrayList<String>? = ArrayList()
    /**
     * Duplicate category names keep the last uid seen, and a null key is seeded to map to null.
     */
    private val teamIdsByName: HashMap<String?, String?> = HashMap()

    private var teamAdapter: ArrayAdapter<String>? = null

    /**
     * restoreFilter replaces this with the parcelled argument, so it becomes null if the arguments
     * held none; most later uses assume it is set.
     */
    var filter: JobSortAndFilter? = JobSortAndFilter()

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Fills the injected viewModelFactory and navigator, which onViewCreated and onClick read.
     */
    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    private fun restoreFilter() {
        if (arguments != null) {
            filter = arguments!!.getParcelable("FILTER_OBJECT")
            // The team name is shown only when the filter carries both a query and a team name.
            if (filter != null && filter?.query != null && filter?.teamName != null) {
                binding!!.passwordInput.setText(filter!!.teamName)
            }
        }
    }

    private fun setupListeners() {
        binding!!.passwordInput.setOnClickListener(this)
        binding!!.signInButton.setOnClickListener(this)
        binding!!.cancelButton.setOnClickListener(this)

        // The layout's clear action also drops the team from the filter, not just the visible
        // text.
        binding?.passwordLayout?.enableClearMode(object : ActionCallback {
            override fun onAction() {
                binding?.passwordInput?.setText("")
                filter!!.setTeam(null, null)
            }
        })
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle so updates stop with this dialog's view; null emissions are
        // skipped.
        viewModel!!.categoriesLiveData.observe(viewLifecycleOwner, {
            it?.let { handleTeamsResource(it) }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleTeamsResource(resource: Resource<*>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // A null or empty list leaves the previous teams and dropdown as they were, and
                // non-success states are ignored.
                if (resource.data != null && (resource.data as List<*>).size > 0) {
                    teams.clear()
                    teams.addAll(resource.data!! as MutableCollection<out JobDetailsCategory>)
                    updateTeamDropdown(teams)
                }
            }
            else -> {
            }
        }
    }

    private fun setupAdapter() {
        // Built on the current teamNames; updateTeamDropdown later refills it with clear and
        // addAll.
        teamAdapter = ArrayAdapter(
            context!!,
            LayoutIds.AUTOCOMPLETE_ITEM_VIEW,
            teamNames ?: CollectionUtils.emptyList()
        )
        binding?.countryDropdown?.setAdapter(teamAdapter)
    }

    private fun updateTeamDropdown(teams: List<JobDetailsCategory>) {
        // Rebuilt on each load so the label stays first, e.g. teams A and B give [all teams, A,
        // B]; teamIdsByName is not cleared, so names from earlier loads stay mapped.
        teamNames = ArrayList(CollectionUtils.listOf(resources.getString(Status.ASSIGNED_TO_ALL_TEAMS)))

        for (team in teams) {
            teamNames?.add(team.categoryName)
            teamIdsByName[team.categoryName] = team.categoryUid
        }

        teamAdapter?.clear()
        teamAdapter?.addAll(teamNames!!)

        if (filter == null || filter!!.teamUid == null || teamNames == null) {
            binding?.countryDropdown?.setText(teamNames!![0], false)
        } else {
            // Picks the first name whose mapped uid equals the filter's; if none matches, the
            // dropdown text is left unchanged.
            var i = 0
            val len = teamNames!!.size - 1
            while (i <= len) {
                if (filter!!.teamUid == teamIdsByName[teamNames!![i]]) {
                    binding?.countryDropdown?.setText(teamNames!![i], false)
                    break
                }
                i++
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 230 is the team picker request
        if (resultCode == Activity.RESULT_OK && requestCode == 230 && data != null) {
            // A picked team is used only when both its name and uid are non-empty.
            val result = data.getParcelableExtra<Team>("SELECTED_TEAM_ENTITY")
            if (result != null && !TextUtils.isEmpty(result.teamName) && !TextUtils.isEmpty(
                    result.teamUid
                )
            ) {
                binding!!.passwordInput.setText(result.teamName)
                filter!!.setTeam(result.teamUid, result.teamName)
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == ViewIds.TEAM_INPUT) {
            // Opens the picker with the current query; the chosen team comes back through
            // onActivityResult.
            val intent =
                navigator.createIntent(ViewIntent.JobFilters(false, filter?.query, null, null))
            startActivityForResult(intent, 230)
        } else if (v.id == ViewIds.signInButton) {
            // teamUid is assigned after reset, so the dropdown choice is the value that reaches
            // the callback.
            filter!!.page = 0
            filter!!.reset()
            // Text other than the label is looked up by name; text matching no category yields a
            // null uid, the same as choosing all teams.
            if (binding?.countryDropdown?.text.toString() != teamNames!![0]) {
                filter!!.teamUid =
                    teamIdsByName[binding?.countryDropdown?.text.toString()]
            } else {
                filter!!.teamUid = null
            }
            callback!!.onFilterChanged(filter)
            dismiss()
        } else if (v.id == ViewIds.cancelButton) {
            // Cancel clears the team and paging and still notifies the callback, rather than
            // leaving the filter untouched.
            filter!!.setTeam(null, null)
            filter!!.teamUid = null
            filter!!.page = 0
            callback!!.onFilterChanged(filter)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EditFormBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel =
            ViewModelProviders.of(activity!!, viewModelFactory)[ScheduleViewModel::class.java]
        // Seeds the label before restoreFilter and setupAdapter, so index 0 exists before
        // categories arrive.
        teamNames = ArrayList(CollectionUtils.listOf(getString(Status.ASSIGNED_TO_ALL_TEAMS)))
        teamIdsByName[null] = null
        restoreFilter()
        observeViewModel()
        setupListeners()
        setupAdapter()
        // Requested last, after the observer and adapter exist, so a result can fill the dropdown.
        viewModel!!.loadCategories()
    }

    /**
     * Receives the same filter instance this dialog edited.
     */
    interface Callback {
        fun onFilterChanged(filter: JobSortAndFilter?)
    }
}
