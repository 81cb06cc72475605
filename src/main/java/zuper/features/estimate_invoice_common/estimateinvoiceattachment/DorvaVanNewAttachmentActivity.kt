/*
 * Lets a user pick one image or document, preview it, fill in the email field and attach the pick
 * to an estimate or an invoice; which of the two is decided by the intent action set in the
 * companion factories. Camera and gallery images pass through the image editor, while scanned
 * images go straight on, and both end in setCapturedImagePath. Documents come from the system
 * picker as a content URI. Each pick is size-checked against the company policy and then stored in
 * attachmentType and attachmentPath, which drive the preview, the open and clear buttons and
 * submitAttachment. Submitting hands the data to AttachmentViewModel, whose status LiveData drives
 * the loading dialog, the snackbars, analytics, and the OK result that closes the screen.
 */
package zuper.features.estimate_invoice_common.estimateinvoiceattachment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import co.zuper.dialogs.LoadingDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.scanlibrary.ScanActivity

import ui.base.BaseActivity

import app.chat.BottomSheetType
import app.chat.ChooserOption
import app.chat.ImageChooserListener
import app.chat.ImageChooserSheet
import app.chat.Severity

import app.config2.ConfigManager

import app.helpers.FileUtils
import utils.ToastUtils

import java.io.File

import javax.inject.Inject

import com.bumptech.glide.signature.ObjectKey

import app.policy.getMaxAttachmentSize
import app.policy.getMaxAttachmentSizeBytes

import logging.Logger

import resource.ResourceStatus

import theme.R as ThemeR

import app.helpers.AppUtils
import app.helpers.PermissionUtils

import view.binding.activityViewBinding

import app.attachments2.AttachmentViewModel

import analytics.EventProperties

import components.MediaFilter
import components.PickerMode
import components.PickerOptions
import components.createPickerIntent
import components.SelectedImagesExtractor

import zuper.features.estimate_invoice_common.R
import zuper.features.estimate_invoice_common.databinding.ActivityEstimateInvoiceNewAttachmentBinding
import zuper.features.shared.imageeditor.ImageEditorActivity
import zuper.features.shared.imageviewer.SharedImageViewerActivity

/**
 * Implements View.OnClickListener for the buttons wired in setClickListeners and
 * ImageChooserListener for the camera-or-gallery bottom sheet.
 */
