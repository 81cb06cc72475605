/*
 * Shows the current status and status history of one job, and carries out a change of status. The
 * job comes from the job view model that the tabs of the activity share. Status lists and updates
 * go through a second view model scoped to this fragment. A change runs in order: the button loads
 * the statuses of the job's category, a picker shows them, and a status with a checklist first
 * goes to the checklist screen. A status that asks for a template preview then goes to the preview
 * screen, and the submission is sent after it. Each successful update, rollback or delete fetches
 * the job again, which rebuilds the history list through the job observer, and the rows of that
 * list call back into this fragment for their actions.
 */
package app.jobdetail

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.AdapterItem
import app.answer.JobDetailItem
import app.config2.ConfigManager
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.job.JobData
import app.jobs2.JobCheckList
import app.jobs2.JobDetail
import app.jobs2.JobStatus
import app.model.ChecklistItem
import app.model.JobPriorityRequest
import app.model.JobSubmission
import app.prefs.PreferencesHelper
import app.user2.LocationCache
import app.user2.Permission
import app.user2.PermissionChecker
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import javax.inject.Inject
import jobdetail.presentation.JobDetailViewModel
import jobdetail.presentation.JobStatusViewModel
import jobstatus.StatusRollbackWrapper
import jobdetailui.R
import listadapter.DiffableList
import messages.format.Callback
import messages.format.StatusOptionsListener
import resource.Resource
import resource.ResourceStatus
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.job_detail.jobdetail.jobpreviewtemplate.JobPreviewTemplateActivity

/**
 * Status tab of a job: the current status, its history and the change of status.
 */
class JobStatusFragment : BaseFragment(R.layout.fragment_job_status), StatusOptionsListener, Callback {

    companion object {
        @JvmStatic
        fun newInstance(jobUid: String?): JobStatusFragment = JobStatusFragment().apply {
            arguments = Bundle().apply { putString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID", jobUid) }
        }
    }

    @Inject
    lateinit var configManager: ConfigManager

    @Inject
    lateinit var permissionsManager: PermissionChecker

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var locationCache: LocationCache

    @Inject
    lateinit var navigator: NavigationResolver

    val fragmentBinding by fragmentViewBinding(BindFunction)

    /**
     * Diffing adapter whose rows are rebuilt from the statuses of each loaded job.
     */
    val adapter = DiffableList<AdapterItem>()

    private lateinit var jobDetailViewModel: JobDetailViewModel
    private lateinit var jobStatusViewModel: JobStatusViewModel
    private lateinit var jobUid: String
    private var job: JobDetail? = null
    /**
     * The status picked while its checklist is being answered, so the checklist result can be sent
     * with it; it is saved in onSaveInstanceState and read back in onViewCreated, so it outlives
     * recreation.
     */
    private var checklistStatus: JobStatus? = null
    /**
     * The submission held while the preview screen is open; previewRequest sends it when that
     * screen returns RESULT_OK.
     */
    private var previewedSubmission: JobSubmission? = null

    /** The checklist screen hands back the answers of the picked status, which then goes with them. */
    private val checklistRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val answers = result.data?.getParcelableArrayListExtra<ChecklistItem>("RESULT_JOB_CHECKLIST_REQUESTS")
        // A cancelled checklist, or one that returns no answers, sends nothing and leaves the
        // status unchanged.
        if (result.resultCode == Activity.RESULT_OK && answers != null) updateStatus(checklistStatus!!, answers)
    }

