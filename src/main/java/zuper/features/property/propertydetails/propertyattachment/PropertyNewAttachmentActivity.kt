/*
 * Lets the user attach one image or document to a property and upload it. Pickers, the camera, the
 * scanner and the image editor are started for a result, and onActivityResult routes each request
 * code into handleSelectedUri, handleFilePath or setAttachmentFromPath. Those methods check the
 * size against the company policy, record attachmentType (0 none, 2 image, 5 document) and
 * attachmentPath, then update the preview. The preview, save and clear actions all read that same
 * pair of fields. Saving hands the pair to AttachmentUploadViewModel, whose result LiveData shows
 * progress and finishes the screen with RESULT_OK on success.
 */
package zuper.features.property.propertydetails.propertyattachment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.scanlibrary.ScanActivity
import javax.inject.Inject
import analytics.EventProperties
import app.attachments3.AttachmentUploadViewModel
import ui.base.BaseActivity
import commonres.CommonColors
import commonres.CommonStrings
import components.MediaFilter
import components.PickerMode
import components.PickerOptions
import components.SelectedImagesExtractor
import components.createPickerIntent
import app.config2.ConfigManager
import app.helpers.AppUtils
import app.helpers.PermissionUtils
import logging.Logger
import app.policy.getMaxAttachmentSize
import app.policy.getMaxAttachmentSizeBytes
import propertybinding.ActivityPropertyNewAttachmentBinding
import app.di.modules.ColorIds
import propertyres.LayoutIds
import app.di.modules.MenuIds
import propertyres.StringIds
import propertyres.StyleIds
import propertyres.ViewIds
import resource.ResourceStatus
import app.chat.BottomSheetType
import app.chat.ChooserOption
import app.chat.ImageChooserListener
import app.chat.ImageChooserSheet
import app.chat.Severity
import app.chat.setActionRes
import uikit.getColorCompat
import app.helpers.FileUtils
import utils.ToastUtils
import view.binding.activityViewBinding
import zuper.features.shared.imageeditor.ImageEditorActivity
import zuper.features.shared.imageviewer.SharedImageViewerActivity
import java.io.File

