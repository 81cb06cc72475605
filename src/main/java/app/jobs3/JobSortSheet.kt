/*
 * Shows a bottom sheet for picking a job sort field and direction, then posts the choice on the
 * default EventBus. newInstance stores a JobSortAndFilter in the arguments, and onViewCreated
 * reads it back and caches the label arrays before calling setupDropdowns. setupDropdowns needs
 * both the binding and the labels to be in place. Choices are kept in local variables captured by
 * the listeners and are copied onto sortAndFilter only when Apply is tapped.
 */
package app.jobs3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import ui.base.BaseBottomSheetDialog
import org.greenrobot.eventbus.EventBus
import dagger.android.support.AndroidSupportInjection
import jobs.R
import app.ui.binding6.SortSheetBinding
import app.ui.layout.JobFilterEvent
import app.jobs2.JobSortAndFilter

class JobSortSheet : BaseBottomSheetDialog() {

    private var binding: SortSheetBinding? = null
    /**
     * Used as is when no "SORT_OBJECT" argument is present; otherwise replaced in onViewCreated.
     */
    private var sortAndFilter = JobSortAndFilter()
    /**
     * Must be index-aligned with sortByTypes in setupDropdowns, since labels are looked up by that
     * list's indexOf.
     */
    private var sortByLabels: List<String> = emptyList()
    private var sortTypeLabels: List<String> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so root layout params from the container are not applied.
        binding = SortSheetBinding.inflate(inflater, null, false)
        return binding?.root
    }

    override fun prepareDialog() {
        // Inject dialog
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply previously applied filters
        arguments?.getParcelable<JobSortAndFilter>("SORT_OBJECT")?.let {
            sortAndFilter = it
        }

        // Cache dropdown labels
        sortByLabels = resources.getStringArray(R.array.job_sort_by_types).toList()
        sortTypeLabels = resources.getStringArray(R.array.sort_types).toList()

        // Initialize dropdowns and applied filters
        setupDropdowns()
    }

    /**
     * Provide adapter and initialize dropdown click handlers
     */
    fun setupDropdowns() {
        // Wire values; index i here must name the same field as label i in job_sort_by_types.
        val sortByTypes = listOf("work_order_number", "job_priority", "scheduled_start_time")
        val sortTypes = listOf("ASC", "DESC")
        // These locals are captured by the listeners and the Apply click, and the restore block
        // below overwrites them before any click.
        var sortBy: String = "work_order_number"
        var sortType: String = "DESC"

        // Sort by dropdown
        val sortByDropdownAdapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, sortByLabels)
        binding?.sortByDropdown?.setAdapter(sortByDropdownAdapter)
        // Position 1 maps to "job_priority" and 2 to "scheduled_start_time"; 0 or any other
        // position falls back to "work_order_number".
        binding?.sortByDropdown?.setOnItemClickListener { _, _, position, _ ->
            sortBy = when (position) {
                1 -> "job_priority"
                2 -> "scheduled_start_time"
                else -> "work_order_number"
            }
        }

        // Sort type dropdown
        val sortTypeDropdownAdapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, sortTypeLabels)
        binding?.sortTypeDropdown?.setAdapter(sortTypeDropdownAdapter)
        // Only position 1 gives "DESC"; every other position gives "ASC".
        binding?.sortTypeDropdown?.setOnItemClickListener { _, _, position, _ ->
            sortType = when (position) {
                1 -> "DESC"
                else -> "ASC"
            }
        }

        // Apply button
        binding!!.applyButton.setOnClickListener {
            // sortAndFilter is changed only here, so dismissing the sheet without Apply leaves it
            // untouched.
            sortAndFilter.sortBy = sortBy
            sortAndFilter.sortType = sortType
            EventBus.getDefault().post(JobFilterEvent(sortAndFilter, "SORT"))
            dismiss()
        }

        // Apply previously applied sort if available
        sortAndFilter.sortBy?.let {
            sortBy = it
            when (it) {
                "job_priority",
                "scheduled_start_time",
                "work_order_number" -> binding?.sortByDropdown?.setText(sortByLabels[sortByTypes.indexOf(it)], false)
            }
        } ?: run {
            // With no saved field, "work_order_number" and its label 0 are used.
            sortBy = sortByTypes[0]
            binding?.sortByDropdown?.setText(sortByLabels[0], false)
        }

        // Apply previously applied sort type if available
        sortAndFilter.sortType?.let {
            // Example: "DESC" has index 1 in sortTypes, so sortTypeLabels[1] is displayed.
            sortType = it
            when (it) {
                "ASC", "DESC" -> binding!!.sortTypeDropdown.setText(
                    sortTypeLabels[sortTypes.indexOf(it)],
                    false
                )
            }
        } ?: run {
            // With no saved direction this becomes "ASC", replacing the "DESC" set at declaration.
            sortType = sortTypes[0]
            binding?.sortTypeDropdown?.setText(sortTypeLabels[0], false)
        }
    }

    companion object Factory {

        fun newInstance(sortAndFilter: JobSortAndFilter): JobSortSheet {
            return JobSortSheet().apply {
                val bundle = Bundle()
                // The key must match the one read in onViewCreated, or the sheet opens with a
                // fresh JobSortAndFilter.
                bundle.putParcelable("SORT_OBJECT", sortAndFilter)
                arguments = bundle
            }
        }
    }
}
