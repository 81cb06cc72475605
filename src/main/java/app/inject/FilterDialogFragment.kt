/*
 * Shows a bottom sheet that narrows a timesheet list by keyword, entry type, location and team,
 * and posts the result as a TimesheetFilterChangedEvent on the EventBus. The starting filter comes
 * through the arguments bundle from newInstance. onViewCreated seeds each dropdown with a default
 * first entry, reads that filter, sets up the type and keyword views, and observes
 * FilterViewModel. On success, bindEmployees and bindTeams append the loaded items and preselect
 * those matching the filter. Dropdown clicks only record an index, and applyFilter turns the
 * indexes back into values when apply is pressed.
 */
package app.inject

import android.os.Bundle
import app.inject.UserLocationsAndTeamsWrapper as UserLocationsAndTeams
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import ui.base.BaseBottomSheetDialog
import model.course.Team
import databinding.SheetTimesheetFilterBinding
import javax.inject.Inject
import app.user.UserLocation
import res.AppArrays
import res.AppIds
import res.AppLayouts
import res.AppStrings
import resource.Resource
import resource.ResourceStatus
import app.timesheet.model.TimesheetFilter
import app.chat.ActionCallback
import app.chat.enableClearMode
import org.greenrobot.eventbus.EventBus

class FilterDialogFragment : BaseBottomSheetDialog(), View.OnClickListener {

    /**
     * Filled by the injection in prepareDialog; onViewCreated needs it to obtain FilterViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var binding: SheetTimesheetFilterBinding
    private lateinit var viewModel: FilterViewModel
    /**
     * Replaced in readArguments by the filter passed to newInstance; apply and reset mutate this
     * object and post it in the event.
     */
    private var filter: TimesheetFilter = TimesheetFilter()

    private var filterTypes: List<String> = arrayListOf()

    /**
     * Dropdown labels for locations, kept index-aligned with employeeIds: index 0 is the none
     * entry with a null id, and loaded locations follow in response order.
     */
    val employeeNames = mutableListOf<String>()
    private val employeeIds = mutableListOf<String?>()
    /**
     * Keyed by display name, so two locations with the same name collapse into one entry and the
     * later uid wins. applyFilter resolves the selection by index through employeeIds, not this map.
     */
    private val employeeIdByName = hashMapOf<String, String?>()

    override fun prepareDialog() {
        dagger.android.support.AndroidSupportInjection.inject(this)
    }

    companion object Factory {
        /**
         * The key "FilterObj" must match the key readArguments reads back.
         */
        fun newInstance(filter: TimesheetFilter): FilterDialogFragment {
            val fragment = FilterDialogFragment()
            val argument = Bundle()
            argument.putParcelable("FilterObj", filter)
            fragment.arguments = argument
            return fragment
        }
    }

    /**
     * Clears all five criteria without reading the dropdowns or the search field, posts the
     * emptied filter, then closes the sheet.
     */
    private fun resetFilter() {
        filter.keyword = null
        filter.teamName = null
        filter.teamUid = null
        filter.userLocation = null
        filter.type = null
        EventBus.getDefault().post(TimesheetFilterChangedEvent(filter))
        dismiss()
    }

    /**
     * Converts the recorded dropdown indexes back to filter values. For example, type index 2
     * becomes CHECK_OUT, and employee index 0 writes the null id of the none entry, which clears
     * userLocation.
     */
    private fun applyFilter() {

        if (selectedTypeIndex >= 0) {
            // Positions follow the order of the timesheet_filter_types array, where position 0
            // means every type; setupViews applies the same mapping in reverse.
            when (selectedTypeIndex) {
                0 -> filter.type = null
                1 -> filter.type = "CHECK_IN"
                2 -> filter.type = "CHECK_OUT"
                3 -> filter.type = "BREAK"
            }

            if (selectedEmployeeIndex >= 0) {
                // If the preselected location was not found, the index is -1, no assignment
                // happens and the earlier userLocation remains.
                filter.userLocation = employeeIds[selectedEmployeeIndex]
            }
        } else {
            filter.type = null
        }


        if (selectedTeamIndex >= 0) {
            // The uid is looked up by name, so teams that share a name resolve to the uid of the
            // last one bound; index 0 yields the null uid of the all-teams entry.
            filter.teamUid = teamIdByName[teamNames[selectedTeamIndex]]
            filter.teamName = teamNames[selectedTeamIndex]
        } else {
            filter.teamUid = null
            filter.teamName = null
        }
        // The trim drops leading and trailing characters up to and including the space, so a field
        // holding only spaces gives a null keyword rather than an empty one.
        if (binding.searchEditText.text.toString().trim { it <= ' ' }.isNotEmpty()) {
            filter.keyword = binding.searchEditText.text.toString().trim { it <= ' ' }
        } else {
            filter.keyword = null
        }
        dismiss()
        EventBus.getDefault().post(TimesheetFilterChangedEvent(filter))
    }