class PropertyNewAttachmentActivity : BaseActivity(LayoutIds.activity_property_new_attachment), View.OnClickListener,
    ImageChooserListener {

    /**
     * Supplies the AttachmentUploadViewModel instance; it must be injected before onCreate builds
     * the ViewModelProvider.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Source of the company policy whose maximum attachment size, in MB and in bytes, drives every
     * size check and error message.
     */
    @Inject
    lateinit var configManager: ConfigManager
    private val binding by activityViewBinding(ActivityPropertyNewAttachmentBinding::bind)

    private lateinit var viewModel: AttachmentUploadViewModel
    /**
     * File behind an image attachment; setAttachmentFromPath sets it, and showImagePreview loads
     * from it rather than from its path argument.
     */
    private var attachmentFile: File? = null
    private var loadingDialog: LoadingDialog? = null


    /**
     * Kind of the current attachment: 0 when nothing is selected, 2 for an image, 5 for a
     * document, 3 when it comes from request 102; it also drives binding.selectedIndex.
     */
    private var attachmentType: Int = 0

    /**
     * A plain file path for images and scans, but a content URI string for documents picked
     * through request 1231; readers parse it according to attachmentType.
     */
    private var attachmentPath: String? = null

    /**
     * Set by openCamera before the camera starts, and kept across recreation by the instance-state
     * methods, so request 223 can find the captured file.
     */
    private var currentImageUri: Uri? = null
    private var currentImagePath: String? = null

    private var imageBottomSheet: ImageChooserSheet? = null

    /**
     * Resolves the ViewModel and creates the chooser sheet before setupToolbar, which also wires
     * state, listeners and the observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[AttachmentUploadViewModel::class.java]
        imageBottomSheet = ImageChooserSheet.newInstance(BottomSheetType.ImageBottomSheet)
        setupToolbar()

    }

    /**
     * Handles a content URI from the document picker: the size comes from the resolver, and on
     * success the URI string itself becomes the attachment path.
     */
    private fun handleSelectedUri(type: Int, uri: Uri) {
        val (fileName, size) = AppUtils.getFileNameAndSize(applicationContext, uri)
        // A rejected file leaves the previous attachment and views unchanged and shows only the
        // snackbar.
        if (!isSizeAllowed(size)) {
            showSizeError(size, fileName)
            return
        }
        setAttachment(type, uri.toString())

        binding.nicknameContainer.visibility = View.GONE

        updateViewVisibility()
        showProcessingText()

    }

    /**
     * Handles a file path result; type 2 gets an image preview and type 5 a "document selected"
     * label, while any other type only updates visibility.
     */
    private fun handleFilePath(type: Int, path: String?) {
        // For a path that does not exist, File.length() returns 0, so the size check passes.
        val file = File(path)
        if (!isFileSizeAllowed(file)) {
            showFileSizeError(file)
            return
        }
        setAttachment(type, path)
        binding.nicknameContainer.visibility = View.GONE
        updateViewVisibility()
        when (type) {
            2 -> {
                showImagePreview(path)
            }

            5 -> {
                showProcessingText()
            }
        }
    }

    private fun getDisplayName(uri: Uri): String {
        val cursor = contentResolver.query(uri, null, null, null, null, null)
        var displayName = ""
        cursor?.use { c ->
            if (c.moveToFirst()) {
                displayName = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        }
        cursor?.close()
        return displayName
    }

    /**
     * Beyond the toolbar, this resets the attachment to the initial type 0, prefills the bound
     * user fields from preferences and creates the loading dialog before the observer can deliver
     * LOADING.
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(StringIds.new_attachment)

        this.setAttachment(this.attachmentType, null)
        binding.optionalGroup.visibility = View.GONE
        binding.nickname = preferencesHelper.firstName
        binding.email = preferencesHelper.email
        binding.name = preferencesHelper.userName
        createLoadingDialog()
        setClickListeners()
        observeViewModel()
    }


    /**
     * Converts bytes to MB as a double before comparing: 5,242,880 bytes is 5.0 MB, which passes a
     * 5 MB limit, while one byte more gives about 5.000001 and fails.
     */
    private fun isSizeAllowed(sizeBytes: Long): Boolean {
        val sizeMB = sizeBytes.toDouble() / 1048576
        return sizeMB <= configManager.companyPolicy.getMaxAttachmentSize()
    }

    /**
     * Byte-for-byte comparison against the byte limit from the same policy, used for local file
     * paths.
     */
    private fun isFileSizeAllowed(file: File): Boolean {
        return file.length() <= configManager.companyPolicy.getMaxAttachmentSizeBytes()
    }

    /**
     * Opens the current attachment for viewing; types other than 2 and 5 do nothing.
     */
    private fun openAttachment() {
        when (attachmentType) {
            5 -> {
                val uri = Uri.parse(attachmentPath)
                openDocument(uri)
            }

            2 -> {
                // The non-null transition name relies on showImagePreview having set one on
                // avatarImage, so the shared-element animation has a key to match.
                val intent = SharedImageViewerActivity.newIntent(
                    this,
                    attachmentPath!!,
                    ViewCompat.getTransitionName(binding.avatarImage)!!
                )
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this, binding.avatarImage,
                    ViewCompat.getTransitionName(binding.avatarImage)!!
                )
                startActivity(intent, options.toBundle())
            }
        }
    }

    private fun openDocument(docUri: Uri) {
        val fileName = getDisplayName(docUri)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }

        // Determine the MIME type based on the file extension
        when {
            fileName.endsWith(".doc") || fileName.endsWith(".docx") -> {
                intent.setDataAndType(docUri, "application/msword") // Word documents
            }

            fileName.endsWith(".pdf") -> {
                intent.setDataAndType(docUri, "application/pdf") // PDF documents
            }

            fileName.endsWith(".ppt") || fileName.endsWith(".pptx") -> {
                intent.setDataAndType(docUri, "application/vnd.ms-powerpoint") // PowerPoint files
            }

            fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".csv") -> {
                intent.setDataAndType(docUri, "application/vnd.ms-excel") // Excel or CSV files
            }

            fileName.endsWith(".txt") -> {
                intent.setDataAndType(docUri, "text/plain") // Plain text files
            }

            else -> {
                // Unknown file type, let user choose from available apps
                intent.setDataAndType(docUri, "*/*")
            }
        }

        // Without a matching app, startActivity would throw ActivityNotFoundException, so a toast
        // is shown instead.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            ToastUtils.showToast(this, getString(StringIds.no_app_to_open_file), Toast.LENGTH_SHORT)
        }
    }


    /**
     * Resets the screen to its empty state; the old type and path are logged before being cleared.
     */
    private fun clearAttachment() {
        binding.nicknameContainer.visibility = View.VISIBLE
        binding.optionalGroup.visibility = View.GONE
        // Clear the preview if the attachment is an image
        if (this.attachmentType == 2) {
            binding.avatarImage.setImageDrawable(null)
        }
        AppUtils.logForCodes(this.attachmentType, this.attachmentPath)
        this.attachmentType = 0
        this.attachmentPath = null
        binding.selectedIndex = attachmentType
    }

    /**
     * Validates the form before uploading: the text input must be non-empty first, then an
     * attachment and a mapped type must exist, and each failure shows its own toast.
     */
    private fun saveAttachment(attachmentType: String?) {
        if (TextUtils.isEmpty(binding.emailInput.text)) {
            ToastUtils.showToast(applicationContext, getString(StringIds.text_required), Toast.LENGTH_SHORT)
            return
        }
        if (attachmentPath == null || attachmentType == null) {
            ToastUtils.showToast(applicationContext, getString(StringIds.attachment_required), Toast.LENGTH_SHORT)
            return
        }

        // Documents are uploaded from their content URI with the provider's display name;
        // everything else is uploaded from the local path.
        if (attachmentType == "DOCUMENT") {
            val docUri = Uri.parse(this.attachmentPath)
            // The property id comes from the extra set by createIntent; starting this activity
            // without it throws here.
            viewModel.uploadFile(
                intent.getStringExtra("PROPERTY_ID")!!,
                docUri, getDisplayName(docUri),
                binding.emailInput.text.toString()
            )
        } else {
            viewModel.uploadFromPath(
                intent.getStringExtra("PROPERTY_ID")!!,
                this.attachmentPath!!,
                binding.emailInput.text.toString()
            )
        }

    }


    /**
     * Keeps the type, path and bound selectedIndex in step; every selection and reset goes through
     * this or mirrors it.
     */
    private fun setAttachment(type: Int, path: String?) {
        this.attachmentPath = path
        this.attachmentType = type
        binding.selectedIndex = attachmentType
    }

    /**
     * Used for edited images (request 333) and scans (request 217), which always become type 2. It
     * sets attachmentFile before handleFilePath, because showImagePreview loads from that field.
     */
    private fun setAttachmentFromPath(path: String?) {
        val file = File(path)
        if (!isFileSizeAllowed(file)) {
            showFileSizeError(file)
            return
        }
        this.attachmentPath = path
        this.attachmentFile = File(this.attachmentPath)

        handleFilePath(2, path)
    }

    private fun setClickListeners() {
        binding.cancelButton.setOnClickListener(this)
        binding.saveButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.deleteButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
    }

    /**
     * LOADING shows the dialog; ERROR and OFFLINE_ERROR dismiss it and keep the user on the screen
     * with the selection intact so they can retry.
     */
    private fun observeViewModel() {
        viewModel.getResultLiveData().observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> loadingDialog?.show()
                ResourceStatus.ERROR -> {
                    loadingDialog?.dismiss()
                    ToastUtils.showToast(
                        applicationContext,
                        getString(StringIds.upload_failed),
                        Toast.LENGTH_SHORT
                    )
                }

                ResourceStatus.OFFLINE_ERROR -> {
                    loadingDialog?.dismiss()
                    ToastUtils.showToast(
                        applicationContext, getString(StringIds.offline_message),
                        Toast.LENGTH_LONG
                    )
                }

                ResourceStatus.SUCCESS -> {
                    // The analytics event is tracked only when the launching intent has an action;
                    // intents from createIntent set none. Types other than 2 and 5 send no "type"
                    // key.
                    intent?.let {
                        if (it.action != null) {
                            val eventProperties = EventProperties()
                            if (attachmentType == 5) {
                                eventProperties.putString("type", "DOCUMENT")
                            } else if (attachmentType == 2) {
                                eventProperties.putString("type", "IMAGE")
                            }
                            eventProperties.putBoolean("is_background_upload", false)
                            analyticsService.trackEvent("new_attachment", eventProperties)
                        }
                    }

                    loadingDialog?.dismiss()
                    ToastUtils.showSuccessToast(
                        applicationContext,
                        getString(StringIds.attachment_added),
                        Toast.LENGTH_SHORT
                    )
                    AppUtils.logForCodes(attachmentType, attachmentPath)
                    // RESULT_OK tells the caller that an attachment was added before this screen
                    // closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                else -> {}
            }
        }
    }


    private fun createLoadingDialog() {
        loadingDialog = LoadingDialog.Builder(this)
            .setTitle(StringIds.loading_title)
            .setMessage(getString(StringIds.creating_new_attachment))
            .setProgress(true, 0).build()
    }

    private fun showProcessingText() {
        binding.labelText.text = getString(StringIds.document_selected)
    }

    /**
     * Integer division floors the size shown: 6,186,598 bytes is reported as "5 MB" even though it
     * exceeded a 5 MB limit.
     */
    private fun showSizeError(sizeBytes: Long, fileName: String) {
        val showBytes = sizeBytes / 1048576
        val root = binding.root
        val message = getString(
            StringIds.file_size_exceeded, configManager.companyPolicy.getMaxAttachmentSize().toString() + " MB", fileName, showBytes.toString() + " MB"
        )
        val severity = Severity.DEFAULT
        // An indefinite snackbar stays until the user taps dismiss, and five lines leave room for
        // long file names in the message.
        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE)
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(CommonColors.snackbar_error_background))
            snackbar.setActionTextColor(root.resources.getColor(CommonColors.snackbar_error_action))
        }
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snackbar.setActionRes(StringIds.dismiss) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * Same message as showSizeError, built from a local File's length and name instead of resolver
     * data.
     */
    private fun showFileSizeError(file: File) {
        val showBytes = file.length() / 1048576
        val root = binding.root
        val message = getString(
            StringIds.file_size_exceeded,
            configManager.companyPolicy.getMaxAttachmentSize().toString() + " MB", file.getName(), showBytes.toString() + " MB"
        )
        val severity = Severity.DEFAULT
        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_INDEFINITE)
        if (severity == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(CommonColors.snackbar_error_background))
            snackbar.setActionTextColor(root.resources.getColor(CommonColors.snackbar_error_action))
        }
        val textView = snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        snackbar.setActionRes(CommonStrings.dismiss) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * Must run after attachmentFile is set, because the image is loaded from that field.
     */
    private fun showImagePreview(path: String?) {
        // A timestamp signature makes Glide skip its cache, so an image edited again at the same
        // path shows the new content.
        Glide.with(this)
            .load(Uri.fromFile(this.attachmentFile))
            .apply(
                RequestOptions()
                    .signature(
                        ObjectKey(
                            System.currentTimeMillis().toString()
                        )
                    )
            )
            .into(binding.avatarImage)
        // A fresh transition name is set on every preview; openAttachment reads it back for the
        // shared-element transition.
        ViewCompat.setTransitionName(
            binding.avatarImage,
            System.currentTimeMillis().toString()
        )

        // Update layout
        binding.labelText.text = getString(StringIds.image_selected)
    }

    companion object {
        /**
         * Builds the launch intent carrying the PROPERTY_ID extra that saveAttachment requires.
         */
        fun createIntent(context: Context, propertyId: String): Intent {
            val intent = Intent(context, PropertyNewAttachmentActivity::class.java)
            intent.putExtra("PROPERTY_ID", propertyId)
            return intent
        }
    }

    /**
     * Shown when the permission is denied and no rationale may be shown; Settings is the only way
     * left for the user to grant it.
     */
    private fun showPermissionDeniedDialog(message: String, cancelMessage: String) {
        MaterialAlertDialogBuilder(this)
            .setTitle(StringIds.permission_required)
            .setMessage(message)
            .setPositiveButton(
                StringIds.settings
            ) { dialog1: DialogInterface, which: Int ->
                openAppSettings(dialog1, which)
            }
            .setNegativeButton(
                StringIds.cancel
            ) { dialog1: DialogInterface, which: Int ->
                onPermissionCancelled(
                    cancelMessage,
                    dialog1,
                    which
                )
            }
            .show()
    }

    /**
     * Opens this app's system details page, where the user can grant the permission by hand.
     */
    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        val intent = Intent()
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", this.packageName, null)
        intent.setData(uri)
        startActivity(intent)
    }

    private fun onPermissionCancelled(
        cancelMessage: String,
        dialog: DialogInterface,
        which: Int
    ) {
        ToastUtils.showToast(applicationContext, cancelMessage, Toast.LENGTH_LONG)
    }

    /**
     * Starts the camera only if an app can handle the capture intent; otherwise the tap does
     * nothing.
     */
    private fun openCamera() {
        val intentWithUri = AppUtils.cameraCaptureIntent(applicationContext)

        if (intentWithUri.second.resolveActivity(packageManager) != null) {
            analyticsService.track("new_attachment_add_attachment") {
                putString("type", "IMAGE")
                putBoolean("from_gallery", false)
            }
            // The URI and path are stored before launch so the 223 result, possibly after activity
            // recreation, can pass the path to the editor.
            currentImageUri = intentWithUri.first
            currentImagePath = intentWithUri.third
            // 223: camera capture request
            startActivityForResult(intentWithUri.second, 223)
        }
    }

    /**
     * Opens the single-selection media picker with its camera tile enabled; the result comes back
     * as request 553.
     */
    private fun openFilePicker() {
        analyticsService.track("new_attachment_add_attachment") {
            putString("type", "IMAGE")
            putBoolean("from_gallery", true)
        }

        val config = PickerOptions {
            isShowCamera = true
            folderTitle = getString(StringIds.image_picker_title)
            imageTitle = getString(StringIds.image_picker_subtitle)
            mode = PickerMode.SINGLE
            returnMode = MediaFilter.ALL
            isFolderMode = false
            themeResId = StyleIds.image_picker_theme
            arrowColor = getColorCompat(
                this@PropertyNewAttachmentActivity,
                ColorIds.toolbar_color
            )
        }

        val imagePickerIntent = createPickerIntent(this, config)
        startActivityForResult(imagePickerIntent, 553)
    }

    /**
     * Shows the image preview for type 2 and the cover image for type 5; every other type,
     * including 3, hides the whole optional group.
     */
    private fun updateViewVisibility() {
        when (attachmentType) {
            2 -> {
                binding.optionalGroup.visibility = View.VISIBLE
                binding.coverImage.visibility = View.GONE
                binding.avatarImage.visibility = View.VISIBLE
                binding.placeholderView.visibility = View.GONE
            }

            5 -> {
                binding.optionalGroup.visibility = View.VISIBLE
                binding.coverImage.visibility = View.VISIBLE
                binding.avatarImage.visibility = View.GONE
                binding.placeholderView.visibility = View.GONE
            }

            else -> {
                binding.optionalGroup.visibility = View.GONE
            }
        }
    }

    /**
     * Only RESULT_OK results are acted on, so a cancelled pick keeps the current attachment.
     * Picker (553) and camera (223) images first go through the editor (333), whose FILE_PATH
     * becomes the attachment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 553 && data != null) {

            val selectedImages = SelectedImagesExtractor.getSelectedImages(data)
            // Only the first selection is used; an empty selection starts nothing.
            val selectedImage = selectedImages?.firstOrNull()
            if (selectedImage != null) {
                startActivityForResult(
                    ImageEditorActivity.createIntentForPath(
                        applicationContext, selectedImage.path, false
                    ), 333
                )
            }
        } else if (resultCode == RESULT_OK && requestCode == 333) {
            Logger.log(data!!.getStringExtra("FILE_PATH"))
            setAttachmentFromPath(data.getStringExtra("FILE_PATH"))
        } else if (resultCode == RESULT_OK && requestCode == 102) {
            // Results from request 102 are stored as type 3, which neither the preview nor the
            // save type mapping handles.
            handleFilePath(3, data!!.getStringExtra("FILE_PATH"))
        } else if (resultCode == RESULT_OK && requestCode == 1231) {
            // The picked document's URI is required here; a null URI throws.
            handleSelectedUri(5, data?.data!!)
        } else if (requestCode == 217 && resultCode == RESULT_OK) {
            val extras = data!!.extras
            // The scanner returns the saved image path under "scannedResult", and it is treated as
            // an image attachment.
            setAttachmentFromPath(extras!!.getString("scannedResult"))
        } else if (requestCode == 223 && resultCode == Activity.RESULT_OK && currentImageUri != null) {
            // Open the captured image in the editor
            startActivityForResult(
                ImageEditorActivity.createIntentForPath(
                    applicationContext, currentImagePath!!, true
                ), 333
            )
        }
    }


    /**
     * Logs the current attachment before leaving; the toolbar home button also passes through
     * here.
     */
    override fun onBackPressed() {
        AppUtils.logForCodes(attachmentType, attachmentPath)
        super.onBackPressed()
    }

    /**
     * Starts the matching picker for the add, scan, preview and remove controls.
     */
    override fun onClick(view: View) {
        val id = view.id
        when {
            id == ViewIds.add_image -> {
                // Camera permission is needed before the chooser opens; if it is missing, only the
                // request (996) is made and the user must tap again after granting.
                if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                    imageBottomSheet!!.show(supportFragmentManager, "FILTER_BOTTOM_SHEET_DIALOG")
                } else {
                    PermissionUtils.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.CAMERA),
                        996
                    )
                }
            }

            id == ViewIds.add_document -> {
                analyticsService.track("new_attachment_add_attachment") {
                    putString("type", "DOCUMENT")
                    putBoolean("from_gallery", true)
                }
                startActivityForResult(
                    AppUtils.documentPickerIntent(),
                    1231
                )
            }

            id == ViewIds.scan_document -> {
                if (PermissionUtils.hasPermission(
                        this, Manifest.permission.CAMERA
                    )
                ) {

                    analyticsService.track("new_attachment_add_attachment") {
                        putBoolean("from_gallery", false)
                        putString("type", "SCAN")
                    }
                    // Intent to navigate for camera scanning
                    val scanIntent = Intent(this, ScanActivity::class.java)
                    // The scanner saves its output under this app-specific directory and reports
                    // the path back with request 217.
                    scanIntent.putExtra(
                        "PATH_TO_SAVE",
                        FileUtils.getDirectory(
                            applicationContext, "/Acme Suite/Media/Acme Suite Images/.sent"
                        ).path
                    )
                    startActivityForResult(scanIntent, 217)
                } else {
                    // Request permission
                    PermissionUtils.requestPermissions(
                        this, arrayOf(Manifest.permission.CAMERA),
                        996
                    )
                }
            }

            id == ViewIds.preview_attachment -> {
                openAttachment()
            }

            id == ViewIds.remove_attachment -> {
                clearAttachment()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(MenuIds.menu_new_attachment, menu)
        return true
    }

    /**
     * Save maps the numeric type to the upload type; any type other than 2 or 5 maps to null,
     * which saveAttachment rejects with the attachment-required toast.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            ViewIds.action_save -> saveAttachment(
                when (attachmentType) {
                    2 -> {
                        "IMAGE"
                    }

                    5 -> {
                        "DOCUMENT"
                    }

                    else -> null
                }
            )
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Handles the camera request 996 and checks only the first result; granting just shows a
     * toast, and the original action is not resumed.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 996) {
            if (grantResults.isNotEmpty()) {
                // Check if permission is granted
                when (grantResults[0]) {
                    PackageManager.PERMISSION_GRANTED -> {
                        ToastUtils.showSuccessToast(
                            applicationContext,
                            resources.getString(StringIds.permission_granted),
                            Toast.LENGTH_LONG
                        )
                    }
                    // Check if user has denied permission and checked "Never Ask Again"
                    else -> if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            permissions[0]
                        )
                    ) {
                        // Navigate user to app settings
                        val message = resources.getString(StringIds.storage_access_permission)
                        // The same cancel message is passed to the dialog, which shows it when the
                        // user declines to open Settings.
                        val cancelMessage = resources.getString(StringIds.note_cancel_message)
                        showPermissionDeniedDialog(message, cancelMessage)
                    } else {
                        // User has denied permission
                        ToastUtils.showToast(
                            applicationContext,
                            resources.getString(StringIds.note_cancel_message),
                            Toast.LENGTH_LONG
                        )
                    }
                }
            }
        }
    }

    /**
     * Restores the camera capture target saved in onSaveInstanceState, so a 223 result after
     * recreation can still reach the editor.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Restore the fileUri here
        currentImageUri = savedInstanceState.getParcelable("CURRENT_IMAGE_URI")
        currentImagePath = savedInstanceState.getString("CURRENT_IMAGE_FILE_PATH")
    }

    /**
     * Writes the camera fields before calling super so they are included in the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Save the file URI to preserve the camera image action
        outState.putParcelable("CURRENT_IMAGE_URI", currentImageUri)
        outState.putString("CURRENT_IMAGE_FILE_PATH", currentImagePath)
        super.onSaveInstanceState(outState)
    }

    /**
     * TAKE_PICTURE opens the camera; any other chooser option opens the gallery picker.
     */
    override fun onChooserOptionSelected(imageDialogImageDialogSelectionType: ChooserOption) {
        if (imageDialogImageDialogSelectionType == ChooserOption.TAKE_PICTURE)
            openCamera()
        else
            openFilePicker()
    }

    /**
     * Fixed screen name that BaseActivity can report for this screen.
     */
    override fun getScreenName(): String = "NEW_PROPERTY_ATTACHMENT"
}
