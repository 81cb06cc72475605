/*
 * Shows a bottom-sheet form where the user picks a team and an enrollment state, then hands the
 * edited ActionResult back to a Listener. onViewCreated first seeds the team option lists and
 * reads the filter passed under "FilterObj". It then fills the enrollment dropdown, wires the
 * buttons and observes the activity-scoped TeamListViewModel. Each SUCCESS state appends team
 * names and ids to two parallel lists whose positions match the dropdown. Chosen positions live in
 * genreIndex and enrollmentIndex and reach the filter only when apply is pressed; reset sends a
 * new ActionResult instead.
 */
package ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.model.ActionResult
import resource.Resource
import resource.ResourceStatus
import dagger.android.support.AndroidSupportInjection
import java.util.Arrays
import javax.inject.Inject
import model.course.Team
import timesheet.enrollment.TeamListViewModel
import ui.base.BaseBottomSheetDialog

class FilterDialogFragment : BaseBottomSheetDialog(), View.OnClickListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: TeamListViewModel

    private var listener: Listener? = null
    private lateinit var binding: app.databinding.SearchFormBinding

    /**
     * Starts as an empty ActionResult and is replaced by readArguments when the arguments carry
     * "FilterObj".
     */
    private var filter: ActionResult? = ActionResult()

    /**
     * Parallel to genreIds: position i names the team whose uid is genreIds[i], and position 0 is
     * the "all" entry paired with a null id.
     */
    private val genreNames: MutableList<String> = mutableListOf()
    private val genreIds: MutableList<String?> = mutableListOf()

    /**
     * Both stay -1 until a position is chosen or preselected, and onClick leaves the matching
     * filter field untouched while an index is negative.
     */
    private var enrollmentIndex: Int = -1
    private var genreIndex: Int = -1


    private fun readArguments() {
        arguments?.let { if (it.containsKey("FilterObj")) filter = it.getParcelable("FilterObj") }
    }

    /**
     * Must run before any team state is rendered so that the "all" option keeps position 0 and
     * team positions start at 1.
     */
    private fun resetGenres() {
        genreNames.clear()
        genreIds.clear()

        // First option stands for all teams and carries no id
        val emptyOption = getString(app.R.string.all)
        genreNames.add(0, emptyOption)
        genreIds.add(0, null)
    }

    private fun bindClickListeners() {
        binding.applyButton.setOnClickListener(this)
        binding.resetButton.setOnClickListener(this)
        binding.columnFour.setOnClickListener { onRefreshClick(it) }
    }

    /**
     * columnFour is visible only in the error states, so tapping it retries the load and the
     * observer renders the new state.
     */
    private fun onRefreshClick(view: View?) {
        viewModel.loadTeams()
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner so rendering stops with the view; a value already held by the
        // activity-scoped model is delivered on observe, so cached teams render without reloading.
        viewModel.teams.observe(viewLifecycleOwner) { renderState(it) }
    }

    private fun renderState(state: Resource<*>?) {
        if (state != null) {
            when (state.status) {
                ResourceStatus.LOADING -> {
                    binding.progress.visibility = View.VISIBLE
                    binding.columnFour.visibility = View.GONE
                    binding.constraintLayout.visibility = View.GONE
                }
                ResourceStatus.SUCCESS -> {
                    binding.progress.visibility = View.GONE
                    binding.columnFour.visibility = View.GONE
                    binding.constraintLayout.visibility = View.VISIBLE
                    // Teams are appended after the "all" entry: teams [A, B] give names [all, A,
                    // B] and ids [null, uidA, uidB].
                    if (state.data != null && (state.data as List<Team>?)!!.size > 0) {
                        for (genre in (state.data as List<Team>?)!!) {
                            genreNames.add(genre.teamName)
                            genreIds.add(genre.teamUid)
                        }
                        val adapter: ArrayAdapter<String> =
                            ArrayAdapter<String>(requireContext(), app.R.layout.dropdown_item, genreNames)
                        binding.autoComplete1.setAdapter(adapter)
                        // With no saved session, "all" is preselected. A saved sessionId found in
                        // genreIds selects its position. If it is not found, genreIndex keeps its
                        // value (-1 on first render), so apply leaves the filter's sessionId as it
                        // was.
                        if (filter == null || filter!!.sessionId == null) {
                            genreIndex = 0
                            // Passing false sets the text without filtering the dropdown's
                            // suggestions.
                            binding.autoComplete1.setText(genreNames.get(genreIndex), false)
                        } else if (genreIds.contains(filter!!.sessionId)) {
                            genreIndex = genreIds.indexOf(filter!!.sessionId)
                            binding.autoComplete1.setText(genreNames.get(genreIndex), false)
                        }
                        binding.autoComplete1.onItemClickListener =
                            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long -> this.onGenreItemSelected(parent, view, position, id) }
                    }
                }
                // The form is shown with no team adapter set in this branch.
                ResourceStatus.EMPTY -> {
                    binding.progress.visibility = View.GONE
                    binding.columnFour.visibility = View.GONE
                    binding.constraintLayout.visibility = View.VISIBLE
                }
                // Hides the form and shows columnFour with a message; that view doubles as the
                // retry target.
                ResourceStatus.ERROR -> {
                    binding.progress.visibility = View.GONE
                    binding.columnFour.visibility = View.VISIBLE
                    binding.constraintLayout.visibility = View.GONE
                    binding.status.setText(getString(app.R.string.loadError))
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    binding.progress.visibility = View.GONE
                    binding.columnFour.visibility = View.VISIBLE
                    binding.constraintLayout.visibility = View.GONE
                    binding.status.setText(getString(app.R.string.offlineError))
                }
                else -> {}
            }
        }
    }


    /**
     * The adapter was built from genreNames, so the clicked position indexes genreNames and
     * genreIds directly.
     */
    private fun onGenreItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        genreIndex = position
        binding.autoComplete1.setText(genreNames.get(genreIndex), false)
    }

    /**
     * Positions follow the enrollment_options array: success null maps to 0, true to 1 and false
     * to 2, the same mapping onClick reverses.
     */
    private fun setupEnrollmentDropdown() {
        val items: MutableList<String> =
            Arrays.asList(*resources.getStringArray(app.R.array.enrollment_options))
        val adapter: ArrayAdapter<String> =
            ArrayAdapter<String>(requireContext(), app.R.layout.dropdown_item, items)
        binding.autoComplete2.setAdapter(adapter)

        // 0: no filter, 1: true, 2: false
        if (filter!!.success == null) {
            enrollmentIndex = 0
            binding.autoComplete2.setText(items.get(enrollmentIndex), false)
        } else {
            if (filter!!.success!!) {
                enrollmentIndex = 1
                binding.autoComplete2.setText(items.get(enrollmentIndex), false)
            } else {
                enrollmentIndex = 2
                binding.autoComplete2.setText(items.get(enrollmentIndex), false)
            }
        }
        binding.autoComplete2.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                this.onEnrollmentItemSelected(
                    items, parent, view, position, id
                )
            }
    }

    private fun onEnrollmentItemSelected(
        items: MutableList<String>,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        enrollmentIndex = position
        binding.autoComplete2.setText(items.get(enrollmentIndex), false)
    }

    /**
     * Injects viewModelFactory, which onViewCreated needs when it builds the view model.
     */
    override fun prepareDialog() {
        AndroidSupportInjection.inject(this)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * On apply, genreIndex 2 with ids [null, a, b] sets sessionId to b, and enrollmentIndex 0
     * clears success. The listener then gets the filter and the dialog closes.
     */
    override fun onClick(v: View) {
        when (v.id) {
            app.R.id.applyButton -> {
                if (genreIndex >= 0) {
                    filter?.sessionId = genreIds.get(genreIndex)
                }
                if (enrollmentIndex >= 0) {
                    when (enrollmentIndex) {
                        0 -> filter?.success = null
                        1 -> filter?.success = true
                        2 -> filter?.success = false
                    }
                }
                listener?.onFilterChanged(filter)
                dismiss()
            }
            app.R.id.resetButton -> {
                // Resets by replacing the object rather than clearing fields on the one received
                // through the arguments.
                filter = ActionResult()
                listener?.onFilterChanged(filter)
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the returned root becomes the dialog's content.
        binding = app.databinding.SearchFormBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(TeamListViewModel::class.java)

        // Order matters here: the "all" entry is seeded before teams can arrive, and the arguments
        // are read before the enrollment dropdown reads filter.
        resetGenres()
        readArguments()
        setupEnrollmentDropdown()
        bindClickListeners()
        observeViewModel()

        // Loads only when nothing is cached or the last attempt failed; LOADING, SUCCESS and EMPTY
        // values are reused as they are.
        if (viewModel.teams.value == null || viewModel.teams.value!!.status == ResourceStatus.ERROR || viewModel.teams.value!!.status == ResourceStatus.OFFLINE_ERROR) {
            viewModel.loadTeams()
        }
    }

    /**
     * Called once per apply or reset, just before the dialog dismisses itself.
     */
    interface Listener {
        fun onFilterChanged(filter: ActionResult?)
    }
}
