/*
 * Edits a job's title and priority and sends the change to a JobDetailViewModel scoped to the host
 * activity, so it is shared with other fragments of that activity. newInstance packs the id, title
 * and priority into arguments and makes the dialog non-cancelable, which leaves Cancel and Save as
 * the ways to close it. onViewCreated must get the view model first and then read the arguments,
 * because the priority dropdown writes its starting selection into the view model. Save takes the
 * title from the text field and the priority from the view model's selected uid, not from the
 * dropdown text.
 */
package app.jobdetail

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseBindingFragment
import app.ui.binding2.JobEditBinding
import app.chat.clearErrorOnTyping
import javax.inject.Inject
import jobs.R
import jobdetail.presentation.JobDetailViewModel

class JobEditDialog : BaseBindingFragment<JobEditBinding>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var jobId: String

    private var jobTitle: String? = null
    private var jobPriority: String? = null

    private lateinit var viewModel: JobDetailViewModel

    private fun readArguments() {

        // Without a job id the dialog dismisses itself, and jobId stays unset.
        arguments?.getString("JOB_ID")?.let {

            jobId = it

        } ?: dismiss()


       jobTitle = arguments?.getString("JOB_TITLE")
       jobPriority = arguments?.getString("JOB_PRIORITY")
    }

    private fun setupListeners() {

        binding.textInputJobTitle.clearErrorOnTyping()
        binding.textInputJobPriority.clearErrorOnTyping()

        binding.buttonCancel.setOnClickListener { onCancelClicked(it) }
        binding.buttonSave.setOnClickListener { onSaveClicked(it) }
    }

    private fun onCancelClicked(view: View) {

        dismiss()
    }

    private fun onSaveClicked(view: View) {

        val job = binding.editJobTitle.text?.toString()?.trim()

        // Validation stops at the first failure. It shows the error on the matching input layout
        // and keeps the dialog open.
        if (job.isNullOrBlank()) {
            binding.textInputJobTitle.error = getString(R.string.job_title_required)
            return
        }

        val priority = viewModel.getSelectedUid()

        if (priority.isNullOrBlank()) {
            binding.textInputJobPriority.error = getString(R.string.job_priority_required)
            return
        }

        // The two non-null assertions rely on the checks above, which return early on null or
        // blank values.
        viewModel.updateJob(jobId, binding.editJobTitle.text?.toString()?.trim()!!, viewModel.getSelectedUid()!!)

        dismiss()
    }

    private fun setupPriorityDropdown() {

       // The display labels and the constants are parallel arrays: a label's index is also the
       // index of the constant sent to the view model, so both arrays must keep the same order and
       // length.
       val priority = ArrayList(listOf(*resources.getStringArray(R.array.new_job_priorities)))
       val priorityConstants = ArrayList(listOf(*resources.getStringArray(R.array.job_priority_constants)))

        binding.dropdownJobPriority.setAdapter(ArrayAdapter(requireContext(), R.layout.dropdown_item, priority))

        if (jobPriority != null) {

            // If jobPriority matches the second constant, index is 1, so the second label is shown
            // and that constant is selected. An unknown or null priority falls back to index 0.
            val index = priorityConstants.indexOf(jobPriority)

            if (index >= 0) {

                // Passing false to setText keeps the dropdown from filtering its list down to the
                // chosen label.
                binding.dropdownJobPriority.setText(priority[index], false)
                viewModel.setSelectedUid(priorityConstants[index])

            } else {

                binding.dropdownJobPriority.setText(priority[0], false)
                viewModel.setSelectedUid(priorityConstants[0])
            }

        } else {

            binding.dropdownJobPriority.setText(priority[0], false)
            viewModel.setSelectedUid(priorityConstants[0])
        }

        binding.dropdownJobPriority.setOnItemClickListener { parent, view, position, id ->

            onPriorityItemSelected(
                priorityConstants,
                parent,
                view,
                position,
                id
            )
        }
    }

    private fun onPriorityItemSelected(
        priorityConstants: ArrayList<String>,
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {

        // The tapped item's position indexes the constants array. This holds because the adapter
        // was built from the label array in the same order.
        viewModel.setSelectedUid(priorityConstants[position])
    }

    override fun getLayoutId(): Int {

        return R.layout.job_edit
    }

    override fun onActionClicked() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(
            JobDetailViewModel::class.java
        )

        readArguments()

        binding.textInputJobTitle.editText?.setText(jobTitle)

        setupPriorityDropdown()  // cached Job priority here

        setupListeners()
    }

    companion object {

        fun newInstance(jobId: String, jobTitle: String, jobPriority: String?): JobEditDialog {

            val dialog = JobEditDialog()

            dialog.isCancelable = false

            val args = Bundle()

            args.putString("JOB_ID", jobId)
            args.putString("JOB_TITLE", jobTitle)
            args.putString("JOB_PRIORITY", jobPriority)

            dialog.arguments = args

            return dialog
        }
    }
}