    /**
     * Without arguments the default TimesheetFilter stays; a bundle lacking FilterObj makes the !!
     * throw.
     */
    private fun readArguments() {
        if (arguments != null) {
            filter =
                requireArguments().getParcelable("FilterObj")!!
        }
    }

    /**
     * Runs once per view creation, before any data arrives. This puts the none and all-teams
     * entries at index 0 in both the name and id lists, with loaded items appended after them.
     */
    private fun initDefaultOptions() {
        employeeIdByName.clear()
        employeeNames.clear()
        employeeIds.clear()
        val employeeName = getString(AppStrings.none)
        employeeNames.add(employeeName)
        employeeIds.add(null)
        employeeIdByName[employeeName] = null

        teamIdByName.clear()
        teamNames.clear()
        teamIds.clear()
        val teamName = getString(AppStrings.dashboard_all_teams)
        teamNames.add(teamName)
        teamIds.add(null)
        teamIdByName[teamName] = null
    }

    private fun onRetryClicked(view: View) {
        viewModel.loadData()
    }

    /**
     * Appends after the default entry. The !! calls rely on FilterViewModel having dropped every
     * location without a timesheetLocation.
     */
    private fun bindEmployees(userLocations: List<UserLocation>?) {
        if ((userLocations?.size ?: 0) > 0) {
            if (userLocations != null) {
                for (item in userLocations) {
                    employeeNames.add(item.timesheetLocation!!.locationName)
                    employeeIds.add(item.timesheetLocation!!.locationUid)
                    employeeIdByName.put(
                        item.timesheetLocation!!.locationName,
                        item.timesheetLocation!!.locationUid
                    )
                }
            }
        }


        val employeeDropdownAdapter: ArrayAdapter<String> =
            ArrayAdapter<String>(requireContext(), AppLayouts.dropdown_item, employeeNames)
        binding.employeeDropdown.setAdapter(employeeDropdownAdapter)


        // Example: if filter.userLocation equals employeeIds[3], the field shows employeeNames[3].
        // An id not in the list gives -1, which leaves the field text unchanged.
        if ((filter.userLocation) != null) {
            selectedEmployeeIndex = employeeIds.indexOf(filter.userLocation)
            if (selectedEmployeeIndex >= 0 && employeeNames.size > 0) {
                binding.employeeDropdown.setText(employeeNames[selectedEmployeeIndex], false)
            }
        } else {
            // With no location in the filter, the none entry at index 0 is shown.
            selectedEmployeeIndex = 0
            if (employeeNames.size > 0) {
                binding.employeeDropdown.setText(employeeNames[selectedEmployeeIndex], false)
            }
        }

        binding.employeeDropdown.setOnItemClickListener { adapterView, view, position, id ->
            onEmployeeSelected(
                adapterView,
                view,
                position,
                id
            )
        }
    }

