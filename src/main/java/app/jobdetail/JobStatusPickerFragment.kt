/*
 * Lets the user pick one job status from a list in a bottom sheet. The statuses, the preselected
 * index and the callback come in through the constructor. bindStatusItems turns them into
 * JobStatusItem rows for a DiffableList, and a debounced search box, shown only for long lists,
 * rebinds a filtered subset. A pick reports the status with its index in the full list, then
 * closes the sheet.
 */
package app.jobdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.answer.JobStatusItem
import app.jobs2.JobStatus
import app.res.JobStyles
import app.ui.binding2.JobStatusPickerBinding
import analytics.AnalyticsManager
import analytics.EventProperties
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import adapter.AdapterItem
import listadapter.DiffableList
import ui.base.BaseBottomSheetDialog
import reactivecircus.flowbinding.android.widget.textChanges

class JobStatusPickerFragment(
  val selectedIndex: Int,
  val jobStatuses: List<JobStatus>,
  val onStatusPicked: (JobStatus, Int) -> Unit
) : BaseBottomSheetDialog() {

  /**
   * Used when the framework re-creates the sheet: -1 and an empty list mean nothing is selected
   * and nothing is shown.
   */
  constructor() : this(-1, emptyList(), { _, _ -> })

  @Inject
  lateinit var analyticsService: AnalyticsManager

  private val adapter = DiffableList<AdapterItem>()
  private lateinit var binding: JobStatusPickerBinding

  override fun prepareDialog() {
    AndroidSupportInjection.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(
      DialogFragment.STYLE_NORMAL,
      JobStyles.PICKER_THEME
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    analyticsService.trackEvent("JOB_STATUS_PICKER", EventProperties())
    binding = JobStatusPickerBinding.inflate(inflater, null, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Re-created by the framework, the picker has lost its statuses and their callback, so it closes.
    if (savedInstanceState != null) dismiss()
    // The search box appears only above 15 statuses, so 16 statuses show it and 15 hide it.
    binding.editSearch.isVisible = jobStatuses.size > 15
    with(binding.recyclerView) {
      layoutManager = LinearLayoutManager(requireContext())
      adapter = this@JobStatusPickerFragment.adapter
    }
    setupSearch()
    bindStatusItems(jobStatuses)
  }

  private fun bindStatusItems(list: List<JobStatus>) {

    // Selection compares each row by equality against jobStatuses[selectedIndex], so a filtered
    // row stays highlighted when it equals the preselected status.
    adapter.submit(list.map {
      // indexOf searches the full list, not the filtered one. With [Open, On Hold, Closed] and the
      // search "clo", picking Closed reports index 2; equal duplicates report the first match.
      JobStatusItem(
        jobStatus = it,
        selected = when (selectedIndex) {
          -1 -> false
          else -> jobStatuses[selectedIndex] == it
        },
        onClick = {

          onStatusPicked(it, jobStatuses.indexOf(it))
          dismiss()
        }
      )
    })
  }

  private fun setupSearch() {
    // The first emission is the current text and is dropped, because onViewCreated has already
    // bound the full list. Later edits wait for 250 ms of quiet, and collection stops with the
    // view's lifecycle.
    binding.editSearch
      .textChanges()
      .drop(1)
      .debounce(250)
      .onEach {
        when {
          // Blank text restores all statuses; any other text keeps statuses whose statusName
          // contains it, ignoring case.
          it.isNullOrBlank() -> bindStatusItems(jobStatuses)
          else -> jobStatuses.filter { j -> j.statusName.contains(it.toString(), true) }
            .run(::bindStatusItems)
        }
      }
      .launchIn(viewLifecycleOwner.lifecycleScope)
  }

}