class DorvaVanNewAttachmentActivity : BaseActivity(R.layout.activity_estimate_invoice_new_attachment),
    View.OnClickListener, ImageChooserListener {

    private val binding by activityViewBinding(ActivityEstimateInvoiceNewAttachmentBinding::bind)

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Supplies the company attachment limit. isSizeWithinLimit and both warning builders read it
     * in megabytes, and isFileWithinLimit reads it in bytes.
     */
    @Inject
    lateinit var configManager: ConfigManager

    /**
     * Assigned in onCreate before setupView runs, because observeViewModel reads it there and a
     * lateinit read before assignment throws.
     */
    private lateinit var viewModel: AttachmentViewModel
    /**
     * The file that Glide loads in showImagePreview. setCapturedImagePath assigns it before
     * calling handlePickedPath, so the preview shows the new image.
     */
    private var capturedFile: File? = null
    private var loadingDialog: LoadingDialog? = null

    // 0 = none, 2 = image, 3 = file path, 5 = document
    private var attachmentType: Int = 0
    /**
     * Holds a content URI string for documents (type 5) or a file system path for images and type
     * 3. openAttachment and submitAttachment parse it according to attachmentType.
     */
    private var attachmentPath: String? = null
    /**
     * Filled in by launchCamera before the camera starts and kept across recreation by the
     * instance state methods, so the result for request 223 can still find the photo to edit.
     */
    private var imageCaptureUri: Uri? = null
    private var imageCapturePath: String? = null
    /**
     * Created once in onCreate and shown by primaryButton. It reports the user's choice through
     * onChooserOptionSelected.
     */
    private var bottomSheet: ImageChooserSheet? = null
    private var tracker = EventProperties()
    private var backgroundTracker = EventProperties()

    companion object {

        // The action string chosen here is what submitAttachment, every analytics call and
        // observeViewModel switch on. The ID extra is read with !! at submit time, so callers must
        // always supply it.
        fun estimateIntent(context: Context, estimateId: String): Intent {
            val intent = Intent(context, DorvaVanNewAttachmentActivity::class.java)
            intent.action = "ADD_ESTIMATE_ATTACHMENT"
            intent.putExtra("ESTIMATE_ID", estimateId)
            return intent
        }

        // Invoice counterpart of estimateIntent, with the same contract but using INVOICE_ID and
        // the invoice action.
        fun invoiceIntent(context: Context, invoiceId: String): Intent {
            val intent = Intent(context, DorvaVanNewAttachmentActivity::class.java)
            intent.action = "ADD_INVOICE_ATTACHMENT"
            intent.putExtra("INVOICE_ID", invoiceId)
            return intent
        }
    }

    /**
     * Builds a snackbar but does not show it, so callers call show() themselves, and the size
     * warnings add a dismiss action first. Only ERROR gets the error background and action
     * colours; every other severity keeps the default style.
     */
    private fun View.makeSnackbar(message: String, length: Int, severity: Severity): Snackbar {
        val snackbar = Snackbar.make(this, message, length)
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(resources.getColor(ThemeR.color.snackbar_error_background))
            snackbar.setActionTextColor(resources.getColor(ThemeR.color.snackbar_error_action))
        }
        // Let long messages wrap over several lines
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        return snackbar
    }

    /**
     * Sets attachmentType and attachmentPath together and passes the type to the layout through
     * setPosition. This keeps the buttons, the preview and the submit menu working from one
     * consistent pair.
     */
    private fun setAttachment(type: Int, path: String?) {
        attachmentPath = path
        attachmentType = type
        binding.setPosition(attachmentType)
    }

    /**
     * Handles content URIs from the document picker, where no File exists, so the name and size
     * come from AppUtils.getFileNameAndSize. An oversized pick only shows a warning and leaves the
     * previous attachment untouched.
     */
    private fun handlePickedUri(type: Int, uri: Uri) {
        val (fileName, size) = AppUtils.getFileNameAndSize(applicationContext, uri)

        if (!isSizeWithinLimit(size)) {
            showSizeWarning(size, fileName)
            return
        }
        // Stored as a string; openDocument and submitAttachment turn it back into a Uri with
        // Uri.parse.
        setAttachment(type, uri.toString())
        binding.thirdContainer.visibility = View.GONE
        updatePreviewVisibility()
        showUploadingMessage()
    }

    /**
     * Path counterpart of handlePickedUri for files on disk, with the size read by File.length()
     * and compared in bytes. After storing the path, type 2 also loads the preview, type 5 sets
     * the selected label, and type 3 only stores the path and updates visibility.
     */
    private fun handlePickedPath(type: Int, path: String) {
        val file = File(path)
        if (!isFileWithinLimit(file)) {
            showFileSizeWarning(file)
            return
        }
        setAttachment(type, path)
        binding.thirdContainer.visibility = View.GONE
        updatePreviewVisibility()

        when (type) {
            2 -> {
                showImagePreview(path)
            }

            5 -> {
                showUploadingMessage()
            }
        }

    }

    /**
     * Runs once from onCreate. The setAttachment call with a null path passes the starting type (0
     * on a fresh start) to the layout, and the preview group starts hidden until a pick arrives.
     */
    private fun setupView() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setAttachment(attachmentType, null)

        binding.groupViews.visibility = View.GONE
        // Passes the stored first name, last name and email from preferences into the layout.
        binding.setLastName(preferencesHelper.lastName)
        binding.setEmail(preferencesHelper.email)
        binding.setFirstName(preferencesHelper.firstName)
        // The dialog has to exist before observeViewModel can deliver LOADING; otherwise the safe
        // calls on loadingDialog would do nothing.
        createLoadingDialog()
        setClickListeners()
        observeViewModel()
    }

    /**
     * Compares in megabytes as a Double, so fractions count. For example, 5,767,168 bytes is 5.5
     * MB and fails a 5 MB limit, while exactly 5,242,880 bytes passes.
     */
    private fun isSizeWithinLimit(size: Long): Boolean {
        val maxAllowedSizeMB = configManager.companyPolicy.getMaxAttachmentSize()
        val sizeMB = size.toDouble() / (1024 * 1024)
        return sizeMB <= maxAllowedSizeMB
    }

    /**
     * The same test done in bytes, comparing File.length() against the policy's byte limit.
     */
    private fun isFileWithinLimit(file: File): Boolean {
        return file.length() <= configManager.companyPolicy.getMaxAttachmentSizeBytes()
    }

    /**
     * For type 2, opens the shared image viewer with a shared-element transition from firstImage.
     * The transition name it reads with !! is set in showImagePreview, which runs for every type 2
     * pick. Type 5 hands the stored URI to openDocument, and types 0 and 3 do nothing.
     */
    private fun openAttachment() {
        when (attachmentType) {
            2 -> {
                val intent = SharedImageViewerActivity.newIntent(
                    this,
                    attachmentPath!!,
                    ViewCompat.getTransitionName(binding.firstImage)!!
                )

                val options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this,
                        binding.firstImage,
                        ViewCompat.getTransitionName(binding.firstImage)!!
                    )
                startActivity(intent, options.toBundle())
            }

            5 -> openDocument(Uri.parse(attachmentPath))
        }
    }

    private fun openDocument(uri: Uri) {
        val filename = AppUtils.getFileName(applicationContext, uri)

        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        when {
            filename.endsWith(".doc") || filename.endsWith(".docx") -> {
                // Word document
                intent.setDataAndType(uri, "application/msword")
            }

            filename.endsWith(".pdf") -> {
                // PDF file
                intent.setDataAndType(uri, "application/pdf")
            }

            filename.endsWith(".ppt") || filename.endsWith(".pptx") -> {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
            }

            filename.endsWith(".xls") || filename.endsWith(".xlsx") || filename.endsWith(".csv") -> {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel")
            }

            filename.endsWith(".txt") -> {
                // Text file
                intent.setDataAndType(uri, "text/plain")
            }

            else -> {
                intent.setDataAndType(uri, "*/*")
            }
        }
        // Checks for a handler first because startActivity throws ActivityNotFoundException when
        // no app can take the intent; the user gets a toast instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.show(this, getString(R.string.no_app_to_open_file), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Undoes a pick. The chooser container comes back, the preview group hides, a shown image is
     * cleared from firstImage, and the state resets to type 0 with no path, so a later submit
     * reports that there is no attachment.
     */
    private fun clearAttachment() {
        binding.thirdContainer.visibility = View.VISIBLE
        binding.groupViews.visibility = View.GONE
        if (attachmentType == 2)
            binding.firstImage.setImageDrawable(null)
        AppUtils.logForCodes(attachmentType, attachmentPath)
        setAttachment(0, null)
    }

    /**
     * Called from the menu with IMAGE for type 2, DOCUMENT for type 5 and null otherwise. The
     * email field is checked first; after that, both a stored path and a non-null type are needed,
     * so a type 3 path also ends in the no-attachment snackbar. DOCUMENT sends the parsed URI
     * together with its display name, and IMAGE sends the raw file path.
     */
    private fun submitAttachment(type: String?) {
        if (binding.emailInput.text.isNullOrEmpty()) {
            binding.root.makeSnackbar(getString(R.string.error_empty_input), Snackbar.LENGTH_SHORT, Severity.ERROR)
                .show()
        } else {
            when {
                attachmentPath != null && type != null -> {
                    // The factory's action picks the estimate or invoice call and which ID extra
                    // to read. Any other action sends nothing and shows no message.
                    when (intent.action) {
                        "ADD_ESTIMATE_ATTACHMENT" -> {
                            if (type == "DOCUMENT") {
                                viewModel.attachToEstimate(
                                    intent.getStringExtra("ESTIMATE_ID")!!,
                                    Uri.parse(attachmentPath!!),
                                    AppUtils.getFileName(applicationContext, Uri.parse(attachmentPath!!)),
                                    binding.emailInput.text.toString()
                                )
                            } else {
                                viewModel.attachToEstimateFromPath(
                                    intent.getStringExtra("ESTIMATE_ID")!!,
                                    attachmentPath!!,
                                    binding.emailInput.text.toString()
                                )
                            }
                        }

                        "ADD_INVOICE_ATTACHMENT" -> {
                            if (type == "DOCUMENT") {
                                viewModel.attachToInvoice(
                                    intent.getStringExtra("INVOICE_ID")!!,
                                    Uri.parse(attachmentPath!!),
                                    AppUtils.getFileName(applicationContext, Uri.parse(attachmentPath!!)),
                                    binding.emailInput.text.toString()
                                )
                            } else {
                                viewModel.attachToInvoiceFromPath(
                                    intent.getStringExtra("INVOICE_ID")!!,
                                    attachmentPath!!,
                                    binding.emailInput.text.toString()
                                )
                            }
                        }
                    }
                }

                else -> {
                    binding.root.makeSnackbar(
                        getString(R.string.error_no_attachment),
                        Snackbar.LENGTH_SHORT,
                        Severity.ERROR
                    ).show()
                }
            }
        }
    }

    /**
     * Entry point for images returned by the image editor (request 333) and the scanner (request
     * 217). capturedFile is set before handlePickedPath because showImagePreview loads the image
     * from capturedFile.
     */
    private fun setCapturedImagePath(path: String) {
        val file = File(path)
        if (!isFileWithinLimit(file)) {
            showFileSizeWarning(file)
            return
        }
        attachmentPath = path
        capturedFile = File(attachmentPath!!)
        handlePickedPath(2, path)
    }

    /**
     * All these buttons share onClick, which tells them apart by view ID.
     */
    private fun setClickListeners() {
        binding.primaryButton.setOnClickListener(this)
        binding.secondaryButton.setOnClickListener(this)
        binding.actionButton.setOnClickListener(this)
        binding.tertiaryButton.setOnClickListener(this)
        binding.secondIconButton.setOnClickListener(this)
    }

    /**
     * Because the activity is the lifecycle owner, updates arrive only while it is started and
     * stop at destroy. LOADING shows the dialog. ERROR and OFFLINE_ERROR dismiss it and keep the
     * current pick, so the user can submit again. Any other status is ignored.
     */
    private fun observeViewModel() {
        viewModel.status.observe(this) {
            when (it.status) {
                ResourceStatus.LOADING -> {
                    loadingDialog?.show()
                }

                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    binding.root.makeSnackbar(
                        getString(R.string.error_upload_failed),
                        Snackbar.LENGTH_LONG,
                        Severity.ERROR
                    ).show()
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    binding.root.makeSnackbar(
                        getString(R.string.error_offline),
                        Snackbar.LENGTH_LONG,
                        Severity.ERROR
                    ).show()
                }

                // On success, one analytics event is logged per action, with a type only for
                // attachment types 5 and 2 and with is_background_upload set to false. The screen
                // then reports RESULT_OK to its caller and finishes.
                ResourceStatus.SUCCESS -> {
                    intent?.let {
                        it.action?.let { action ->
                            EventProperties().apply {
                                when {
                                    attachmentType == 5 -> {
                                        putString("type", "DOCUMENT")
                                    }

                                    attachmentType == 2 -> {
                                        putString("type", "IMAGE")
                                    }
                                }
                                putBoolean("is_background_upload", false)
                                when (action) {
                                    "ADD_ESTIMATE_ATTACHMENT" -> {
                                        analyticsService.logEvent("quote_new_attachment", this)
                                    }

                                    "ADD_INVOICE_ATTACHMENT" -> {
                                        analyticsService.logEvent("invoice_new_attachment", this)
                                    }
                                }
                            }

                        }
                    }

                    loadingDialog?.dismiss()
                    binding.root.makeSnackbar(
                        getString(R.string.attachment_added),
                        Snackbar.LENGTH_SHORT,
                        Severity.DEFAULT
                    ).show()
                    AppUtils.logForCodes(attachmentType, attachmentPath)
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                else -> {}
            }
        }
    }

    /**
     * setCancelable(false) keeps the dialog up until ERROR, OFFLINE_ERROR or SUCCESS dismisses it
     * in observeViewModel.
     */
    private fun createLoadingDialog() {
        loadingDialog = LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTitleRes(R.string.uploading_title)
            .setMessageRes(R.string.please_wait)
            .setProgress(true, 0)
            .build()
    }

    /**
     * Only changes the label to the document-selected text; no upload starts here.
     */
    private fun showUploadingMessage() {
        binding.fifthLabel.text = getString(R.string.document_selected)
    }

    /**
     * Shows whole megabytes using integer division, so 12,000,000 bytes (about 11.44 MB) is shown
     * as 11 MB. The indefinite snackbar stays until its dismiss action is tapped.
     */
    private fun showSizeWarning(size: Long, fileName: String) {
        val finalMB = size / (1024 * 1024)
        val maxAllowedSizeMB = configManager.companyPolicy.getMaxAttachmentSize().toString() + " MB"
        val filesizeMsg = "$finalMB MB"
        val message = getString(R.string.file_size_exceeded, maxAllowedSizeMB, fileName, filesizeMsg)

        val snackbar = binding.root.makeSnackbar(message, Snackbar.LENGTH_INDEFINITE, Severity.DEFAULT)
        snackbar.setAction(R.string.dismiss) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * Builds the same message from a File's length and name, for path-based picks.
     */
    private fun showFileSizeWarning(file: File) {
        val finalMB = file.length() / (1024 * 1024)
        val maxAllowedSizeMB = configManager.companyPolicy.getMaxAttachmentSize().toString() + " MB"
        val filesizeMsg = "$finalMB MB"
        val message = getString(R.string.file_size_exceeded, maxAllowedSizeMB, file.name, filesizeMsg)
        val snackbar = binding.root.makeSnackbar(message, Snackbar.LENGTH_INDEFINITE, Severity.DEFAULT)
        snackbar.setAction(R.string.dismiss) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * Using the current time as the signature gives Glide a new cache key on every call, so an
     * image saved to an already-shown path is reloaded instead of served from cache. A new
     * transition name is also set here, and openAttachment relies on it for the viewer transition.
     */
    private fun showImagePreview(path: String) {
        Glide.with(this)
            .load(Uri.fromFile(capturedFile))
            .apply(
                RequestOptions().signature(
                    ObjectKey(
                        System.currentTimeMillis().toString()
                    )
                )
            )
            .into(binding.firstImage)
        ViewCompat.setTransitionName(binding.firstImage, System.currentTimeMillis().toString())
        binding.fifthLabel.text = getString(R.string.image_selected)
    }

    /**
     * Used after a denial where the system will not prompt again. Settings opens this app's
     * details page through a package: URI so the user can grant the permission by hand, and Cancel
     * only shows cancelMessage.
     */
    private fun showPermissionRationale(
        message: String, cancelMessage: String
    ) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.permission_required)
            .setMessage(message)
            .setPositiveButton(R.string.settings) { _, _ ->
                val intent = Intent()
                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", this.packageName, null)
                intent.data = uri
                startActivity(intent)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                binding.root.makeSnackbar(cancelMessage, Snackbar.LENGTH_LONG, Severity.ERROR).show()
            }
            .show()
    }

    /**
     * AppUtils.cameraCaptureIntent returns a triple of the output URI, the capture intent and the
     * file path. Without camera permission, the method requests it under 996, and the user has to
     * start again after granting it.
     */
    private fun launchCamera() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            val takePictureIntents = AppUtils.cameraCaptureIntent(this)

            if (takePictureIntents.second.resolveActivity(packageManager) != null) {

                when (intent?.action) {
                    "ADD_ESTIMATE_ATTACHMENT" -> {
                        analyticsService.track("quote_new_attachment_add_attachment") {
                            putString("type", "IMAGE")
                            putBoolean("from_gallery", false)
                        }
                    }

                    "ADD_INVOICE_ATTACHMENT" -> {
                        analyticsService.track("invoice_new_attachment_add_attachment") {
                            putString("type", "IMAGE")
                            putBoolean("from_gallery", false)
                        }
                    }
                }

                // Both values are stored before the camera starts because the 223 handler never
                // reads the returned intent; it opens the editor from imageCapturePath.
                imageCaptureUri = takePictureIntents.first
                imageCapturePath = takePictureIntents.third
                startActivityForResult(takePictureIntents.second, 223)
            }
        } else {
            PermissionUtils.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                996
            )
        }
    }

    /**
     * Opens the in-app media picker in single-selection mode over all media types and logs the
     * pick as an IMAGE taken from the gallery. Without storage permission, it requests that
     * permission under 982 instead.
     */
    private fun launchDocumentPicker() {
        val storagePermission = Manifest.permission.READ_EXTERNAL_STORAGE

        if (PermissionUtils.hasPermission(this, storagePermission)) {
            when (intent?.action) {
                "ADD_ESTIMATE_ATTACHMENT" -> {
                    analyticsService.track("quote_new_attachment_add_attachment") {
                        putString("type", "IMAGE")
                        putBoolean("from_gallery", true)
                    }
                }

                "ADD_INVOICE_ATTACHMENT" -> {
                    analyticsService.track("invoice_new_attachment_add_attachment") {
                        putString("type", "IMAGE")
                        putBoolean("from_gallery", true)
                    }
                }
            }

            val pickerConfig = PickerOptions {
                folderTitle = getString(R.string.picker_folder_title)
                mode = PickerMode.SINGLE
                returnMode = MediaFilter.ALL
                arrowColor = getColor(R.color.colorAccent)
            }
            val pickerIntent = createPickerIntent(this, pickerConfig)
            // The result comes back under 553, and the first selected item is then sent to the
            // image editor.
            startActivityForResult(pickerIntent, 553)
        } else {
            PermissionUtils.requestPermissions(
                this,
                arrayOf(storagePermission),
                982
            )
        }
    }

    // Shows the preview views that match the current attachment type.
    private fun updatePreviewVisibility() {
        // Type 5 shows the document container and type 2 shows firstImage, with firstIconButton
        // hidden in both. Types 0 and 3 hide the whole group.
        when (attachmentType) {
            5 -> {
                binding.groupViews.visibility = View.VISIBLE
                binding.fourthContainer.visibility = View.VISIBLE
                binding.firstImage.visibility = View.GONE
                binding.firstIconButton.visibility = View.GONE
            }

            2 -> {
                binding.groupViews.visibility = View.VISIBLE
                binding.fourthContainer.visibility = View.GONE
                binding.firstImage.visibility = View.VISIBLE
                binding.firstIconButton.visibility = View.GONE
            }

            else -> {
                binding.groupViews.visibility = View.GONE
            }
        }
    }

    /**
     * Routes each request code to one step of a pick flow. Gallery (553) and camera (223) results
     * both lead into the image editor (333), whose FILE_PATH result goes to setCapturedImagePath,
     * as does the scanner's scannedResult (217). Document picks (1231) go to handlePickedUri as
     * type 5, and a FILE_PATH for 102 goes to handlePickedPath as type 3. Within this method the
     * parameter named intent hides the activity's own intent, and results that are not RESULT_OK
     * change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && requestCode == 553 && intent != null) {
            val images = SelectedImagesExtractor.getSelectedImages(intent)
            // Only the first selection is used; a null or empty list does nothing.
            images?.firstOrNull()?.let {
                startActivityForResult(
                    ImageEditorActivity.createIntentForPath(
                        applicationContext,
                        it.path,
                        false
                    ), 333
                )
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 333) {
            Logger.write(intent!!.getStringExtra("FILE_PATH"))
            setCapturedImagePath(intent.getStringExtra("FILE_PATH")!!)
        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            handlePickedPath(3, intent!!.getStringExtra("FILE_PATH")!!)
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1231) {
            intent?.let {
                val uri = it.getData()!!
                handlePickedUri(5, uri)
            }

        } else if (requestCode == 217 && resultCode == Activity.RESULT_OK) {
            val extras = intent!!.extras
            val imagePath = extras!!.getString("scannedResult")
            setCapturedImagePath(imagePath!!)
        } else if (requestCode == 223 && resultCode == Activity.RESULT_OK) {
            // If the activity was recreated while the camera was open, imageCaptureUri and
            // imageCapturePath come back through onRestoreInstanceState, so this branch can still
            // open the editor.
            if (imageCaptureUri != null) {
                startActivityForResult(
                    ImageEditorActivity.createIntentForPath(
                        this,
                        imageCapturePath!!,
                        true
                    ),
                    333
                )
            }
        }
    }

    /**
     * The toolbar home button also arrives here through onOptionsItemSelected, so both ways out
     * pass the current type and path to logForCodes before leaving.
     */
    override fun onBackPressed() {
        AppUtils.logForCodes(attachmentType, attachmentPath)
        super.onBackPressed()
    }

    /**
     * primaryButton opens the camera-or-gallery sheet only once camera permission is held;
     * otherwise it requests the permission under 996. secondaryButton opens the system document
     * picker (1231) without a permission check, and tertiaryButton starts the scanner.
     * actionButton opens the current pick and secondIconButton clears it.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.primaryButton -> {
                if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                    bottomSheet?.show(supportFragmentManager, "FILTER_BOTTOM_SHEET_DIALOG")
                } else {
                    PermissionUtils.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CAMERA),
                        996
                    )
                }
            }

            R.id.secondaryButton -> {
                when (intent?.action) {
                    "ADD_ESTIMATE_ATTACHMENT" -> {
                        analyticsService.track("quote_new_attachment_add_attachment") {
                            putString("type", "DOCUMENT")
                            putBoolean("from_gallery", true)
                        }
                    }

                    "ADD_INVOICE_ATTACHMENT" -> {
                        analyticsService.track("invoice_new_attachment_add_attachment") {
                            putString("type", "DOCUMENT")
                            putBoolean("from_gallery", true)
                        }
                    }
                }
                val intent = AppUtils.documentPickerIntent()
                startActivityForResult(intent, 1231)
            }

            R.id.tertiaryButton -> {
                if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                    when (intent?.action) {
                        "ADD_ESTIMATE_ATTACHMENT" -> {
                            analyticsService.track("quote_new_attachment_add_attachment") {
                                putBoolean("from_gallery", false)
                                putString("type", "SCAN")
                            }
                        }

                        "ADD_INVOICE_ATTACHMENT" -> {
                            analyticsService.track("invoice_new_attachment_add_attachment") {
                                putBoolean("from_gallery", false)
                                putString("type", "SCAN")
                            }
                        }
                    }
                    // The scanner is given a save directory as PATH_TO_SAVE and returns its output
                    // path as scannedResult under request 217.
                    val intent = Intent(this, ScanActivity::class.java)
                    intent.putExtra(
                        "PATH_TO_SAVE",
                        FileUtils.getDirectory(applicationContext, "/Acme Service/Media/Acme Service Images/.sent").path
                    )
                    startActivityForResult(intent, 217)
                } else {
                    PermissionUtils.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CAMERA),
                        996
                    )
                }
            }

            R.id.actionButton -> {
                openAttachment()
            }

            R.id.secondIconButton -> {
                clearAttachment()
            }
        }
    }

    /**
     * viewModel is created before setupView because observeViewModel reads it there. The sheet is
     * given this activity as its listener so that choices come back through
     * onChooserOptionSelected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AttachmentViewModel::class.java)
        bottomSheet = ImageChooserSheet.newInstance(BottomSheetType.ImageBottomSheet)

        bottomSheet?.setImageChooserListener(this)

        setupView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.submit_attachment, menu)
        return true
    }

    /**
     * attachBooking is the submit item, and its type string is derived from attachmentType here,
     * so type 3 submits with null. The super result is returned for every item, including the
     * handled ones.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }

            R.id.attachBooking -> {
                submitAttachment(
                    when (attachmentType) {
                        2 -> "IMAGE"
                        5 -> "DOCUMENT"
                        else -> null
                    }
                )
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only request 996, the camera request, is acted on. A grantResults[0] of 0 equals
     * PackageManager.PERMISSION_GRANTED. After a denial, a false from
     * shouldShowRequestPermissionRationale means the system will not prompt again, so the route to
     * Settings is offered; a true result gets only a snackbar. Granting does not relaunch
     * anything, so the user taps the button again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            996 ->
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == 0) {
                        binding.root.makeSnackbar(
                            getString(R.string.permission_granted),
                            Snackbar.LENGTH_SHORT,
                            Severity.DEFAULT
                        ).show()
                    } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        val message = resources.getString(R.string.storage_access_permission)
                        val cancelMessage =
                            resources.getString(R.string.note_cancel_message)
                        showPermissionRationale(message, cancelMessage)
                    } else {
                        binding.root.makeSnackbar(
                            getString(
                                R.string.note_cancel_message
                            ),
                            Snackbar.LENGTH_LONG,
                            Severity.ERROR
                        ).show()
                    }
                }
        }
    }

    /**
     * Restores the camera output location written in onSaveInstanceState, under the same keys.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        imageCaptureUri = savedInstanceState.getParcelable("IMAGE_CAPTURE_URI")
        imageCapturePath = savedInstanceState.getString("IMAGE_CAPTURE_PATH")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("IMAGE_CAPTURE_URI", imageCaptureUri)
        outState.putString("IMAGE_CAPTURE_PATH", imageCapturePath)
    }

    /**
     * TAKE_PICTURE starts the camera; every other option opens the media picker.
     */
    override fun onChooserOptionSelected(imageDialogSelectionType: ChooserOption) {
        if (imageDialogSelectionType == ChooserOption.TAKE_PICTURE) {
            launchCamera()
        } else {
            launchDocumentPicker()
        }
    }

    override fun getScreenName(): String {
        return "NEW_ESTIMATE_INVOICE_ATTACHMENT"
    }
}