    private fun onEmployeeSelected(
        adapterView: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        // Only the index is recorded; the filter itself changes when apply is pressed.
        selectedEmployeeIndex = position
        binding.employeeDropdown.setText(employeeNames[position], false)
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner, Observer { this.onStateChanged(it) })
    }

    /**
     * A null resource is ignored. EMPTY leaves the error message visibility as it was and binds
     * neither dropdown.
     */
    private fun onStateChanged(resource: Resource<UserLocationsAndTeams>?) {
        if (resource != null) {
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    binding.errorMessage.visibility = View.GONE
                    binding.loadingView.visibility = View.VISIBLE
                    binding.retryButton.visibility = View.GONE
                    binding.contentView.visibility = View.GONE
                }
                ResourceStatus.SUCCESS -> {
                    binding.errorMessage.visibility = View.GONE
                    binding.loadingView.visibility = View.GONE
                    binding.retryButton.visibility = View.GONE
                    binding.contentView.visibility = View.VISIBLE
                    val userLocationsAndTeams = resource.data
                    // Either list may be null in the wrapper; the bind methods then show only
                    // their default entry.
                    bindEmployees(userLocationsAndTeams?.userLocations)
                    bindTeams(userLocationsAndTeams?.teams)
                }

                ResourceStatus.EMPTY -> {
                    binding.loadingView.visibility = View.GONE
                    binding.retryButton.visibility = View.GONE
                    binding.contentView.visibility = View.VISIBLE
                }

                ResourceStatus.ERROR -> {
                    binding.loadingView.visibility = View.GONE
                    binding.retryButton.visibility = View.VISIBLE
                    binding.contentView.visibility = View.GONE
                    binding.errorMessage.text = getString(AppStrings.generic_error)
                    binding.errorMessage.visibility = View.VISIBLE
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    binding.loadingView.visibility = View.GONE
                    binding.retryButton.visibility = View.VISIBLE
                    binding.contentView.visibility = View.GONE
                    binding.errorMessage.text = getString(AppStrings.offline_error)
                    binding.errorMessage.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Team labels, index-aligned with teamIds; index 0 is the all-teams entry with a null uid.
     */
    val teamNames = mutableListOf<String>()
    private val teamIds = mutableListOf<String?>()
    private val teamIdByName = hashMapOf<String, String?>()
    /**
     * A value of -1 means nothing was chosen. The bind methods and setupViews set these indexes,
     * and applyFilter skips or clears the matching field at -1.
     */
    var selectedEmployeeIndex: Int = -1
    var selectedTypeIndex: Int = -1
    var selectedTeamIndex: Int = -1

    private fun bindTeams(teams: List<Team>?) {
        if ((teams?.size ?: 0) > 0) {
            if (teams != null) {
                for (item in teams) {
                    teamNames.add(item.teamName)
                    teamIds.add(item.teamUid)
                    teamIdByName[item.teamName] = item.teamUid
                }
            }
        }


        val teamsDropdownAdapter: ArrayAdapter<String> =
            ArrayAdapter<String>(requireContext(), AppLayouts.dropdown_item, teamNames)
        binding.teamDropdown.setAdapter(teamsDropdownAdapter)


        // Both uid and name must be present; a uid without a name falls back to the all-teams
        // entry.
        if ((filter.teamUid) != null && filter.teamName != null) {
            selectedTeamIndex = teamIds.indexOf(filter.teamUid)
            if (selectedTeamIndex >= 0 && teamNames.size > 0) {
                binding.teamDropdown.setText(teamNames[selectedTeamIndex], false)
            }
        } else {
            selectedTeamIndex = 0
            if (teamNames.size > 0) {
                binding.teamDropdown.setText(teamNames[selectedTeamIndex], false)
            }
        }

        binding.teamDropdown.setOnItemClickListener { adapterView, view, position, id ->
            onTeamSelected(
                adapterView,
                view,
                position,
                id
            )
        }
    }

    private fun onTeamSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        selectedTeamIndex = position
        binding.teamDropdown.setText(teamNames[selectedTeamIndex], false)
    }

    private fun setupViews() {
        binding.applyButton.setOnClickListener(this)
        binding.resetButton.setOnClickListener(this)

        // The clear action empties the field and the keyword at once without posting anything;
        // applyFilter rereads the field text in any case.
        binding.textInputSearchEmployees.enableClearMode(object : ActionCallback {
            override fun onAction() {
                binding.searchEditText.setText("")
                filter.keyword = null
            }
        })

        if (filter.keyword != null) {
            binding.searchEditText.setText(filter.keyword)
        }


        // The array needs at least four entries, because the type mapping uses indexes up to 3.
        filterTypes = resources.getStringArray(AppArrays.timesheet_filter_types).toList()
        val timesheetTypeAdapter: ArrayAdapter<String> =
            ArrayAdapter<String>(requireContext(), AppLayouts.dropdown_item, filterTypes)
        binding.typeDropdown.setAdapter(timesheetTypeAdapter)

        val filterType = filter.type
        // A null or unrecognised type maps to 0, the all-types entry.
        selectedTypeIndex = when (filterType) {
            "CHECK_IN" -> 1
            "CHECK_OUT" -> 2
            "BREAK" -> 3
            else -> 0
        }

        binding.typeDropdown.setText(filterTypes[selectedTypeIndex], false)
        binding.typeDropdown.setOnItemClickListener { adapterView, view, position, id ->
            onTypeSelected(
                adapterView,
                view,
                position,
                id
            )
        }
    }

    private fun onTypeSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        selectedTypeIndex = position
        binding.typeDropdown.setText(filterTypes[selectedTypeIndex], false)
    }

    /**
     * Both buttons share this listener; clicks with any other id are ignored.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == AppIds.apply_button) {
            applyFilter()
        } else if (id == AppIds.reset_button) {
            resetFilter()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SheetTimesheetFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the parent fragment, so a loaded state outlives this sheet, and a reopened
        // sheet reuses it instead of reloading.
        viewModel = ViewModelProviders.of(requireParentFragment(), viewModelFactory).get(
            FilterViewModel::class.java
        )
        // The order matters. Defaults must exist before observing so that they stay at index 0.
        // readArguments must run before setupViews and the bind methods, because they read filter.
        initDefaultOptions()
        readArguments()
        setupViews()
        observeViewModel()
        // Load when nothing has been loaded yet or the last attempt failed
        val state = viewModel.state.value
        if (state == null || state.status == ResourceStatus.ERROR || state.status == ResourceStatus.OFFLINE_ERROR) {
            viewModel.loadData()
        }
        binding.retryButton.setOnClickListener { onRetryClicked(it) }
    }

}
