/*
 * Shows a job's notes in a Compose screen hosted by a fragment, and routes user actions on those
 * notes to view models, an upload queue and a background download job. The Compose content reads
 * state from an activity-scoped Mavericks view model. observeViewModel mirrors that same state,
 * and its one-shot effects, into LiveData observers that drive the blocking loading dialog, the
 * sort menu icon, toasts and dialogs. Upload-failure and visibility dialogs call back into this
 * fragment through its listener interfaces, and selectedNote carries the note picked for the
 * failure dialog to onActionSelected. Attachments open from local storage when present; otherwise
 * a download job is scheduled unless one for the same file name is already queued.
 */
package braredex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import co.zuper.dialogs.LoadingDialog
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.evernote.android.job.JobManager
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import javax.inject.Inject
import analytics.EventProperties
import ui.base.BaseFragment
import ui.base.PageState
import app.components.noteContent
import resource.Resource
import resource.ResourceStatus
import app.download.DownloaderJob
import app.helpers.AppUtils
import app.helpers.FileUtils
import utils.ToastUtils
import app.intent.ViewIntent
import app.intent.NavigationResolver
import app.job.JobData
import logging.Logger
import app.note.Note
import app.notes.adapter.NoteUploadAction
import app.notes.adapter.NoteUploadActionListener
import app.notes.adapter.NoteUploadDialog
import app.notes.adapter.NoteVisibilityAction
import app.notes.adapter.NoteVisibilityDialog
import app.notes.adapter.NoteVisibilityListener
import app.prefs.PreferencesHelper
import app.upload.UploadQueue
import app.upload2.UploadStatus
import app.user2.Permission
import app.user2.PermissionChecker
import jobdetail.R
import jobdetail.presentation.JobDetailViewModel

/**
 * Displays the notes of a job.
 */