    /** A status that asks for the template preview goes once the preview is accepted. */
    private val previewRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) previewedSubmission?.let { jobStatusViewModel.updateJobStatus(jobUid, it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written as JSON through Gson; nothing is saved while no checklist is pending.
        checklistStatus?.let { outState.putString("STATE_CHECKLIST_STATUS", gson.toJson(it)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored first, before any observer or result can need it.
        savedInstanceState?.getString("STATE_CHECKLIST_STATUS")?.let { checklistStatus = gson.fromJson(it, JobStatus::class.java) }
        jobUid = requireArguments().getString("ARGS_JOB_DETAIL_ACTIVITY_JOB_UID")!!
        jobDetailViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(JobDetailViewModel::class.java)
        // Scoped to this fragment, unlike the job view model above, so status lists and update
        // results stay with this tab.
        jobStatusViewModel = ViewModelProvider(this, viewModelFactory).get(JobStatusViewModel::class.java)
        fragmentBinding.statusList.layoutManager = LinearLayoutManager(requireContext())
        fragmentBinding.statusList.adapter = adapter
        fragmentBinding.buttonChangeStatus.setOnClickListener {
            // Statuses are loaded for the job's category; before the job has loaded the button
            // does nothing.
            job?.let { jobStatusViewModel.loadCategories(it.jobCategory.categoryUid) }
        }
        jobDetailViewModel.getJobDetailState().observe(viewLifecycleOwner) { onJobLoaded(it) }
        jobStatusViewModel.getCategoriesLiveData().observe(viewLifecycleOwner) { onStatusesLoaded(it) }
        // Deletes, category status changes and drafts all end in the same success and error
        // handling.
        jobStatusViewModel.getDeleteStatusLiveData().observe(viewLifecycleOwner) { onStatusUpdated(it) }
        jobStatusViewModel.getCategoryStatusLiveData().observe(viewLifecycleOwner) { onStatusUpdated(it) }
        jobStatusViewModel.getDraftStatusLiveData().observe(viewLifecycleOwner) { onStatusUpdated(it) }
        // On opening, the job is fetched only when the shared job view model holds no state yet.
        if (jobDetailViewModel.getJobDetailState().value == null) jobDetailViewModel.fetchJobDetail(jobUid)
    }

    private fun onJobLoaded(resource: Resource<JobData>?) {
        // Only a successful load rebuilds the list; other states keep the rows shown.
        if (resource?.status != ResourceStatus.SUCCESS) return
        val detail = resource.data!!.jobDetail
        job = detail
        fragmentBinding.textCurrentStatus.text = detail.currentJobStatus?.statusName
        val glide = Glide.with(this)
        val statuses = detail.jobStatuses.orEmpty()
        // The latest entry can be rolled back, an earlier one deleted, while the job has more than one.
        val canRollback = statuses.size > 1 && permissionsManager.isPermitted(Permission.JobPermission.JobStatusRollback)
        // Every flag except canRollback is computed against the last index. With three statuses,
        // only index 2 can offer navigation, the latest-row actions and tracking. The fragment is
        // passed twice because it is both the options listener and the callback.
        adapter.submit(statuses.mapIndexed { index, status ->
            JobDetailItem(
                // The latest entry offers the way to the job's service address,
                status, parseColor(status.statusColor), index == statuses.lastIndex && detail.getServiceAddressText().isNotEmpty(), glide, this, this, index,
                // and, while users are assigned, the map that tracks them.
                index == statuses.lastIndex, index == statuses.lastIndex && !detail.assignedTo.isNullOrEmpty(), canRollback
            )
        })
    }

    private fun onStatusesLoaded(resource: Resource<List<JobStatus>?>?) {
        if (resource?.status != ResourceStatus.SUCCESS) return
        // The held statuses are cleared as soon as a list arrives, before the picker opens.
        jobStatusViewModel.clearStatuses()
        val statuses = resource.data.orEmpty()
        // Gives -1 when the job has no current status or the list lacks it, and the picker
        // receives that index as it is.
        val current = statuses.indexOfFirst { it.statusUid == job?.currentJobStatus?.statusUid }
        // Only the picked status is used; the picker's second argument is ignored.
        JobStatusPickerFragment(current, statuses) { status, _ -> onStatusPicked(status) }
            .show(childFragmentManager, null)
    }

    private fun onStatusPicked(status: JobStatus) {
        val checklist = status.checklist
        // A null or empty checklist skips the checklist screen and sends the status with no
        // answers.
        if (!checklist.isNullOrEmpty()) {
            // A status with a checklist is filled in on the checklist screen first.
            checklistStatus = status
            // The checklist screen gets the questions, the job uid, the status uid and name, and
            // the job's products as a copy (null when the job has none); the other arguments are
            // null.
            checklistRequest.launch(
                navigator.createIntent(
                    ViewIntent.JobDetailsState(
                        ArrayList(checklist), jobUid, status.statusUid, status.statusName, null,
                        job?.products?.let { ArrayList(it) }, null
                    )
                )
            )
            // Returns here, so this status is sent only from the checklist result callback.
            return
        }
        updateStatus(status, null)
    }

    private fun updateStatus(status: JobStatus, checklist: List<ChecklistItem>?) {
        // The submission carries the job uid, the status uid and, when given, the checklist
        // answers.
        val submission = JobSubmission()
        submission.setJobUid(jobUid)
        submission.setStatusUid(status.statusUid)
        checklist?.let { submission.setChecklist(it) }
        // Only an explicit true asks for the preview; null and false send at once.
        if (status.previewTemplateWhileSigning == true) {
            previewedSubmission = submission
            // The submission waits in previewedSubmission for the preview result. job!! holds
            // because the change button starts this flow only once a job has loaded.
            previewRequest.launch(JobPreviewTemplateActivity.create(requireContext(), jobUid, submission, job!!.jobCategory.categoryUid))
            return
        }
        jobStatusViewModel.updateJobStatus(jobUid, submission)
    }

    private fun onStatusUpdated(resource: Resource<String?>?) {
        when (resource?.status) {
            ResourceStatus.SUCCESS -> {
                // Any success clears the statuses and reloads the job, so onJobLoaded rebuilds the
                // history with the new entry.
                jobStatusViewModel.clearStatuses()
                jobDetailViewModel.fetchJobDetail(jobUid)
            }
            ResourceStatus.ERROR, ResourceStatus.OFFLINE_ERROR -> {
                jobStatusViewModel.clearStatuses()
                // Falls back to the generic message when the error carries none.
                Toast.makeText(requireContext(), resource.message ?: getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    /**
     * Color.parseColor takes "#RRGGBB", "#AARRGGBB" and a few colour names. Null, empty or unknown
     * text throws, and the catch turns that into gray, so a bad colour from the server never
     * breaks a row.
     */
    private fun parseColor(color: String?): Int = try {
        Color.parseColor(color)
    } catch (e: Exception) {
        Color.GRAY
    }

    override fun onRollback(statusUid: String, statusName: String) {
        // Only the status uid is sent, wrapped for the rollback request; the name is not used.
        jobStatusViewModel.submitJobStatus(jobUid, StatusRollbackWrapper(statusUid))
    }

    override fun onDelete(statusUid: String, statusName: String, selectedStatus: Int) {
        // The entry is deleted by its status uid; the name and the row position are not used.
        jobStatusViewModel.deleteStatus(jobUid, JobPriorityRequest(statusUid))
    }

    override fun onChecklistClick(checklist: List<ChecklistItem>) {
        // Each answer is copied field by field (question, answer, type, module, metadata) into the
        // type the checklist dialog takes.
        JobChecklistFragment.newInstance(ArrayList(checklist.map { JobCheckList(it.question, it.answer, it.type, it.module, it.metaData) }))
            .show(childFragmentManager, JobChecklistFragment.fragmentTag)
    }

    override fun onNavigate() {
        // With no job loaded, the row's navigation does nothing.
        val job = job ?: return
        // Without coordinates the location is null and the dialog has only the address text.
        val location = serviceCoordinates(job)?.let { LatLng(it.first, it.second) }
        NavigationFragment(location, job.getServiceAddressText()).show(childFragmentManager, null)
    }

    /** The service address's coordinates, which come as [latitude, longitude], when it has both. */
    private fun serviceCoordinates(job: JobDetail): Pair<Double, Double>? =
        job.customerServiceAddress?.coordinates?.takeIf { it.size > 1 }?.let { Pair(it[0], it[1]) }

    /** The track button opens the map of the job's users, centred on its service address. */
    override fun onComplete() {
        val job = job ?: return
        val location = serviceCoordinates(job)
        // The coordinates may be null; the address text and job uid are passed either way.
        startActivity(navigator.createIntent(ViewIntent.JobLocationPicked(jobUid, job.getServiceAddressText(), location)))
    }

    override fun getScreenName(): String = "JOB_STATUS"
}
