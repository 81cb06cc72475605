/*
 * Shows one customer's notes in a list and lets the user add notes, retry or drop failed uploads,
 * change a note's privacy, delete it, and open its attachments. The customer id comes from the
 * fragment arguments. The list is a DiffableList holding two Sections: loaded notes first, then
 * pending uploads, both filled from view model LiveData. Each note becomes a row type picked by
 * createItemFor, and row taps come back through the listener interfaces this class implements.
 * Note actions go to the view model, whose state streams drive one shared loading dialog and
 * snackbars and then reload the notes.
 */
package app.inject.members

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.ResultCallback
import app.chat.LoadCallback
import app.notes.adapter.NoteRequestClickListener
import app.chat.Severity
import app.chat.ThumbnailCallback
import app.design.R as DesignR
import app.download.DownloaderJob
import app.helpers.AppUtils
import app.intent.NavigationResolver
import app.intent.ViewIntent
import adapter.AdapterItem
import adapter.AdapterItem2
import listadapter.DiffableList
import com.xwray.groupie.Section
import logging.Logger
import app.note.Note
import app.order.media.AttachmentClickListener
import app.notes.adapter.NoteAttachmentAdapter
import app.notes.adapter.NoteAttachmentLinkAdapter
import app.notes.adapter.NoteAttachmentsListAdapter
import app.notes.adapter.NoteDownloadItem
import app.notes.adapter.NoteHeaderAdapter
import app.notes.adapter.NoteLinkItem
import app.notes.adapter.NoteUploadAction
import app.notes.adapter.NoteUploadActionListener
import app.notes.adapter.NoteUploadDialog
import app.notes.adapter.NoteVisibilityAction
import app.notes.adapter.NoteVisibilityDialog
import app.notes.adapter.NoteVisibilityListener
import app.prefs.PreferencesHelper
import resource.Resource
import resource.ResourceStatus
import app.helpers.FileUtils
import app.upload.UploadQueue
import app.upload2.UploadStatus
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evernote.android.job.JobManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import customerdetail.presentation.CustomerDetailsViewModel
import customerdetail.presentation.CustomerNotesViewModel
import java.io.File
import javax.inject.Inject
import ui.base.BaseFragment
import view.binding.fragmentViewBinding
import zuper.features.customers.R
import zuper.features.customers.databinding.FragmentCustomerNotesBinding
import zuper.features.shared.imageviewer.LargeImageViewerActivity
import zuper.features.shared.imageviewer.SharedImageViewerActivity

/**
 * Each implemented listener is handed to the row items or dialogs created here, so rows, the
 * upload dialog and the visibility dialog all report back into this one fragment instead of
 * holding their own logic.
 */