class BrareDexFragment : BaseFragment(), MavericksView, NoteUploadActionListener,
    NoteVisibilityListener {
    /**
     * Injected before onCreateView, which uses it to obtain JobDetailViewModel.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreateView, so observeViewModel, called from onViewCreated, depends on that
     * order.
     */
    private lateinit var jobDetailViewModel: JobDetailViewModel

    /**
     * Scoped to the host activity, so its state and effects outlive this fragment's view.
     */
    private val viewModel: BrareDexRedesignViewModel by activityViewModel()

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var uploadQueue: UploadQueue

    /**
     * Sent with the AddNote intent; stays 0 until a successful job detail result arrives, and
     * keeps its last value on loading or error.
     */
    private var noteCount = 0
    /**
     * Exists only after onCreateOptionsMenu runs, which is why updateLoadingState checks
     * isInitialized before touching it.
     */
    private lateinit var sortItem: MenuItem

    @Inject
    lateinit var permissionsManager: PermissionChecker

    override fun getScreenName(): String = "JOB_NOTES"

    override fun isScreenTrackingEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // viewDocumentAttachment dereferences jobManager, so attachment viewing relies on this
        // having run first.
        jobManager = JobManager.create(requireActivity().applicationContext)
    }

    /**
     * Records selectedNote even when no dialog appears. Only FAILED and CANCELED open a dialog:
     * CANCELED shows the cancelled text, FAILED the failed text, and a null or any other status
     * returns without showing anything.
     */
    private fun showFailureMessage(note: Note) {
        selectedNote = note
        if (note.uploadStatus != null) {
            val failureMessage = when (note.uploadStatus) {
                UploadStatus.FAILED, UploadStatus.CANCELED -> {
                    // Starts as the failed text and is replaced only in the CANCELED branch.
                    var msg = getString(R.string.note_upload_failed)
                    when (note.uploadStatus) {
                        UploadStatus.FAILED -> {
                            msg = getString(R.string.note_upload_failed)
                        }
                        UploadStatus.CANCELED -> {
                            msg = getString(R.string.note_upload_cancelled)
                        }
                        else -> {
                        }
                    }
                    msg
                }
                else -> {
                    // Returns from the whole function, not just the when, so no dialog is built.
                    return // bailout
                }
            }
            val dialog = NoteUploadDialog.newInstance(failureMessage).apply {
                // Choices made in the dialog arrive in onActionSelected.
                setListener(this@BrareDexFragment)
            }
            dialog.show(parentFragmentManager, null)
        }
    }

    private fun showNoteOptions(note: Note) {
        // Takes jobUid from the current state snapshot, and treats a null isPrivate as public.
        withState(viewModel) { state ->
            val dialog = NoteVisibilityDialog.newInstance(
                state.jobUid,
                note.noteUid,
                note.isPrivate ?: false
            )
            dialog.setListener(this@BrareDexFragment)
            dialog.show(parentFragmentManager, null)
        }
    } //show note visibilityOptions

    private fun observeViewModel() {
        // Successful job detail results feed noteCount.
        jobDetailViewModel.getJobDetailState().observe(viewLifecycleOwner) {
            onNoteCountLoaded(it)
        }
        // Observed with viewLifecycleOwner so these observers stop when the view is destroyed; the
        // Compose content collects the same flow separately.
        viewModel.stateFlow.asLiveData().observe(viewLifecycleOwner) {
            updateLoadingState(it)
        }
        viewModel.effectFlow.asLiveData().observe(viewLifecycleOwner) {
            handleNoteEffect(it)
        }
    }

    /**
     * Only a non-null SUCCESS result updates noteCount. On SUCCESS the data is treated as
     * non-null.
     */
    private fun onNoteCountLoaded(taskResult: Resource<JobData>?) {
        if (taskResult != null) {
            if (taskResult.status == ResourceStatus.SUCCESS) {
                val jobData = taskResult.data!!
                noteCount =
                    jobData.jobDetail.workOrderNumber
            }
        }
    }

    /**
     * Each status in Loading sets the dialog message, and later checks overwrite earlier ones. For
     * example, if delete and privacy updates are both loading, the privacy message is the one
     * shown. Whether the dialog is visible depends only on hasBlockingUpload.
     */
    private fun updateLoadingState(state: BrareDexViewState) {
        if (state.blockingUploadStatus != null) {
            if (state.blockingUploadStatus is PageState.Loading) {
                loadingDialog.setMessage(R.string.call_upload_in_progress)
            }
        }
        if (state.deleteNoteStatus != null) {
            if (state.deleteNoteStatus is PageState.Loading) {
                loadingDialog.setMessage(R.string.mr_press_load_delete_note)
            }
        }
        if (state.updateNotePrivacyStatus != null) {
            if (state.updateNotePrivacyStatus is PageState.Loading) {
                loadingDialog.setMessage(R.string.mr_press_load_note)
            }
        }

        if (state.hasBlockingUpload) {
            loadingDialog.show()
        } else {
            loadingDialog.dismiss()
        }

        // State can arrive before the options menu has been created.
        if (this::sortItem.isInitialized) {
            if (state.isSortedByAscendingOrder) {
                sortItem.setIcon(R.drawable.ic_sort_asc)
            } else {
                sortItem.setIcon(R.drawable.ic_sort_des)
            }
        }
    }

    private fun handleNoteEffect(effect: BrareDexEffect) {
        when (effect) {
            is BrareDexEffect.ShowErrorMessage -> ToastUtils.showError(
                context,
                getString(effect.resId),
                Toast.LENGTH_LONG
            )
            is BrareDexEffect.ShowSuccessMessage -> ToastUtils.showSuccess(
                context,
                getString(effect.resId),
                Toast.LENGTH_LONG
            )
            // EmptyEffect is not ignored: it opens BrareDexDialogFragment in the child fragment
            // manager.
            BrareDexEffect.EmptyEffect -> BrareDexDialogFragment().show(childFragmentManager, null)
            is BrareDexEffect.ShowFailureMessage -> showFailureMessage(effect.note)
            is BrareDexEffect.ShowNoteOptions -> showNoteOptions(effect.note)
            is BrareDexEffect.ViewDocumentAttachment -> viewDocumentAttachment(effect.url)
        }
    }

    /**
     * Every branch returns early when no note has been selected. RETRY goes straight to the upload
     * queue and is flagged as a background upload. UPLOAD_NOW goes through the view model with the
     * flag set to false. DELETE removes the upload request only after the user confirms.
     */
    override fun onActionSelected(option: NoteUploadAction) {
        when (option) {
            NoteUploadAction.RETRY -> {
                val note = selectedNote ?: return
                // analyticsParams is reused across calls; both keys are rewritten here, so stale
                // values from a previous action don't leak in.
                analyticsParams.putString("type", note.noteType)
                analyticsParams.putBoolean("is_background_upload", true)
                uploadQueue.retry(note.uploadRequestId)
            }
            NoteUploadAction.UPLOAD_NOW -> {
                val note = selectedNote ?: return
                analyticsParams.putString("type", note.noteType)
                analyticsParams.putBoolean("is_background_upload", false)
                viewModel.uploadNow(note.uploadRequestId, analyticsParams)
            }
            NoteUploadAction.DELETE -> {
                val note = selectedNote ?: return
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.mr_press_dialog_title_delete_mr)
                    .setMessage(R.string.mr_press_dialog_msg_delete_mr)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        uploadQueue.deleteRequest(note.uploadRequestId)
                    }
                    .setNegativeButton(R.string.no) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 202 is the request code used when the add-note screen is launched from the Compose
        // callback; a successful result reloads the notes.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            ToastUtils.showSuccess(
                context,
                resources.getString(R.string.note_succesd),
                Toast.LENGTH_SHORT
            )
            viewModel.getNotes()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_note, menu)
        sortItem = menu.findItem(R.id.menu_sort)
        // Sets the initial icon from the current state; later changes are applied by
        // updateLoadingState.
        withState(viewModel) {
            if (it.isSortedByAscendingOrder) {
                sortItem.setIcon(R.drawable.ic_sort_asc)
            } else {
                sortItem.setIcon(R.drawable.ic_sort_des)
            }
        }
        return super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Using the activity as the store owner shares one JobDetailViewModel with the rest of the
        // activity.
        jobDetailViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(JobDetailViewModel::class.java)
        val composeView = ComposeView(requireContext())
        // Disposes the composition together with the view's lifecycle rather than the fragment's.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        composeView.setContent {
            MdcTheme {
                // The initial value is a synchronous snapshot of the current state, so the first
                // frame shows real data instead of waiting for the flow to emit.
                val state by viewModel.stateFlow.collectAsState(
                    initial = withState(viewModel) { it }
                )
                val listState = rememberLazyListState()
                val loadNotesStatus = state.resourceStatus
                val notes = state.visibleNotes
                // userId and the add-note permission are read again on each recomposition of this
                // block.
                val userId = preferencesHelper.userId
                val canAddNote = permissionsManager.isPermitted(Permission.JobPermission.JobNewNote)
                noteContent(
                    loadNotesStatus,
                    notes,
                    userId,
                    listState,
                    canAddNote,
                    {
                        // Uses the jobUid from state and the latest noteCount; the result returns
                        // through onActivityResult.
                        val intent = navigator.createIntent(
                            ViewIntent.AddNote(state.jobUid, noteCount)
                        )
                        startActivityForResult(intent, 202)
                    },
                    navigator,
                    { viewModel.getNotes() },
                    ::showFailureMessage,
                    ::showNoteOptions,
                    ::viewDocumentAttachment,
                    { viewModel.updateNote(it) }
                )
            }
        }
        return composeView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_sort) {
            // toggleVisibility is the sort toggle; the menu icon follows through the state
            // observer, not here.
            analyticsService.logEvent("job_detail_sort_note")
            viewModel.toggleVisibility()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts here because viewLifecycleOwner is only available once the view
        // exists.
        observeViewModel()
    }

    /**
     * Null until onCreate assigns it.
     */
    private var jobManager: JobManager? = null

    /**
     * Built on first use, normally from updateLoadingState, and needs an attached activity. The
     * back button cannot cancel it; it closes through dismiss when hasBlockingUpload turns false.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(requireActivity())
            .setMessage(R.string.mr_press_load_note_message)
            .setCancelable(false)
            .setDismissable(true, 0)
            .build()
    }

    /**
     * Maps each visibility choice to a confirmation dialog; the view model is called only after
     * the user confirms.
     */
    override fun onVisibilityChosen(jobUid: String, noteUid: String, option: NoteVisibilityAction) {
        when (option) {
            NoteVisibilityAction.MAKE_PRIVATE -> showPrivacyDialog(
                jobUid,
                noteUid,
                true
            )
            NoteVisibilityAction.MAKE_PUBLIC -> showPrivacyDialog(
                jobUid,
                noteUid,
                false
            )
            NoteVisibilityAction.DELETE -> showDeleteDialog(jobUid, noteUid)
            else -> {
            }
        }
    }

    private fun showPrivacyDialog(jobUid: String, noteUid: String, isPrivate: Boolean) {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.mr_press_dialog_title)
            .setPositiveButton(R.string.yes) { _, _ ->
                trackingParams.putString("type", "PRIVACY")
                // trackingParams is shared with the delete flow; "type" is overwritten on each
                // confirmation.
                viewModel.updateNotePrivacy(jobUid, noteUid, isPrivate, trackingParams)
            }
            .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
            .setMessage(
                if (isPrivate) R.string.mr_press_msg_mr_private else R.string.mr_press_msg_mr_public
            )
            .show()
    }

    /**
     * Both property bags live as long as the fragment and are changed in place, so a key set by
     * one action stays until it is overwritten.
     */
    private val trackingParams = EventProperties()
    private val analyticsParams = EventProperties()
    private fun showDeleteDialog(jobUid: String, noteUid: String) {
        MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)
            .setTitle(R.string.mr_press_dialog_title_delete_mr)
            .setMessage(R.string.mr_press_dialog_msg_delete_mr)
            .setPositiveButton(R.string.yes) { _, _ ->
                trackingParams.putString("type", "DELETE")
                viewModel.deleteNote(jobUid, noteUid, trackingParams)
            }
            .setNegativeButton(R.string.no) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Set by showFailureMessage and read by onActionSelected.
     */
    private var selectedNote: Note? = null
    private fun viewDocumentAttachment(url: String) {
        // A value that doesn't start with "http" is treated as a local file path and opened
        // directly.
        if (!url.startsWith("http") && !url.startsWith("https")) {
            openLocalFile(url)
        } else {
            val uriSegments = url.split("/").toTypedArray()
            val fileName =
                uriSegments[uriSegments.size - 1] //To retrieve the file name from the url
            val localDirectory = FileUtils.getDir(
                requireContext(),
                "/Example App/Media/Example App Documents"
            ).absolutePath
            val path = "$localDirectory/$fileName"
            val exists = File(path).exists()
            if (!exists) { //Document not locally available
                var isJobPresent = false
                // Checks the queued download jobs tagged "DOWNLOAD_FILE" for one whose "TAG" extra
                // equals this file name. Matching is by file name alone, so two URLs that end in
                // the same name count as the same download.
                for (jobRequest in jobManager!!.getAllJobRequestsForTag("DOWNLOAD_FILE")) {
                    Logger.log("TAG:")
                    Logger.log(jobRequest.extras.getString("TAG", null))
                    if (!TextUtils.isEmpty(jobRequest.extras.getString("TAG", null))
                        && jobRequest.extras.getString("TAG", null) == fileName
                    ) {
                        isJobPresent = true
                        break
                    }
                }
                if (!isJobPresent) { //Document is not currently being downloaded by the Download Job
                    // Scheduling does not open the file. A later tap finds it on disk and goes to
                    // openLocalFile.
                    DownloaderJob.buildJob(url, path, fileName).schedule()
                    ToastUtils.showInfo(
                        context,
                        resources.getString(R.string.mr_press_downloading_attachment_progress),
                        Toast.LENGTH_SHORT
                    )
                } else { //Document is already being downloaded by the Download Job
                    ToastUtils.showInfo(
                        context,
                        resources.getString(R.string.doc_download_message),
                        Toast.LENGTH_SHORT
                    )
                }
            } else { //Document locally available
                openLocalFile(path)
            }
        }
    }

    /**
     * Opens the file only if some installed app can handle the intent; otherwise it shows an error
     * toast.
     */
    private fun openLocalFile(path: String) {
        val viewIntent = AppUtils.openPathIntent(requireContext(), path)
        if (viewIntent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(viewIntent)
        } else
            ToastUtils.showError(
                context,
                getString(R.string.no_pdf_viewer_exists),
                Toast.LENGTH_SHORT
            )

    }


    companion object {

        /**
         * Stores jobUid as BrareDexArgs under Mavericks.KEY_ARG, the key Mavericks reads fragment
         * arguments from.
         */
        @JvmStatic
        fun newInstance(jobUid: String): BrareDexFragment {
            val fragment = BrareDexFragment()
            val args = Bundle()
            args.putParcelable(
                Mavericks.KEY_ARG,
                BrareDexArgs(
                    jobUid
                )
            )
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Left empty because the Compose collection and the LiveData observers already push every UI
     * update.
     */
    override fun invalidate() {
    }
}
