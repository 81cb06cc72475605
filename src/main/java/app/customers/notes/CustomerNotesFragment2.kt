/*
 * Shows one customer's notes in a Compose list and connects that list to menus, dialogs, uploads
 * and attachment downloads. onCreateView gets the activity-scoped customer-details view model and
 * renders the screen from the notes view model's state flow, and onViewCreated then observes
 * customer details, notes state (loading dialog and sort icon) and one-off UI events. Fields carry
 * state between steps: selectedNote is set when a failed upload is tapped and read when the upload
 * dialog answers, and currentUserId is filled from customer details before an add-note intent uses
 * it. onCreate must run before any attachment download, because it creates the JobManager used
 * there.
 */
package app.customers.notes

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import co.zuper.dialogs.LoadingDialog
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.evernote.android.job.JobManager
import com.google.android.material.composethemeadapter.MdcTheme
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.note.Note
import app.upload2.UploadStatus
import app.download.DownloaderJob
import app.helpers.AppUtils
import app.helpers.FileUtils
import utils.ToastUtils
import app.intent.NavigationResolver
import app.intent.ViewIntent
import app.notes.adapter.NoteUploadAction
import app.notes.adapter.NoteUploadActionListener
import app.notes.adapter.NoteUploadDialog
import app.notes.adapter.NoteVisibilityAction
import app.notes.adapter.NoteVisibilityDialog
import app.notes.adapter.NoteVisibilityListener
import resource.ResourceStatus
import app.upload.UploadQueue
import app.components.CustomerNotesScreen
import app.prefs.PreferencesHelper
import analytics.EventProperties
import customerdetail.presentation.CustomerDetailsViewModel
import customers.R
import logging.Logger
import ui.base.BaseFragment
import ui.base.TaskResult
import java.io.File
import javax.inject.Inject

/**
 * Acts as the listener for both note dialogs, so their choices come back through
 * onVisibilityChosen and onActionSelected.
 */
