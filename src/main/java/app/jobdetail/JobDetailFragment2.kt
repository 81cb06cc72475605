/*
 * Shows one job's details from the job view model shared across the activity, and opens the
 * schedule dialog, the assignment screen and the assignee list from them. On opening, the fragment
 * reads the job uid from its arguments and observes the job state and the update status. It
 * fetches the job only when the shared view model holds no state yet. Each successful load stores
 * the job in a field that every click handler reads, so clicks do nothing until a job has arrived.
 * A successful update, or an assignment confirmed with RESULT_OK, turns on edit mode and fetches
 * the job again, which refreshes every observer of that state.
 */
package app.jobdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.common.DateUtils2
import app.config2.ConfigManager
import app.intent.NavigationResolver
import app.job.JobData
import app.jobs2.AssignedToRequest
import app.jobs2.JobDetail
import app.order.media.ViewBindings
import app.user2.PermissionChecker
import com.google.gson.Gson
import javax.inject.Inject
import jobdetail.presentation.JobDetailViewModel
import jobdetailui.R
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.job_detail.JobAssignmentActivity
import zuper.features.job_detail.jobdetail.JobDetailsActivity

/**
 * Details tab of a job: title, priority, category, customer, schedule and assigned users, with the
 * schedule edit and the assignment screen.
 */
class JobDetailFragment2 : BaseFragment(R.layout.fragment_job_details) {

    companion object {
        @JvmStatic
        fun newInstance(jobUid: String?): JobDetailFragment2 = JobDetailFragment2().apply {
            // The key must match the one read in onViewCreated; a null uid is stored as given and
            // makes that later read throw.
            arguments = Bundle().apply { putString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID", jobUid) }
        }
    }

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var permissionsManager: PermissionChecker

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var navigator: NavigationResolver

    private val binding by fragmentViewBinding(ProductBindingFactory)

    private lateinit var viewModel: JobDetailViewModel
    private lateinit var jobUid: String
    private var job: JobDetail? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a fragment built without a uid argument fail here, before any view model
        // call uses the uid.
        jobUid = requireArguments().getString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID")!!
        // Taken from the activity rather than this fragment, so the job state is shared with the
        // other tabs of the same activity and outlives this fragment's view.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(JobDetailViewModel::class.java)
        binding.buttonEditSchedule.setOnClickListener {
            // job stays null until the first successful load, so a tap before then is ignored.
            job?.let {
                // The dialog and the assignment screen take the schedule in local date-time form.
                JobDateDialog.newInstance(it.jobUid, localTime(it.startTime), localTime(it.endTime), it.dueDate)
                    .show(childFragmentManager, null)
            }
        }
        binding.buttonAssign.setOnClickListener {
            job?.let {
                val intent = Intent(requireContext(), JobAssignmentActivity::class.java)
                intent.putExtra("JOB_UUID", it.jobUid)
                // Null assignees are sent as an empty JSON array, so the assignment screen gets a
                // list in either case.
                intent.putExtra("ASSIGNED_TO", gson.toJson(it.assignedTo.orEmpty()))
                intent.putExtra("START_DATE", localTime(it.startTime))
                intent.putExtra("END_DATE", localTime(it.endTime))
                // The same request code 301 is matched in onActivityResult to reload the job.
                startActivityForResult(intent, 301)
            }
        }
        binding.textAssignedTo.setOnClickListener {
            job?.let {
                // The assigned users in a list, each opening the user's screen.
                val assigned = gson.toJson(AssignedToRequest(it.assignedTo.orEmpty()))
                AssignedListDialog().apply { arguments = Bundle().apply { putString("ASSIGNED_TO", assigned) } }
                    .show(childFragmentManager, null)
            }
        }
        // Both observers are tied to the view lifecycle, so they are dropped with the view and
        // added again in the next onViewCreated, where LiveData hands over its latest value at
        // once.
        viewModel.getJobDetailState().observe(viewLifecycleOwner) { onJobLoaded(it) }
        viewModel.getUpdateStatus().observe(viewLifecycleOwner) { onJobUpdated(it) }
        // On a recreated view the held value is delivered by the observer above, so no second
        // request is made.
        if (viewModel.getJobDetailState().value == null) viewModel.fetchJobDetail(jobUid)
    }

    /** The job's actions, handled by the activity; recurring jobs only for a job of a recurrence. */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_job_detail, menu)
        // Hidden when the host is another activity or when its recurring value is null or false.
        menu.findItem(R.id.recurringJobs).isVisible = (activity as? JobDetailsActivity)?.recurring == true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Assignments are sent by the assignment screen itself; the job is read again.
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            // Edit mode is set before the reload, in the same order as after a successful update
            // in onJobUpdated.
            viewModel.setEditMode(true)
            viewModel.fetchJobDetail(jobUid)
        }
    }

    private fun onJobLoaded(resource: Resource<JobData>?) {
        // Loading, error and null states leave the last shown content and the job field untouched.
        if (resource?.status != ResourceStatus.SUCCESS) return
        // A success is taken to carry data; the !! throws if it does not.
        val detail = resource.data!!.jobDetail
        job = detail
        binding.textJobTitle.text = detail.jobTitle
        ViewBindings.setPriorityText(binding.textJobPriority, detail.jobPriority)
        binding.textJobCategory.text = detail.jobCategory.categoryName
        binding.textCustomerName.text = detail.customer.getFullName()
        // A missing time is dropped rather than shown blank: start and end give "start - end", a
        // start alone gives just the start with no separator, and neither gives an empty text.
        binding.textSchedule.text = listOfNotNull(localTime(detail.startTime), localTime(detail.endTime)).joinToString(" - ")
        // Entries without a user are skipped, so three assignees of which one has no user show two
        // names joined by ", ".
        binding.textAssignedTo.text = detail.assignedTo.orEmpty()
            .mapNotNull { it.user?.getFullName() }.joinToString(", ")
    }

    private fun onJobUpdated(resource: Resource<String>?) {
        when (resource?.status) {
            ResourceStatus.SUCCESS -> {
                // The update status is cleared and edit mode set first, then the server's message
                // is shown if there is one, then the job is fetched again so every tab sees the
                // change.
                viewModel.clearUpdateStatus()
                viewModel.setEditMode(true)
                resource.data?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
                viewModel.fetchJobDetail(jobUid)
            }
            ResourceStatus.ERROR, ResourceStatus.OFFLINE_ERROR -> {
                viewModel.clearUpdateStatus()
                // Falls back to the generic message when the error carries none.
                Toast.makeText(requireContext(), resource.message ?: getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    /**
     * A null time gives null, which the schedule text drops and the intent extras carry as null.
     */
    private fun localTime(utc: String?): String? = utc?.let { DateUtils2.formatUtcStringAsLocalDateTime(it) }

    override fun getScreenName(): String = "JOB_DETAILS"
}