class CustomerNotesFragment : BaseFragment(R.layout.fragment_customer_notes), NoteRequestClickListener, View.OnClickListener,
    LoadCallback, ResultCallback,
    AttachmentClickListener, NoteUploadActionListener, ThumbnailCallback, NoteVisibilityListener {

    companion object {
        /**
         * The key written here must match the one readCustomerUuid reads. Callers must pass a
         * non-null id, because onViewCreated asserts it is non-null before loading anything.
         */
        fun newInstance(customerUid: String?) = CustomerNotesFragment().apply {
            arguments = Bundle().apply { putString("CUSTOMER_DETAIL_CUSTOMER_UUID", customerUid) }
        }
    }

    /**
     * These injected fields must be set before onViewCreated runs, since it builds both view
     * models from the factory straight away.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var uploadQueue: UploadQueue
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    @Inject
    lateinit var navigator: NavigationResolver
    
    override fun getScreenName() = "CUSTOMER_NOTES"
    override fun isScreenTrackingEnabled() = false
    private lateinit var viewModel: CustomerNotesViewModel
    /**
     * Holds the id read from the arguments, and is reused for every reload and upload call.
     */
    private var customerUuid: String? = null
    /**
     * Stays null until the shared customer data loads successfully; it is only passed along when
     * opening the add-note screen.
     */
    private var customerName: String? = null
    private var attachmentViewModel: CustomerDetailsViewModel? = null
    private lateinit var customerNotesAdapter: DiffableList<AdapterItem>
    /**
     * First section of the list, holding the notes returned by the customerNotes stream.
     */
    private val customerNotesListAdapter = Section()
    /**
     * Second section, appended after the loaded notes, holding the notes from the pendingNotes
     * stream.
     */
    private val remoteNotesAdapter = Section()
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var jobManager: JobManager? = null
    private var glideRequestOptions: RequestOptions? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Remembers the last note opened through onNoteOpened, so the later retry, upload-now or
     * delete choice knows which upload request to act on.
     */
    private var selectedNote: Note?= null
    /**
     * Set only in onCreateOptionsMenu; updateSortOrder must not run before the menu is created.
     */
    private lateinit var sortItem:MenuItem
    /**
     * Toggled by the sort menu item; false gives a reversed layout stacked from the end, true
     * gives normal top-down order.
     */
    private var sortReversed = false
    private val binding by fragmentViewBinding(FragmentCustomerNotesBinding::bind)

    /**
     * Picks the row type from the note. More than one attachment always gives the attachment list
     * row, whatever the note type. Otherwise the type decides: a note with one attachment and type
     * "IMAGE" gets NoteAttachmentAdapter, and a null or unknown type falls back to
     * NoteHeaderAdapter. The image rows assert glideRequestOptions is non-null, so setupViews must
     * have run first.
     */
    private fun createItemFor(note: Note): AdapterItem2<*> {
        when {
            note.attachments != null && note.attachments!!.size > 1 -> {
                // Glide.with(this) ties the image loads of these rows to this fragment's
                // lifecycle.
                return NoteAttachmentsListAdapter(
                    note,
                    Glide.with(this),
                    glideRequestOptions!!,
                    this,
                    this,
                    preferencesHelper
                )
            }
            else -> {
                return when (note.noteType) {
                    "DOCUMENT" -> {
                        NoteDownloadItem(note, this, this, preferencesHelper)
                    }
                    "AUDIO" -> {
                        NoteLinkItem(note, this,this, preferencesHelper)
                    }
                    "IMAGE" -> {
                        NoteAttachmentAdapter(
                            note,
                            Glide.with(this),
                            glideRequestOptions!!, this, this,preferencesHelper
                        )
                    }
                    "VIDEO" -> {
                        NoteAttachmentLinkAdapter(note, this,this, preferencesHelper)

                    }
                    else -> {
                        NoteHeaderAdapter(note, this, preferencesHelper)
                    }
                }
            }
        }
    }

    /**
     * Throws if the fragment was created without arguments, which is why newInstance always sets a
     * bundle.
     */
    private fun readCustomerUuid() {
        val arguments = arguments!!
        customerUuid = arguments.getString("CUSTOMER_DETAIL_CUSTOMER_UUID")


    }

    /**
     * Builds the adapter, layout manager, image options and loading dialog that the observers and
     * createItemFor rely on, so it must run before setupObservables.
     */
    private fun setupViews() {
        linearLayoutManager = LinearLayoutManager(requireContext())
        customerNotesAdapter = DiffableList()
        // The order of these two calls fixes the list order: loaded notes first, pending uploads
        // after them.
        customerNotesAdapter.addAdapter(customerNotesListAdapter)
        customerNotesAdapter.addAdapter(remoteNotesAdapter)
        binding.shareButton.titleText.text = resources.getString(R.string.notes_share_label)
        binding.shareButton.iconImage.setImageDrawable(
            resources.getDrawable(R.drawable.cwe_chat)
        )
        // With no item animator, section updates redraw rows without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = customerNotesAdapter
        binding.recyclerView.layoutManager = linearLayoutManager
        glideRequestOptions = RequestOptions()
        glideRequestOptions = glideRequestOptions!!.placeholder(R.drawable.placeholder_image)
        glideRequestOptions = glideRequestOptions!!.centerCrop()
        glideRequestOptions = glideRequestOptions!!.fitCenter()

        // A single non-cancelable dialog is built once and reused by the upload, privacy and
        // delete observers, which change its message before showing it.
        loadingDialog = LoadingDialog.Builder(requireActivity())
            .setTitle(R.string.loading_dialog_title)
            .setMessage("Uploading")
            .setCancelable(false)
            .setProgress(true, 0)
            .build()
    }
    /**
     * Reassigning the same layout manager re-applies the changed flags. With sortReversed false,
     * reverseLayout and stackFromEnd are both true, so position 0 sits at the bottom and the list
     * is anchored to the end. The menu icon is switched to match the current state.
     */
    private fun updateSortOrder() {

        if (sortReversed) {
            linearLayoutManager.reverseLayout = false
            linearLayoutManager.stackFromEnd = false
            binding.recyclerView.layoutManager = linearLayoutManager
            sortItem.setIcon(R.drawable.cwe_act_db_sort)

        } else {

            linearLayoutManager.reverseLayout = true
            linearLayoutManager.stackFromEnd = true
            binding.recyclerView.layoutManager = linearLayoutManager
            sortItem.setIcon(R.drawable.cwe_act_db_sort_1)
        }
    }
    /**
     * Every open records the note, but the retry dialog only appears when its upload status is
     * FAILED or CANCELED, with the dialog's text chosen from that status.
     */
    override fun onNoteOpened(note: Note) {

        selectedNote = note

        if (note.uploadStatus != null && (note.uploadStatus == UploadStatus.FAILED || note.uploadStatus == UploadStatus.CANCELED)) {
            var options = getString(R.string.note_upload_failed)
            when (note.uploadStatus) {
                UploadStatus.FAILED -> {
                    options = getString(R.string.note_upload_failed)
                }
                UploadStatus.CANCELED -> {
                    options = getString(R.string.note_upload_cancelled)
                }
                else -> {}
            }
            val noteUploadDialog = NoteUploadDialog.newInstance(
                options
            )
            noteUploadDialog.setListener(this)
            noteUploadDialog.show(parentFragmentManager, null)
        }

    }
    /**
     * Opens the full-size viewer for the image that failed to load; a null URL is passed as an
     * empty string.
     */
    override fun onFailed(position: Int, imageUrl: String?) {
        startActivity(LargeImageViewerActivity.newIntent(requireContext(),imageUrl.orEmpty()))
    }
    /**
     * Reloads the notes for the current customer; asserts the id is present.
     */
    override fun onBackClicked() {
        viewModel.getCustomerNotes(customerUuid!!)

    }
    /**
     * Acts on selectedNote and silently does nothing if no note was opened. RETRY re-queues the
     * upload request. UPLOAD_NOW goes through the view model, and its result comes back through
     * uploadNowState. DELETE asks for confirmation and then removes the queued request through
     * uploadQueue, not through the view model's deleteNote.
     */
    override fun onActionSelected(retryOption: NoteUploadAction) {
        when (retryOption) {
            NoteUploadAction.RETRY -> {
                val note = selectedNote?:return
                uploadQueue.retry(note.uploadRequestId)
            }
            NoteUploadAction.UPLOAD_NOW -> {
                val note = selectedNote?:return
                val jobUid = customerUuid?:return
                viewModel.uploadNow(jobUid, note.uploadRequestId)

            }
            NoteUploadAction.DELETE -> {
                val note = selectedNote?:return
                MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.delete_note_title)
                    .setMessage(R.string.delete_note_message)
                    .setPositiveButton(R.string.confirm) { dialogInterface: DialogInterface, _: Int ->
                        uploadQueue.deleteRequest(note.uploadRequestId)
                    }
                    .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                        dialogInterface.dismiss()
                    }
                    .show()
            }
        }


    }
    /**
     * Every observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed
     * and a recreated view registers them again.
     */
    private fun setupObservables() {
        // attachmentViewModel is scoped to the activity, so the customer name comes from data
        // loaded there; only a successful, non-null result sets it.
        attachmentViewModel!!.customerData.observe(viewLifecycleOwner, { customerDetailResource ->
            if (customerDetailResource.status === ResourceStatus.SUCCESS) {
                if (customerDetailResource.data != null) {
                    val customerDetail = customerDetailResource.data
                    customerName = customerDetail.customerDetail.fullName
                }
            }
        })
        // On success with data, the notes are mapped into the first section and binding.item gets
        // an empty or success marker with null data. Any other status, or success without data, is
        // passed to binding.item unchanged so the layout can show loading or error.
        viewModel.customerNotes.observe(viewLifecycleOwner, { customerNotesResource ->
            if (customerNotesResource.status == ResourceStatus.SUCCESS) {
                if (customerNotesResource.data != null) {
                    val customerNotesUnwrapped = customerNotesResource.data

                    val adapters =
                        customerNotesUnwrapped.map {
                         createItemFor(it)
                        }
                    customerNotesListAdapter.update(adapters)
                    // The empty state needs both no loaded notes and a group count of at most two,
                    // the two sections added in setupViews.
                    if (adapters.isEmpty() && customerNotesAdapter.groupCount <= 2) {
                        binding.item = Resource.empty(null)
                    } else {
                        binding.item = Resource.success(null)
                    }
                    // Returning here keeps the raw resource assignment below from overwriting the
                    // marker just set.
                    return@observe
                }
            }
            binding.item = customerNotesResource
        })
        // Pending uploads fill the second section. Each emission switches an EMPTY layout state to
        // success, and the list scrolls to the end only when the pending list has items.
        viewModel.pendingNotes.observe(viewLifecycleOwner, {
            val notesList = it.map {
                createItemFor(it)
            }

            remoteNotesAdapter.update(notesList)
            if(binding.item?.status==ResourceStatus.EMPTY) {
                binding.item = Resource.success(null)
            }
            if(notesList.isNotEmpty()) {
                scrollToLatest()
            }

        })
        // LOADING shows the shared dialog and every terminal status dismisses it. Success shows a
        // snackbar and reloads the notes so the uploaded note replaces its pending row. Other
        // statuses are ignored.
        viewModel.uploadNowState.observe(viewLifecycleOwner, {
            when(it.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog?.show()
                }
                ResourceStatus.SUCCESS -> {
                    loadingDialog?.dismiss()

                    binding.root.showSnackbar(
                        getString(R.string.new_note_created_successfully),
                        Severity.DEFAULT,binding.addButton
                    )
                    customerUuid?.let { uuid->
                        viewModel.getCustomerNotes(uuid)
                    }

                }
                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    binding.root.showSnackbar(
                        getString(R.string.notes_error_message),
                        Severity.ERROR,binding.addButton
                    )
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    binding.root.showSnackbar(
                        binding.root.resources.getString(R.string.offline_error_message),
                        Severity.ERROR,binding.addButton
                    )
                }
                else -> {}
            }

        })
        // The dialog message is set before showing because the same dialog also serves uploads and
        // deletes. A successful privacy change reloads the notes, which asserts the customer id is
        // present.
        viewModel.privacyUpdateState.observe(viewLifecycleOwner, {
            when(it.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog?.setMessage(R.string.updating_note_privacy)

                    loadingDialog?.show()
                }
                ResourceStatus.SUCCESS -> {
                    loadingDialog?.dismiss()

                    binding.root.showSnackbar(
                        binding.root.resources.getString(R.string.note_privacy_updated_successfully),
                        Severity.DEFAULT,binding.addButton
                    )
                   viewModel.getCustomerNotes(customerUuid!!)

                }
                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    binding.root.showSnackbar(
                        binding.root.resources.getString(R.string.note_privacy_update_failed),
                        Severity.ERROR,binding.addButton
                    )
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    binding.root.showSnackbar(
                        binding.root.resources.getString(R.string.offline_error_message),
                        Severity.ERROR,binding.addButton
                    )
                }
                else -> {}
            }
        })
        // Same pattern as the privacy flow: show the dialog with the delete message, dismiss it on
        // any outcome, and reload the notes after a successful delete.
        viewModel.deleteNoteState.observe(viewLifecycleOwner, {
            when(it.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog?.setMessage(R.string.deleting_note)
                    loadingDialog?.show()
                }
                ResourceStatus.SUCCESS -> {
                    loadingDialog?.dismiss()
                    binding.root.showSnackbar(
                        binding.root.resources.getString(R.string.note_deleted_successfully),
                        Severity.DEFAULT,binding.addButton
                    )
                    viewModel.getCustomerNotes(customerUuid!!)
                }
                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    binding.root.showSnackbar(
                        binding.root.resources.getString(R.string.note_delete_failed),
                        Severity.ERROR,binding.addButton
                    )
                }
                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    binding.root.showSnackbar(
                        binding.root.resources.getString(R.string.offline_error_message),
                        Severity.ERROR,binding.addButton
                    )
                }
                else -> {}
            }
        })
        // launchWhenStarted suspends collection while the view is stopped and cancels it with the
        // view lifecycle, so scrolling never runs on a hidden or destroyed view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.successUploadEvents.collect { scrollToLast->
                 if(scrollToLast) {
                    scrollToLatest()
                }
            }
        }



    }

    /**
     * isPrivate is the target state. For example, MAKE_PRIVATE passes true, which shows the
     * make-private message and, on confirm, calls updateNotePrivacy with true. The result arrives
     * through privacyUpdateState.
     */
    private fun showVisibilityDialog(jobUid: String, noteUid: String, isPrivate:Boolean) {
        val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.change_note_visibility)
            .setPositiveButton(R.string.confirm) { dialogInterface: DialogInterface, _: Int ->
                viewModel.updateNotePrivacy(jobUid,noteUid,isPrivate)

            }
            .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }
        if(isPrivate) {
            alertDialogBuilder.setMessage(R.string.make_note_private_message)
        } else {
            alertDialogBuilder.setMessage(R.string.make_note_public_message)
        }
        alertDialogBuilder.show()
    }

    /**
     * Confirmation for a server-side delete, styled with a separate theme overlay; the result
     * arrives through deleteNoteState.
     */
    private fun showDeleteNoteDialog(jobUid: String, noteUid:String) {
        MaterialAlertDialogBuilder(requireContext(),R.style.ThemeOverlay_MyApp_MaterialDeleteDialog)
            .setTitle(R.string.delete_note_title)
            .setMessage(R.string.delete_note_message)
            .setPositiveButton(R.string.confirm) { dialogInterface: DialogInterface, _: Int ->
                viewModel.deleteNote(jobUid,noteUid)

            }
            .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                dialogInterface.dismiss()
            }.show()
    }

    /**
     * Targets the last adapter position; with 5 rows that is position 4. Any exception from the
     * scroll is logged and not rethrown.
     */
    private fun scrollToLatest() {
        try {
            binding.recyclerView.smoothScrollToPosition(customerNotesAdapter.itemCount - 1)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
    /**
     * The add button goes to this fragment's onClick, while both the share button's action view
     * and its container use the same clickListener, so a tap on either area is handled alike.
     */
    private fun setupClickListeners() {
        binding.addButton.setOnClickListener(this)
        binding.shareButton.actionButton.setOnClickListener(clickListener)
        binding.shareButton.actionContainer.setOnClickListener(clickListener)
    }
    override fun onResult(url: String) {
        if(url.startsWith("http") || url.startsWith("https")) {
            val tokens = url.split("/")
            val filename = tokens[tokens.size - 1]
            Logger.log("Filename $filename")
            val downloadFile = FileUtils.getStorageDir(
                requireContext(),
                "/Acme Desk/Media/Acme Desk Documents"
            )
            var filePath = downloadFile.absolutePath
            filePath = "$filePath/$filename"

            val file = File(filePath)
            if (file.exists()) {
                val extension = AppUtils.getExtension(filename)
                if (extension != null) {
                    openFile(file, filename)
                }
            } else {
                // Scheduled downloads are matched by name: a DOWNLOAD_FILE job whose TAG extra
                // equals this file name counts as already running. Two URLs with the same last
                // segment are therefore treated as the same download. jobManager is created in
                // onViewCreated.
                val requests =
                    jobManager!!.getAllJobRequestsForTag("DOWNLOAD_FILE")
                var exist = false
                for (request in requests) {
                    if (!TextUtils.isEmpty(request.extras.getString("TAG", null))
                        && request.extras.getString("TAG", null) == filename
                    ) {
                        exist = true
                        break
                    }
                }
                if (!exist) {
                    Logger.log("No job requests exist for $filename")
                    // A new download job is scheduled only when no matching job was found, so
                    // repeated taps while a download runs show the in-progress snackbar instead.
                    DownloaderJob.buildJob(url,filePath,filename)
                        .schedule()
                    binding.root.showSnackbar(
                        binding.root.resources.getString(R.string.download_started),
                        Severity.DEFAULT, binding.addButton
                    )
                } else {
                    Logger.log("Job already running")
                    binding.root.showSnackbar(
                        binding.root.resources.getString(R.string.download_in_progress),
                        Severity.DEFAULT, binding.addButton
                    )
                }
            }
        } else {
            val file = File(url)
            if (file.exists()) {
                val filename = file.name
                if (AppUtils.getExtension(url) != null) openFile(file, filename)
            }
        }
    }
    /**
     * Both this callback and onError hand the URL to the navigator's FileOpened intent.
     */
    override fun onSuccess(url: String) {
        startActivity(navigator.createIntent(ViewIntent.FileOpened(url)))
    }

    override fun onError(url: String) {
        startActivity(navigator.createIntent(ViewIntent.FileOpened(url)))
    }
    private fun openFile(file: File, filename: String) {
        val target = Intent(Intent.ACTION_VIEW)
        target.setDataAndType(
            FileProvider.getUriForFile(
                requireContext(),
                "com.selronia.android.manager.provider",
                file.parentFile
            ), "resource/folder"
        )
        // Assigning flags replaces any flags already set; the read grant lets the receiving app
        // open the content URI without file permissions.
        target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        if (filename.endsWith(".doc") || filename.endsWith(".docx")) {
            // Word document
            target.setDataAndType(
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.selronia.android.manager.provider",
                    file
                ), "application/msword"
            )
        } else if (filename.endsWith(".pdf")) {
            // PDF file
            target.setDataAndType(
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.selronia.android.manager.provider",
                    file
                ), "application/pdf"
            )
        } else if (filename.endsWith(".ppt") || filename.endsWith(".pptx")) {
            // Powerpoint file
            target.setDataAndType(
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.selronia.android.manager.provider",
                    file
                ), "application/vnd.ms-powerpoint"
            )
        } else if (filename.endsWith(".xls") || filename.endsWith(".xlsx") || filename.endsWith(".csv")) {
            // Excel file
            target.setDataAndType(
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.selronia.android.manager.provider",
                    file
                ), "application/vnd.ms-excel"
            )
        } else if (filename.endsWith(".txt")) {
            // Text file
            target.setDataAndType(
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.selronia.android.manager.provider",
                    file
                ), "text/plain"
            )
        } else {
            // Other files
            target.setDataAndType(
                FileProvider.getUriForFile(
                    requireContext(),
                    "com.selronia.android.manager.provider",
                    file
                ), "*/*"
            )
        }
        // Shows a toast instead of starting the activity when no installed app can handle the
        // intent.
        if (target.resolveActivity(requireContext().packageManager) != null) {
            startActivity(target)
        } else {
            Toast.makeText(
                context, getString(R.string.no_app_to_open_file),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The thumbnail's transition name is passed both to the viewer and to the scene transition so
     * the image animates between screens. The null activity is only logged, and the transition
     * still needs an attached activity and a view with a transition name.
     */
    override fun onAttachmentClick(position:Int, imageUrl: String, sharedImageView: ImageView) {
        if(activity==null) {
            Logger.log("Activity is null")
        }
        val intent = SharedImageViewerActivity.newIntent(
            context,
            imageUrl,
            ViewCompat.getTransitionName(sharedImageView)
        )
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity!!,
            sharedImageView,
            ViewCompat.getTransitionName(sharedImageView)!!
        )

        startActivity(intent, options.toBundle())

    }
    /**
     * Same shared-element launch as onAttachmentClick, used once the row reports its image has
     * loaded.
     */
    override fun onImageReady(position:Int, imageUrl: String, sharedImageView: ImageView) {
        val intent = SharedImageViewerActivity.newIntent(
            context!!,
            imageUrl,
            ViewCompat.getTransitionName(sharedImageView)!!
        )
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            sharedImageView,
            ViewCompat.getTransitionName(sharedImageView)!!
        )

        startActivity(intent, options.toBundle())

    }
    /**
     * 202 is the request code used by onClick for the add-note screen. Only RESULT_OK shows the
     * success snackbar and reloads the notes, with the extra true flag passed through to the view
     * model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            binding.root.showSnackbar(
                binding.root.resources.getString(R.string.note_added_successfully),
                Severity.DEFAULT,binding.addButton
            )
            viewModel.getCustomerNotes(customerUuid!!, true)
        }
    }
    /**
     * Only the add button is handled. customerName may still be null if the shared customer data
     * has not loaded yet.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.addButton -> startActivityForResult(
                navigator.createIntent(
                    ViewIntent.CustomerNoted(
                        customerUuid!!,
                        customerName
                    )
                ), 202
            )
        }
    }

    /**
     * sortItem must be assigned before updateSortOrder. Because the menu is rebuilt here, this is
     * also where the layout flags are applied.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_customer_notes, menu)
        sortItem = menu.findItem(R.id.button_sort_notes)
        updateSortOrder()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Toggling only flips the flag and invalidates the menu. The rebuilt menu calls
     * onCreateOptionsMenu, which runs updateSortOrder, so that is how the change reaches the list.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.button_sort_notes) {
            sortReversed = !sortReversed
            requireActivity().invalidateOptionsMenu()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Order matters here. The view models and job manager come first, then the id is read before
     * it is asserted non-null. setupViews builds what the observers use, and only after that are
     * the loads and the upload streams started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewModel is scoped to this fragment, while attachmentViewModel is scoped to the
        // activity so its customer data can be shared with other fragments there.
        viewModel = ViewModelProviders.of(this,viewModelFactory)[CustomerNotesViewModel::class.java]
        attachmentViewModel = ViewModelProviders.of(requireActivity(),viewModelFactory)[CustomerDetailsViewModel::class.java]
        jobManager = JobManager.create(activity!!.applicationContext)
        readCustomerUuid()
        setupViews()
        setupObservables()
        setupClickListeners()
        val customerUid = customerUuid!!
        viewModel.getCustomerNotes(customerUid)
        viewModel.observeSuccessUploadRequests(customerUid)
        viewModel.observePendingUploadRequests(customerUid)
    }

    /**
     * Opens the visibility dialog with the note's current privacy, treating null as false; the
     * user's choice comes back through onVisibilityChosen. Nothing happens when no customer id is
     * set.
     */
    override fun onNoteDeleteRequested(note: Note) {
       if(customerUuid!=null) {
            val noteVisibilityDialog =
                NoteVisibilityDialog.newInstance(customerUuid!!, note.noteUid, note.isPrivate ?: false)
            noteVisibilityDialog.setListener(this)
            noteVisibilityDialog.show(parentFragmentManager,null)

        }
    }

    /**
     * jobUid here is the customer id passed to NoteVisibilityDialog. Each choice leads to a
     * confirmation dialog rather than acting at once.
     */
    override fun onVisibilityChosen(jobUid: String, noteUid: String, option: NoteVisibilityAction) {
        when(option) {
            NoteVisibilityAction.MAKE_PRIVATE -> {
                showVisibilityDialog(jobUid,noteUid,true)

            }
            NoteVisibilityAction.MAKE_PUBLIC -> {
                showVisibilityDialog(jobUid,noteUid,false)

            }
            NoteVisibilityAction.DELETE -> {
                showDeleteNoteDialog(jobUid,noteUid)
            }
        }
    }

    // Error snackbars stay longer and use the error colours; all are anchored above the given view.
    private fun View.showSnackbar(message: String, severity: Severity, anchor: View) {
        val snackbar = Snackbar.make(
            this,
            message,
            if (severity == Severity.ERROR) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
        )
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(resources.getColor(DesignR.color.snackbar_error_background))
            snackbar.setActionTextColor(resources.getColor(DesignR.color.snackbar_error_action_text))
        }
        // The snackbar text view is looked up by the Material id with a safe cast, so if it is
        // missing the line limit is skipped; otherwise messages may wrap to up to five lines.
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        // Anchoring places the snackbar above the add button so the button stays visible.
        snackbar.anchorView = anchor
        snackbar.show()
    }
}
