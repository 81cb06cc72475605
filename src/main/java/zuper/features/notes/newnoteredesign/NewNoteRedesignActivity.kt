/*
 * Hosts the note form in Compose and passes each choice and result to NewNoteViewModel. onCreate
 * binds the view model to a job or a customer from the intent extras and then observes its one-off
 * effects. Depending on the effect, it shows the attachment-limit snackbar, closes the screen or
 * opens the rename dialog. Picked files, scanned pages and edited images all come back through
 * onActivityResult, where each becomes an Attachment for the view model. Location is asked for on
 * resume and written to coordinates only while the activity is started, because the tracker's
 * listener is set in onStart and cleared in onStop.
 */
@file:OptIn(InternalMavericksApi::class)

package zuper.features.notes.newnoteredesign

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.widget.EditText
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.lifecycle.asLiveData
import app.attachments.NewNoteViewModel
import app.helpers.AppUtils
import app.helpers.FileUtils
import app.helpers.PermissionUtils
import app.intent.NavigationResolver
import app.notes2.Attachment
import app.notes2.NoteEvent
import com.airbnb.mvrx.InternalMavericksApi
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.google.accompanist.themeadapter.material.MdcTheme
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.scanlibrary.ScanActivity
import com.google.android.material.snackbar.Snackbar
import form.FormTextUtils
import location.LocationListener
import location.LocationTracker
import model.attachment.AttachmentType
import resids.StringIds
import java.io.File
import javax.inject.Inject
import ui.base.BaseActivity

/**
 * Writes a job's or a customer's note (text, privacy, attachments) and sends it through NewNoteViewModel. Files are picked
 * with the system picker, pages scanned with the document scanner; the screen closes with RESULT_OK once the note is saved
 * or queued for upload.
 */
class NewNoteRedesignActivity : BaseActivity(), LocationListener {

    @Inject
    lateinit var navigator: NavigationResolver

    /**
     * Created the first time it is read. onCreate reads it first, so it exists before its effects
     * are observed.
     */
    val viewModel: NewNoteViewModel by lifecycleAwareLazy(this) {
        MavericksViewModelFactory(this, NewNoteViewModel::class, NewNoteViewModel::class)() as NewNoteViewModel
    }

    /** The last known position as latitude, longitude; null until a fix arrives. */
    var coordinates: List<Double>? = null

    /**
     * Assigned in onCreate, which always runs before the onStart, onResume and onStop callbacks
     * that use it.
     */
    private lateinit var locationTracker: LocationTracker
    /**
     * Remembers the chosen type so the picker's result can be tagged with it in onActivityResult.
     * It stays DOCUMENT until a type is chosen.
     */
    private var pickedType = AttachmentType.DOCUMENT