class CustomerNotesFragment2 :
    BaseFragment(), MavericksView, NoteUploadActionListener,
    NoteVisibilityListener {
    /**
     * Mavericks builds this from the arguments stored under "mavericks:arg" by newInstance, so
     * each fragment instance has its own notes state for one customer.
     */
    private val viewModel: CustomerNotesRedesignViewModel by fragmentViewModel()

    @Inject
    lateinit var navigator: NavigationResolver

    @Inject
    lateinit var uploadQueue: UploadQueue

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Used for upload actions only; the same instance is reused, and every call overwrites its
     * "type" and "is_background_upload" keys.
     */
    private val eventPropertiesA = EventProperties()
    /**
     * Shared by the privacy and delete confirmations; each confirm overwrites "type" before the
     * view model call.
     */
    private val eventPropertiesB = EventProperties()
    private lateinit var customerDetailViewModel: CustomerDetailsViewModel
    /**
     * Stays empty until customer details load successfully, so an add-note tap before that passes
     * an empty string.
     */
    private var currentUserId: String = ""
    /**
     * Written by showFailureMessage and read by onActionSelected; the upload dialog's answer
     * always applies to the last tapped note.
     */
    private var selectedNote: Note? = null
    private var jobManager: JobManager? = null
    /**
     * Exists only after the options menu is inflated; the state observer may fire before that, so
     * it checks isInitialized first.
     */
    private lateinit var sortItem: MenuItem

    /**
     * Lazy, so it is built with the activity on the first state emission rather than at
     * construction; it cannot be cancelled by the user.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(requireActivity()).setMessage(R.string.loading_please_wait).setCancelable(false)
            .setProgress(true, 0).build()
    }

    override fun getScreenName() = "CUSTOMER_NOTES"

    override fun isScreenTrackingEnabled() = false

    override fun invalidate() {
        // nothing to do
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 202 is the request code used when the add-note screen is launched from the Compose
        // callback.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            ToastUtils.showSuccess(
                context,
                resources.getString(R.string.note_added),
                Toast.LENGTH_SHORT
            )
            viewModel.refreshNotes()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Needed by viewDocumentAttachment, which dereferences it with !!.
        jobManager = JobManager.create(requireActivity().getApplicationContext())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_customer_notes, menu)
        sortItem = menu.findItem(R.id.menu_button_sort_notes)
        // Sets the icon from the current state whenever the menu is built, including each rebuild
        // after invalidateOptionsMenu.
        withState(viewModel, { state ->
            if (state.isSortedByAscendingOrder())
                sortItem.setIcon(R.drawable.ic_sort_ascending)
            else
                sortItem.setIcon(R.drawable.ic_sort_descending)
        })
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Scoped to the activity, so this returns the same CustomerDetailsViewModel instance for
        // any caller that uses this activity as owner.
        val viewModelProvider = ViewModelProvider(requireActivity(), viewModelFactory)
        customerDetailViewModel = viewModelProvider.get(CustomerDetailsViewModel::class.java)

        return ComposeView(requireContext()).apply {

            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            // In Compose world
            setContent {
                MdcTheme {
                    // The initial value is a synchronous snapshot of the current state, so the
                    // first frame has data before the flow emits.
                    val state by viewModel.notesState().collectAsState(initial = withState(viewModel) { it })
                    val listState = rememberLazyListState()
                    val userId = preferencesHelper.userId
                    // The lambdas and method references route list actions back into this
                    // fragment: add note, refresh, failed-upload tap, note options, attachment
                    // open and selection.
                    CustomerNotesScreen(
                        state.notesStatus,
                        state.notes,
                        userId,
                        listState,
                        true,
                        {
                            // The second argument is the customer's createdBy value gathered by
                            // the customer-details observer.
                            val intent = navigator.createIntent(ViewIntent.AddNote(state.customerUid, currentUserId))
                            startActivityForResult(intent, 202)
                        },
                        navigator,
                        { viewModel.refreshNotes() },
                        ::showFailureMessage,
                        ::showNoteOptions,
                        ::viewDocumentAttachment,
                        { viewModel.onNoteSelected(it) }
                    )
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_button_sort_notes) {
            // Toggles in the view model, then rebuilds the menu so onCreateOptionsMenu redraws the
            // sort icon.
            viewModel.toggleSortOrder()
            requireActivity().invalidateOptionsMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use viewLifecycleOwner, which only exists once the view has been created.
        observeViewModel()
    }

    private fun showFailureMessage(note: Note) {
        selectedNote = note
        // Only FAILED or CANCELED open the dialog; a null or other status does nothing, though
        // selectedNote is still replaced.
        if (note.uploadStatus != null) {
            if (note.uploadStatus == UploadStatus.FAILED || note.uploadStatus == UploadStatus.CANCELED) {
                val message = when (note.uploadStatus) {
                    UploadStatus.FAILED -> {
                        getString(R.string.note_upload_failed)
                    }
                    UploadStatus.CANCELED -> {
                        getString(R.string.note_upload_cancelled)
                    }
                    else -> {
                        getString(R.string.note_upload_failed)
                    }
                }
                val dialog = NoteUploadDialog.newInstance(message)
                dialog.setListener(this)
                dialog.show(parentFragmentManager, null)
            }
        }
    }

    private fun openAttachment(url: String) {
        // If no installed app resolves the intent, an error toast is shown instead of starting it.
        val webIntent = AppUtils.openFileOrUriIntent(requireContext(), url)
        if (webIntent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(webIntent)
        } else {
            ToastUtils.showError(
                context,
                getString(R.string.no_app_to_open_file),
                Toast.LENGTH_SHORT
            )
        }
    }

    private fun observeViewModel() {

        customerDetailViewModel.customerDetails()
            .observe(viewLifecycleOwner, {
                // Only a SUCCESS result updates currentUserId, and that result is expected to
                // carry data.
                if (it != null && it.status == ResourceStatus.SUCCESS) {
                    currentUserId = it.data!!.customerDetail.createdBy
                }
            })

        viewModel.notesState().asLiveData()
            .observe(viewLifecycleOwner, Observer<CustomerNotesViewState> { state ->
                if(state.blockingUploadStatus != null && state.blockingUploadStatus is TaskResult.Loading){
                    loadingDialog.setMessage(R.string.uploading_note)
                }
                if(state.updateNotePrivacyStatus != null && state.updateNotePrivacyStatus is TaskResult.Loading){
                    loadingDialog.setMessage(R.string.updating_note_privacy)
                }
                if(state.deleteNoteStatus != null && state.deleteNoteStatus is TaskResult.Loading){
                    loadingDialog.setMessage(R.string.deleting_note)
                }
                when {
                    // Visibility depends on hasBlockingUpload alone, independent of which message
                    // was set above.
                    state.hasBlockingUpload() -> {
                        loadingDialog.showLoading()
                    }
                    else -> {
                        loadingDialog.hideLoading()
                    }
                }
                if (::sortItem.isInitialized) {
                    if (state.isSortedByAscendingOrder())
                        sortItem.setIcon(R.drawable.ic_sort_ascending)
                    else
                        sortItem.setIcon(R.drawable.ic_sort_descending)
                }
            })
        viewModel.events().asLiveData()
            .observe(viewLifecycleOwner, Observer {
                // Each event from the view model maps to one UI action: a toast, a dialog, or
                // opening an attachment.
                when (it) {
                    is NotesUiEvent.ShowSuccessMessage -> {
                        ToastUtils.showSuccess(context, getString(it.resId), Toast.LENGTH_LONG)
                    }
                    is NotesUiEvent.ShowErrorMessage -> {
                        ToastUtils.showError(context, getString(it.resId), Toast.LENGTH_LONG)
                    }
                    is NotesUiEvent.ShowNoteOptions -> {
                        showNoteOptions(it.note)
                    }
                    is NotesUiEvent.ShowFailureMessage -> {
                        showFailureMessage(it.note)
                    }
                    NotesUiEvent.NoOp -> {
                        // The NoOp event shows a CustomerNotesFragment through the child fragment
                        // manager.
                        CustomerNotesFragment().show(childFragmentManager, null)
                    }
                    is NotesUiEvent.ViewDocumentAttachment -> {
                        viewDocumentAttachment(it.url)
                    }
                }
            })
    }

    private fun showNoteOptions(note: Note) {
        // Reads customerUid from state; a note with null isPrivate is passed as not private.
        withState(viewModel) { state ->
            val dialog = NoteVisibilityDialog.newInstance(state.customerUid, note.uid, note.isPrivate ?: false)
            dialog.setListener(this)
            dialog.show(parentFragmentManager, null)
        }
    }

    override fun onVisibilityChosen(
        customerUid: String,
        noteUid: String,
        option: NoteVisibilityAction
    ) {
        // MAKE_PRIVATE and MAKE_PUBLIC share one dialog with the target flag; other options are
        // ignored.
        when (option) {
            NoteVisibilityAction.MAKE_PRIVATE -> showPrivacyDialog(customerUid, noteUid, true)
            NoteVisibilityAction.MAKE_PUBLIC -> showPrivacyDialog(customerUid, noteUid, false)
            NoteVisibilityAction.DELETE -> showDeleteDialog(customerUid, noteUid)
            else -> {
                // do nothing
            }
        }
    }

    private fun showPrivacyDialog(customerUid: String, noteUid: String, isPrivate: Boolean) {
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.change_note_privacy)
            .setPositiveButton(R.string.confirm) { di, _ ->
                eventPropertiesB.putString("type", "PRIVACY")
                viewModel.updateNotePrivacy(customerUid, noteUid, isPrivate, eventPropertiesB)
            }
            .setNegativeButton(R.string.cancel) { di, _ -> di.dismiss() }
        // The flag picks the message; confirming sends the same flag to updateNotePrivacy, while
        // cancel only dismisses.
        if (isPrivate) {
            builder.setMessage(R.string.make_note_private_message)
        } else {
            builder.setMessage(R.string.make_note_public_message)
        }
        builder.show()
    }

    private fun showDeleteDialog(customerUid: String, noteUid: String) {
        // show delete dialog
        // on confirming delete
        MaterialAlertDialogBuilder(requireContext(), R.style.AppThemeAlertDialogDeleteWarning)
            .setTitle(R.string.delete_note)
            .setMessage(R.string.delete_note_confirmation)
            .setPositiveButton(R.string.confirm) { di, _ ->
                eventPropertiesB.putString("type", "DELETE")
                // Runs only after the user confirms in the warning-styled dialog.
                viewModel.deleteNote(customerUid, noteUid, eventPropertiesB)
            }
            .setNegativeButton(R.string.cancel) { di, _ -> di.dismiss() }
            .show()
    }

    private fun viewDocumentAttachment(url: String) {
        // Remote URLs are cached in the documents folder and opened from there; any other value is
        // opened directly. Any URL starting with "https" also matches the first check.
        if (url.startsWith("http") || url.startsWith("https")) {
            val tokens = url.split("/")
            // The file name is the last path segment, e.g. a URL ending in "/files/report.pdf"
            // gives "report.pdf"; a URL ending in "/" gives an empty name.
            val fileName = tokens[tokens.size - 1]

            // local copy of the attachment inside the documents folder
            val filePath = FileUtils.getDirectory(
                context,
                "/Sample App/Media/Sample App Documents"
            ).absolutePath + "/" + fileName

            val file = File(filePath)
            // Files are matched by name only, so two URLs with the same last segment share one
            // local file and one pending-job check.
            if (!file.exists()) {
                var filter = false
                // Looks for a pending DOWNLOAD_FILE job whose "TAG" extra equals this file name,
                // so repeated taps do not schedule duplicate downloads.
                for (job in jobManager!!.getAllJobRequestsForTag("DOWNLOAD_FILE")) {
                    Logger.log("TAG:")
                    Logger.log(job.extras.getString("TAG", null))
                    if (!TextUtils.isEmpty(job.extras.getString("TAG", null)) && job.extras
                            .getString("TAG", null) == fileName
                    ) {
                        filter = true
                        break
                    }
                }
                if (!filter) {
                    // Downloads to filePath in the background; the file is not opened when done,
                    // so a later tap finds it on disk and opens it.
                    DownloaderJob.createRequest(url, filePath, fileName)
                        .schedule()
                    ToastUtils.showInfo(
                        context,
                        resources.getString(R.string.download_started),
                        Toast.LENGTH_SHORT
                    )
                } else {
                    ToastUtils.showInfo(
                        context,
                        resources.getString(R.string.download_in_progress),
                        Toast.LENGTH_SHORT
                    )
                }
            } else {
                // An existing local copy is opened by path and not downloaded again.
                openAttachment(filePath)
            }

        } else {
            openAttachment(url)
        }
    }

    /**
     * Each action applies to selectedNote and does nothing when it is null.
     */
    override fun onActionSelected(option: NoteUploadAction) {
        when (option) {
            // Retry goes straight to the upload queue by request id as a background upload.
            NoteUploadAction.RETRY -> {
                selectedNote?.let {
                    eventPropertiesA.putString("type", it.noteType)
                    eventPropertiesA.putBoolean("is_background_upload", true)
                    uploadQueue.retry(it.uploadRequestId)
                }
            }
            // Upload now goes through the view model, which receives the event properties.
            NoteUploadAction.UPLOAD_NOW -> {
                selectedNote?.let {
                    eventPropertiesA.putString("type", it.noteType)
                    eventPropertiesA.putBoolean("is_background_upload", false)
                    viewModel.uploadNow(it.uploadRequestId, eventPropertiesA)
                }
            }
            NoteUploadAction.DELETE -> {
                selectedNote?.let {
                    // Confirming removes the request from the upload queue, not through the view
                    // model.
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(R.string.delete_note)
                        .setMessage(R.string.delete_note_confirmation)
                        .setPositiveButton(R.string.confirm) { di, _ ->
                            uploadQueue.delete(it.uploadRequestId)
                        }
                        .setNegativeButton(R.string.cancel) { di, _ -> di.dismiss() }
                        .show()
                }

            }
            else -> {
            }
        }

    }

    companion object {

        /**
         * Stores CustomerNotesArgs under the Mavericks argument key, which fragmentViewModel reads
         * to build the initial state.
         */
        fun newInstance(customerUid: String): CustomerNotesFragment2 {
            val bundle = Bundle()
            bundle.putParcelable("mavericks:arg", CustomerNotesArgs(customerUid))
            val fragment = CustomerNotesFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }
}