    override fun getScreenName() = "NEW_NOTE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A JOB_UID extra wins: the note is a job note, and a missing work order number becomes
        // -1. Without it, CUSTOMER_UID must be present or the !! throws. createIntent and
        // createCustomerIntent set exactly these extras.
        val jobUid = intent.getStringExtra("JOB_UID")
        if (jobUid != null) {
            viewModel.setJob(jobUid, intent.getIntExtra("WORK_ORDER_NUMBER", -1))
        } else {
            viewModel.setCustomer(intent.getStringExtra("CUSTOMER_UID")!!, intent.getStringExtra("CUSTOMER_NAME").orEmpty())
        }
        // LiveData delivers effects only while this activity is at least started.
        viewModel.effectFlow.asLiveData().observe(this) { onEffect(it) }
        setContent { MdcTheme { ScreenContent(this)() } }
        locationTracker = LocationTracker(applicationContext)
    }

    override fun onStart() {
        super.onStart()
        // Paired with clearListener in onStop, so a fix that arrives while the screen is stopped
        // never reaches coordinates.
        locationTracker.setListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Located only with fine location granted and location services on.
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
            AppUtils.isLocationEnabled(applicationContext)
        ) locationTracker.requestLocation()
    }

    override fun onStop() {
        super.onStop()
        locationTracker.clearListener()
    }

    override fun onLocationReceived(location: Location?) {
        // A null fix keeps the previous coordinates. The order is latitude, then longitude.
        location?.let { coordinates = listOf(it.latitude, it.longitude) }
    }

    private fun onEffect(effect: NoteEvent) {
        when (effect) {
            // more attachments than the company allows: nothing was sent
            NoteEvent.Closed -> withState(viewModel) { state ->
                val snackbar = Snackbar.make(findViewById(android.R.id.content),
                    getString(StringIds.note_attachments_limit, state.maxNoOfAttachments), Snackbar.LENGTH_INDEFINITE)
                // The indefinite snackbar stays until its dismiss action is tapped.
                snackbar.setAction(StringIds.dismiss, SnackbarDismissOne(snackbar)).show()
            }
            // sent, queued for upload, or nothing to send
            NoteEvent.Cleared, NoteEvent.Saved -> {
                // RESULT_OK tells the caller a note was handled. Refreshed finishes without
                // setting a result, so the caller sees the default RESULT_CANCELED.
                setResult(Activity.RESULT_OK)
                finish()
            }
            NoteEvent.Refreshed -> finish()
            is NoteEvent.ShowFileRenameDialog -> showRenameDialog(effect.attachment)
            else -> {}
        }
    }

    fun onAttachmentTypeSelected(type: AttachmentType) {
        // DOCUMENT and any type not listed are tracked as TrackDocumentGallery.
        analyticsService.track("job_new_note_add_attachment", when (type) {
            AttachmentType.IMAGE -> TrackImageGallery
            AttachmentType.VIDEO -> VideoGalleryTracker
            AttachmentType.AUDIO -> AudioTracker
            AttachmentType.SCAN -> ScanTracker
            else -> TrackDocumentGallery
        })
        pickedType = type
        if (type == AttachmentType.SCAN) {
            // the document scanner, as the other attachment screens start it; it takes a photo, so it needs the camera
            if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) startScan()
            else PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION)
            // Returning here keeps a scan from also opening the file picker.
            return
        }
        val mimeType = when (type) {
            AttachmentType.IMAGE -> "image/*"
            AttachmentType.VIDEO -> "video/*"
            AttachmentType.AUDIO -> "audio/*"
            else -> "*/*"
        }
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE)
    }

    private fun startScan() {
        // PATH_TO_SAVE tells the scanner where to write the page. The page's path comes back under
        // scannedResult.
        val path = FileUtils.getDirectory(applicationContext, "/Acme Suite/Media/Acme Suite Images/.sent").path
        startActivityForResult(Intent(this, ScanActivity::class.java).putExtra("PATH_TO_SAVE", path), SCAN)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull covers an empty result, which is what a cancelled request gives. A denial
        // does nothing and leaves the form as it was.
        if (requestCode == CAMERA_PERMISSION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startScan()
    }

    /** Renames a picked file: the name before its extension is edited, the extension stays. */
    private fun showRenameDialog(attachment: Attachment) {
        // For "report.final.pdf" the extension is "pdf" and the edited base is "report.final". For
        // "README" the extension is empty and the base is the whole name.
        val extension = attachment.fileName.substringAfterLast('.', "")
        val input = EditText(this).apply { setText(attachment.fileName.substringBeforeLast('.')) }
        MaterialAlertDialogBuilder(this)
            .setTitle(app.R.string.rename_file)
            .setView(input)
            .setNegativeButton(app.R.string.cancel, null)
            .setPositiveButton(app.R.string.rename) { _, _ ->
                if (input.text.isBlank()) {
                    Toast.makeText(this, app.R.string.file_name_required, Toast.LENGTH_SHORT).show()
                } else {
                    // Renaming "report.final.pdf" to "notes" gives "notes.pdf". Renaming a file
                    // with no extension gives just "notes".
                    val name = input.text.toString() + if (extension.isEmpty()) "" else ".$extension"
                    // The old URI identifies which attachment to update; only its name changes.
                    viewModel.updateAttachmentUri(attachment.copy(fileName = name), attachment.fileUri)
                }
            }
            .show()
    }

    fun openUri(uri: Uri) {
        // The grant flag lets the viewing app read content URIs that this app holds.
        startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one with no data, is ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val uri = data.data
        // The name is empty when it cannot be resolved. The two boolean flags are set opposite to
        // the scan branch's.
        if (requestCode == PICK_FILE && uri != null) {
            viewModel.previewAttachment(
                Attachment(FormTextUtils.getFileName(this, uri).orEmpty(), uri, sizeOf(uri), pickedType, false, true)
            )
        } else if (requestCode == SCAN) {
            // the scanner hands back the path of the page it saved
            data.getStringExtra("scannedResult")?.let { path ->
                val file = File(path)
                viewModel.previewAttachment(Attachment(file.name, Uri.fromFile(file), file.length(), AttachmentType.SCAN, true, false))
            }
        } else if (requestCode == EDIT_IMAGE) {
            // the editor hands back the edited copy's path; it replaces the image that was opened
            val edited = Uri.fromFile(File(data.getStringExtra("FILE_PATH")!!))
            // Replaces only while the state still holds the URI of the image that was opened for
            // editing. FILE_PATH must be present, but FILE_NAME may be null.
            withState(viewModel) { state ->
                state.uneditedImageFileUri?.let { viewModel.replaceAttachment(data.getStringExtra("FILE_NAME"), edited, it) }
            }
        }
    }

    /**
     * file: URIs are measured on disk, and a missing file gives 0. Other URIs are asked for
     * OpenableColumns.SIZE, and a null cursor or an empty cursor gives 0.
     */
    private fun sizeOf(uri: Uri): Long = if (uri.scheme == ContentResolver.SCHEME_FILE) {
        File(uri.path!!).length()
    } else {
        contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)
            ?.use { if (it.moveToFirst()) it.getLong(0) else 0L } ?: 0L
    }

    companion object {
        /**
         * Request codes that tell results apart in onActivityResult and
         * onRequestPermissionsResult; they only need to differ from one another.
         */
        private const val PICK_FILE = 334
        private const val EDIT_IMAGE = 333
        private const val SCAN = 217
        private const val CAMERA_PERMISSION = 996

        /**
         * Sets the extras onCreate reads for a job note.
         */
        fun createIntent(context: Context, jobUid: String, workOrderNumber: Int): Intent =
            Intent(context, NewNoteRedesignActivity::class.java)
                .putExtra("JOB_UID", jobUid)
                .putExtra("WORK_ORDER_NUMBER", workOrderNumber)

        /**
         * A null name is read back as empty in onCreate.
         */
        fun createCustomerIntent(context: Context, customerUid: String, customerName: String?): Intent =
            Intent(context, NewNoteRedesignActivity::class.java)
                .putExtra("CUSTOMER_UID", customerUid)
                .putExtra("CUSTOMER_NAME", customerName)
    }
}
