/*
 * Lets a user attach one file to a named employee document and upload it through
 * NewEmployeeFileViewModel. The file can be a captured, picked, edited or scanned image, a picked
 * document, or a file returned under request 102. Picker, camera, editor and scanner activities
 * report back through onActivityResult, whose handlers check the size against the company policy
 * and then record the choice with setAttachment. The attachmentType and attachmentPath fields are
 * the shared state that updateAttachmentViews, openAttachment, clearAttachment and submitNote all
 * read. The save menu action validates the form and starts the upload, and the observed upload
 * state drives the progress dialog, the error snackbars and the result returned to the caller.
 */
package zuper.features.teams.newemployeefile

import android.Manifest
import android.content.Intent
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
import androidx.lifecycle.ViewModelProviders
import app.chat.BottomSheetType
import app.chat.ChooserOption
import app.chat.ImageChooserListener
import app.chat.ImageChooserSheet
import app.chat.Severity
import app.chat.action
import app.chat.clearErrorOnTyping
import app.chat.getThemeColor
import app.config2.ConfigManager
import resource.ResourceStatus
import app.helpers.AppUtils
import app.helpers.PermissionUtils
import com.bumptech.glide.signature.ObjectKey
import app.includes.AppColors
import logging.Logger
import app.policy.getMaxAttachmentSize
import app.policy.getMaxAttachmentSizeBytes
import app.prefs.PreferencesHelper
import app.teams.newemployeefile.FileUploadRequest
import app.teams.newemployeefile.NewEmployeeFileViewModel
import app.helpers.FileUtils
import utils.ToastUtils
import co.zuper.dialogs.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.scanlibrary.ScanActivity
import components.MediaFilter
import components.PickerMode
import components.PickerOptions
import components.SelectedImagesExtractor
import components.createPickerIntent
import ui.base.BaseActivity
import view.binding.activityViewBinding
import zuper.features.shared.imageeditor.ImageEditorActivity
import zuper.features.shared.imageviewer.SharedImageViewerActivity
import zuper.features.teams.R
import zuper.features.teams.databinding.ActivityNewEmployeeFileBinding
import java.io.File
import javax.inject.Inject

/**
 * Acts as its own click listener and as the image chooser sheet's listener, so button taps land in
 * onClick and chooser picks land in onChooserOptionSelected.
 */
class NewEmployeeFileActivity : BaseActivity(R.layout.activity_new_employee_file), View.OnClickListener,
    ImageChooserListener {

    /**
     * Employee details read from the launching intent. employeeId must be non-null by the time
     * submitNote uploads, because it is passed with !!.
     */
    private var employeeId: String? = null
    private var employeeName: String? = null
    private var employeeDesignation: String? = null
    private var employeeProfilePic: String? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var prefs: PreferencesHelper

    @Inject
    lateinit var configManager: ConfigManager

    private val binding by activityViewBinding(ActivityNewEmployeeFileBinding::bind)
    private lateinit var viewModel: NewEmployeeFileViewModel

    /**
     * Image shown by showCapturedImage. handleEditedImage sets it to the edited or scanned file
     * before the preview is drawn.
     */
    private var imageFile: File? = null
    /**
     * Read from the NOTE_TYPE extra. The save action submits only when it equals
     * NOTE_TYPE_EMPLOYEE_NOTE.
     */
    private var noteType: String? = null

    /**
     * Both dialogs are non-cancelable and built in setupLoadingDialogs. The upload observer shows
     * and dismisses uploadingDialog.
     */
    private var loadingDialog: LoadingDialog? = null
    private var uploadingDialog: LoadingDialog? = null

    // 0 = none, 2 = image, 3 = video, 4 = audio, 5 = document
    private var attachmentType: Int = 0
    /**
     * Holds a plain file path for images and type 3, but the picked content URI string for
     * documents. submitNote and openDocument therefore parse it differently depending on
     * attachmentType.
     */
    private var attachmentPath: String? = null

    /**
     * Output URI and path of the pending camera capture. onSaveInstanceState keeps them across
     * recreation so the 223 result can still open the editor on the captured file.
     */
    private var cameraImageUri: Uri? = null
    private var cameraImagePath: String? = null
    /**
     * Created once in onCreate and shown again on each attach-image tap.
     */
    private var imageBottomSheet: ImageChooserSheet? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must exist before setupViews, because observeViewModel subscribes to it
        // at the end of that call.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NewEmployeeFileViewModel::class.java)
        imageBottomSheet = ImageChooserSheet.newInstance(BottomSheetType.ImageBottomSheet)
        setupViews()
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val intent = intent
        noteType = intent.getStringExtra("NOTE_TYPE")
        intent.getStringExtra("TYPE")
        // The attachment area stays hidden until something is attached.
        binding.layoutAttachment.setVisibility(View.GONE)
        supportActionBar!!.setTitle(getString(R.string.new_employee_file_title))
        employeeId = intent.getStringExtra("EMPLOYEE_ID")
        employeeName = intent.getStringExtra("EMPLOYEE_NAME")
        employeeDesignation = intent.getStringExtra("EMPLOYEE_DESIGNATION")
        employeeProfilePic = intent.getStringExtra("EMPLOYEE_PROFILE_PIC")
        binding.tvEmployeeName.setText(employeeName)
        val textInput = binding.inputDocumentName
        textInput.clearErrorOnTyping()

        // The designation row is shown only for a non-empty designation; both null and empty hide
        // it.
        if (!TextUtils.isEmpty(employeeDesignation)) {
            binding.tvEmployeeDesignation.setVisibility(View.VISIBLE)
            binding.tvEmployeeDesignation.setText(employeeDesignation)
        } else {
            binding.tvEmployeeDesignation.setVisibility(View.GONE)
        }

        // The placeholder drawable is shown while the profile picture loads.
        Glide.with(this)
            .load(employeeProfilePic)
            .apply(RequestOptions().placeholder(R.drawable.ic_profile_placeholder))
            .into(binding.ivEmployeeProfile)

        // Starts the state at type 0 with a null path, so submitNote rejects a save until
        // something is attached.
        setAttachment(attachmentType, null)

        // Dialogs are built before the observer is attached. The observer null-checks
        // uploadingDialog, so a missing dialog would only skip the show or dismiss.
        setupLoadingDialogs()
        setClickListeners()
        observeViewModel()
    }


    private fun setClickListeners() {
        binding.btnAttachImage.setOnClickListener(this)
        binding.btnAttachDocument.setOnClickListener(this)
        binding.btnScanDocument.setOnClickListener(this)
        binding.btnViewAttachment.setOnClickListener(this)
        binding.btnRemoveAttachment.setOnClickListener(this)
    }


    private fun observeViewModel() {
        // Maps each upload state to the UI. LOADING blocks the screen with the non-cancelable
        // dialog. The two error states dismiss it and leave the form in place for another try.
        // SUCCESS and EMPTY close the screen. Null values and any other status are ignored.
        viewModel.uploadStates.observe(this) { resource ->
            if (resource != null) {
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        val loadingDialog1 = uploadingDialog
                        if (loadingDialog1 != null) {
                            loadingDialog1.show()
                        }
                    }
                    ResourceStatus.ERROR -> {
                        val loadingDialog2 = uploadingDialog
                        if (loadingDialog2 != null) {
                            loadingDialog2.dismiss()
                        }
                        makeSnackbar(
                            binding.root,
                            getString(R.string.new_employee_file_upload_failed),
                            Snackbar.LENGTH_LONG,
                            Severity.ERROR
                        ).show()
                    }
                    ResourceStatus.OFFLINE_ERROR -> {
                        val loadingDialog3 = uploadingDialog
                        if (loadingDialog3 != null) {
                            loadingDialog3.dismiss()
                        }
                        makeSnackbar(
                            binding.root,
                            getString(R.string.new_employee_file_offline_error),
                            Snackbar.LENGTH_LONG,
                            Severity.ERROR
                        ).show()
                    }
                    // SUCCESS and EMPTY both return RESULT_OK and finish; the caller can tell
                    // them apart only by the "message" extra.
                    ResourceStatus.SUCCESS -> {
                        val loadingDialog4 = uploadingDialog
                        if (loadingDialog4 != null) {
                            loadingDialog4.dismiss()
                        }
                        // Logs the type and path before finishing, as onBackPressed and
                        // clearAttachment also do.
                        AppUtils.logForCodes(attachmentType, attachmentPath)
                        val resultIntent = Intent()
                        resultIntent.putExtra("message", getString(R.string.new_employee_file_uploaded))
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                    ResourceStatus.EMPTY -> {
                        val loadingDialog5 = uploadingDialog
                        if (loadingDialog5 != null) {
                            loadingDialog5.dismiss()
                        }
                        val resultIntent = Intent()
                        resultIntent.putExtra("message", getString(R.string.new_employee_file_empty_response))
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setupLoadingDialogs() {
        loadingDialog = LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTitleRes(R.string.please_wait)
            .setMessageRes(R.string.loading)
            .setProgress(true, 0)
            .build()

        uploadingDialog = LoadingDialog.Builder(this)
            .setCancelable(false)
            .setTitleRes(R.string.please_wait)
            .setMessage(getString(R.string.new_employee_file_uploading_file))
            .setProgress(true, 0)
            .build()
    }


    /**
     * Queries the content resolver for the URI's DISPLAY_NAME and returns the first row's value.
     * If the query gives no cursor or no rows, the result is the empty string, which then matches
     * no extension in openDocument.
     */
    private fun getDisplayName(uri: Uri): String {
        var result = ""
        val c = contentResolver.query(uri, null, null, null, null, null)

        c?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                result = cursor.getString(columnIndex)
            }
        }
        c?.close()

        return result
    }


    /**
     * Converts bytes to fractional megabytes before comparing with the policy limit in MB, so a
     * file exactly at the limit passes. For example, 5,242,880 bytes is exactly 5.0 and is allowed
     * under a limit of 5, while 5,242,881 bytes is rejected.
     */
    private fun isSizeWithinLimit(size: Long): Boolean {
        return !(size / (1024.0 * 1024.0) > configManager.companyPolicy.getMaxAttachmentSize())
    }

    private fun showLargeFileWarning(
        size: Long,
        fileName: String
    ) {
        // Integer division truncates for display: a 10.9 MB file of 11,429,478 bytes is shown as
        // 10 MB.
        val sizeInMb = size / (1024 * 1024)
        val maxAllowed = configManager.companyPolicy.getMaxAttachmentSize()

        // Indefinite length keeps the warning up until the user taps the dismiss action wired just
        // below.
        val snackbar = makeSnackbar(
            binding.root,
            getString(
                R.string.file_size_exceeded,
                "$maxAllowed MB",
                fileName,
                "$sizeInMb MB"
            ),
            Snackbar.LENGTH_INDEFINITE,
            Severity.DEFAULT
        )
        snackbar.action(R.string.dismiss) { snackbar.dismiss() }
        snackbar.show()
    }



    /**
     * Byte-level check for files already on disk (camera, editor, scanner and request 102).
     * isSizeWithinLimit instead works on the size reported for a picked URI.
     */
    private fun isFileSizeAllowed(file: File): Boolean {
        return file.length() <= configManager.companyPolicy.getMaxAttachmentSizeBytes()
    }



    // ==========================================================
    // File too large error
    // ==========================================================
    private fun showFileTooLargeSnackbar(file: File) {
        // Shows the same message as showLargeFileWarning, but reads the size and name from the
        // file itself.
        val sizeInMb = file.length() / (1024 * 1024)
        val maxAllowed = configManager.companyPolicy.getMaxAttachmentSize()

        val snackbar = makeSnackbar(
            binding.root,
            getString(
                R.string.file_size_exceeded,
                "$maxAllowed MB",
                file.name,
                "$sizeInMb MB"
            ),
            Snackbar.LENGTH_INDEFINITE,
            Severity.DEFAULT
        )
        snackbar.action(R.string.dismiss) { snackbar.dismiss() }
        snackbar.show()
    }

    private fun showCapturedImage(filePath: String) {

        // Loads imageFile rather than the filePath argument. The timestamp signature gives each
        // call a new cache key, so Glide redraws even when an edit rewrote the same path.
        Glide.with(this)
            .load(Uri.fromFile(imageFile))
            .apply(RequestOptions().signature(ObjectKey(System.currentTimeMillis().toString())))
            .into(binding.ivAttachmentImage)

        // Stores a fresh transition name on the view so openAttachment can read it back for the
        // shared-element animation. openAttachment's !! relies on this having run.
        ViewCompat.setTransitionName(binding.ivAttachmentImage, System.currentTimeMillis().toString())

        binding.tvAttachmentStatus.setText(
            getString(R.string.new_employee_file_image_attached)
        )

    }

    private fun showPermissionDialog(
        message: String,
        cancelMessage: String
    ) {
        // The positive button opens this app's system settings page, where a permission the system
        // no longer prompts for can still be granted. Cancelling only shows cancelMessage.
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.permission_required))
            .setMessage(message)
            .setPositiveButton(R.string.settings) { _, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                makeSnackbar(binding.root, cancelMessage, Snackbar.LENGTH_LONG, Severity.ERROR).show()
            }
            .show()
    }

    // ==========================================================
    // 📷 CAMERA FLOW
    // ==========================================================
    private fun launchCamera() {
        // Without CAMERA permission this requests it under 996 and does nothing else, so the user
        // must tap again after granting it.
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            // The triple holds the output URI, the capture intent and the file path. They are
            // stored only when some app can handle the intent, and the 223 branch of
            // onActivityResult needs both.
            val captureInfo = AppUtils.cameraCaptureIntent(this)
            if (captureInfo.second.resolveActivity(packageManager) != null) {
                cameraImageUri = captureInfo.first
                cameraImagePath = captureInfo.third
                startActivityForResult(captureInfo.second, 223)
            }
        } else {
            PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 996)
        }
    }


    // ==========================================================
    // 🖼️ GALLERY FLOW
    // ==========================================================
    private fun launchImagePicker() {
        // Opens the picker for a single image, with video and the in-picker camera turned off. The
        // chosen item returns as request 553 and goes through the editor before it is attached.
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startActivityForResult(
                createPickerIntent(
                    this,
                    PickerOptions {
                        isFolderMode = true

                        folderTitle = getString(R.string.picker_folder_title)
                        imageTitle = getString(R.string.picker_image_title)

                        isIncludeVideo = false
                        mode = PickerMode.SINGLE
                        returnMode = MediaFilter.ALL
                        isShowCamera = false

                        themeResId = R.style.ImagePickerTheme
                        arrowColor =
                            this@NewEmployeeFileActivity.getThemeColor(R.attr.pickerArrowColor)
                    }
                ),
                553
            )

        } else {
            PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 982)
        }
    }

    override fun onChooserOptionSelected(option: ChooserOption) {
        // Any option other than TAKE_PICTURE falls through to the gallery picker.
        if (option == ChooserOption.TAKE_PICTURE) {
            launchCamera()
        } else {
            launchImagePicker()
        }
    }

    /** Edited image handler */
    private fun handleEditedImage(editedPath: String) {
        // Shared by the editor (333) and scanner (217) results. The path becomes both
        // attachmentPath and imageFile, so the preview and the upload use the same file, and the
        // attachment is recorded as an image (type 2).
        val editedFile = File(editedPath)
        if (!isFileSizeAllowed(editedFile)) {
            showFileTooLargeSnackbar(editedFile)
            return
        }
        attachmentPath = editedPath
        imageFile = File(attachmentPath)
        handleCapturedImage(2, editedPath)
    }

    /**
     * Common attach step for files on disk. An oversize file is rejected before setAttachment
     * runs. On success it records the type and path, hides the attach buttons and shows the
     * matching preview or status text.
     */
    private fun handleCapturedImage(type: Int, path: String) {
        Logger.instance.log("REQUEST_IMAGE_CAPTURE - type $type path $path")

        val file = File(path)
        if (!isFileSizeAllowed(file)) {
            showFileTooLargeSnackbar(file)
            return
        }

        setAttachment(type, path)
        binding.layoutAttachOptions.setVisibility(View.GONE)
        updateAttachmentViews()

        when (type) {
            2 -> {
                showCapturedImage(path)
            }

            5 -> {
                showStatusText()
            }
        }
    }

    /**
     * Handles a picked document URI. AppUtils.getFileNameAndSize supplies the name and size, and
     * the size is checked in megabytes. The URI string itself is stored as the path, so later
     * steps must treat it as a content URI rather than a file.
     */
    private fun handleGalleryResult(
        type: Int,
        uri: Uri
    ) {
        val fileInfo =
            AppUtils.getFileNameAndSize(applicationContext, uri)

        val fileName = fileInfo.first
        val size = fileInfo.second

        if (!isSizeWithinLimit(size)) {
            showLargeFileWarning(size, fileName)
            return
        }

        setAttachment(type, uri.toString())
        binding.layoutAttachOptions.setVisibility(View.GONE)
        updateAttachmentViews()
        showStatusText()
    }

    private fun showStatusText() {
        binding.tvAttachmentStatus.setText(
            getString(R.string.new_employee_file_document_attached)
        )
    }

    /**
     * Without this, a recreated activity would lose cameraImageUri and ignore the camera result.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("IMAGE_CAPTURE_URI", cameraImageUri)
        outState.putString("IMAGE_CAPTURE_PATH", cameraImagePath)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        cameraImageUri = savedInstanceState.getParcelable("IMAGE_CAPTURE_URI")
        cameraImagePath = savedInstanceState.getString("IMAGE_CAPTURE_PATH")
    }

    override fun getScreenName(): String {
       return "NEW_EMPLOYEE_FILE"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_new_employee_file, menu)
        return true
    }

    override fun onBackClicked() {
        // no-op
    }

    /**
     * Save maps attachmentType to the upload type string; type 0 gives null, which submitNote
     * never uploads. Nothing is submitted unless the screen was opened with
     * NOTE_TYPE_EMPLOYEE_NOTE.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        } else if (id == R.id.action_save) {
            var str: String? = null
            when (attachmentType) {
                2 -> {
                    str = "IMAGE"
                }

                3 -> {
                    str = "VIDEO"
                }

                4 -> {
                    str = "AUDIO"
                }

                5 -> {
                    str = "DOCUMENT"
                }
            }

            if ("NOTE_TYPE_EMPLOYEE_NOTE" == noteType) {
                submitNote(str)
            }
        }

        // Handled items still fall through to the base implementation, and its return value is
        // passed on.
        return super.onOptionsItemSelected(item)
    }



    override fun onBackPressed() {
        // Logs the current type and path before leaving.
        AppUtils.logForCodes(attachmentType, attachmentPath)
        super.onBackPressed()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        // Results are matched by request code. Every branch requires RESULT_OK, so cancelled
        // results change nothing. Branches 333, 102, 1231 and 217 read the returned intent with !!
        // and expect it to carry their extra or data.
        when {
            // GALLERY → EDITOR
            resultCode == RESULT_OK && requestCode == 553 && imageReturnedIntent != null -> {
                // Only the first selected item is used; an empty or null selection ends the flow
                // without any message.
                val pathList =
                    SelectedImagesExtractor.getSelectedImages(imageReturnedIntent)
                val selectedImage =
                    pathList?.firstOrNull()
                selectedImage?.let { mediaItem ->
                    startActivityForResult(
                        ImageEditorActivity.createIntentForPath(
                            this@NewEmployeeFileActivity,
                            mediaItem.path,
                            false
                        ),
                        333
                    )
                }
            }

            // EDITOR → RESULT
            resultCode == RESULT_OK && requestCode == 333 -> {
                // The editor returns the final image path in FILE_PATH. handleEditedImage checks
                // its size before attaching it.
                val editedPath =
                    imageReturnedIntent!!.getStringExtra("FILE_PATH")!!
                handleEditedImage(editedPath)
            }

            resultCode == RESULT_OK && requestCode == 102 -> {
                val imagePath =
                    imageReturnedIntent!!.getStringExtra("FILE_PATH")!!
                handleCapturedImage(3, imagePath)
            }



            // Document picker result. handleGalleryResult checks the content URI and stores it as
            // type 5.
            resultCode == RESULT_OK && requestCode == 1231 -> {
                val uri = imageReturnedIntent?.data
                handleGalleryResult(5, uri!!)
            }



            // The scanner returns its output path under scannedResult, and it is handled the same
            // way as an edited image.
            requestCode == 217 && resultCode == RESULT_OK -> {
                val extras: Bundle = imageReturnedIntent!!.extras!!
                val imagePath = extras.getString("scannedResult")!!
                handleEditedImage(imagePath)
            }

            // CAMERA → EDITOR
            resultCode == RESULT_OK && requestCode == 223 -> {
                // Opens the editor on the path saved in launchCamera; the edited image comes back
                // as request 333.
                if (cameraImageUri != null) {
                    startActivityForResult(
                        ImageEditorActivity.createIntentForPath(
                            this@NewEmployeeFileActivity,
                            cameraImagePath!!,
                            true
                        ),
                        333
                    )
                }
            }


        }
    }

    /**
     * Checks run in order. A blank document name sets an error on the input, a missing attachment
     * shows a snackbar, and a null type stops without any message. Both upload branches send one
     * request with the document name, type, user id, employee id, both checkbox states and the
     * employee name.
     */
    private fun submitNote(type: String?) {
        if (TextUtils.isEmpty(binding.etDocumentName.getText()
                .toString())
        ) {
            binding.inputDocumentName.setError(
                getString(
                    R.string.new_employee_file_enter_document_name
                )
            )
            return
        }

        if (attachmentPath == null) {
            makeSnackbar(
                binding.root,
                getString(R.string.new_employee_file_attach_file),
                Snackbar.LENGTH_LONG,
                Severity.ERROR
            ).show()
            return
        }

        if (type != null && !TextUtils.isEmpty(
                binding.etDocumentName.getText().toString()
            )
        ) {

            // A null or blank employee name is sent as an empty string.
            val name = employeeName?.takeIf { it.isNotBlank() }.orEmpty()
            var fileUploadRequest: FileUploadRequest? = null
            val path = attachmentPath

            // Type 5 marks a content URI, so any other type with a path is treated as a local
            // file. Its name comes from the file, and only images (type 2) are flagged for
            // deletion after a successful upload.
            if (path != null && attachmentType != 5) {

                val tempFile = File(path)
                val fileName = tempFile.name
                val fileUri = Uri.parse(tempFile.absolutePath)

                fileUploadRequest = FileUploadRequest(
                    attachmentName = fileName,
                    attachmentUri = fileUri,
                    attachmentType = type,
                    deleteFileOnSuccess = attachmentType == 2
                )

                viewModel.uploadAttachments(
                    listOf(fileUploadRequest),
                    binding.etDocumentName.getText().toString(),
                    type,
                    prefs.getUserId(),
                    employeeId!!,
                    binding.cbShareWithEmployee.isChecked,
                    binding.cbMarkConfidential.isChecked,
                    name
                )

            } else if (attachmentType == 5) {

                // Here path is the URI string stored by handleGalleryResult, and the name comes
                // from the content resolver.
                val fileUri = Uri.parse(path)
                val fileName = getDisplayName(fileUri)

                // deleteFileOnSuccess is always false in this branch, because attachmentType is 5.
                fileUploadRequest = FileUploadRequest(
                    attachmentName = fileName,
                    attachmentUri = fileUri,
                    attachmentType = type,
                    deleteFileOnSuccess = attachmentType == 2
                )

                viewModel.uploadAttachments(
                    listOf(fileUploadRequest),
                    binding.etDocumentName.getText().toString(),
                    type,
                    prefs.getUserId(),
                    employeeId!!,
                    binding.cbShareWithEmployee.isChecked,
                    binding.cbMarkConfidential.isChecked,
                    name
                )
            }
        }
    }

    private fun openAttachment() {

        // Images open in the shared image viewer with a shared-element transition keyed by the
        // name set in showCapturedImage. Documents go to an external viewer. Any other type does
        // nothing.
        when (attachmentType) {

            2 -> {
                startActivity(
                    SharedImageViewerActivity.newIntent(
                        this,
                        attachmentPath!!,
                        ViewCompat.getTransitionName(binding.ivAttachmentImage)!!
                    ),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        this,
                        binding.ivAttachmentImage,
                        ViewCompat.getTransitionName(binding.ivAttachmentImage)!!
                    ).toBundle()
                )
            }

            5 -> {
                openDocument(Uri.parse(attachmentPath))
            }
        }
    }



    private fun openDocument(fileUri: Uri) {
        val fileName = getDisplayName(fileUri)

        val ext = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            when {
                fileName.endsWith(".doc") || fileName.endsWith(".docx") ->
                    setDataAndType(fileUri, "application/msword")

                fileName.endsWith(".pdf") ->
                    setDataAndType(fileUri, "application/pdf")

                fileName.endsWith(".ppt") || fileName.endsWith(".pptx") ->
                    setDataAndType(fileUri, "application/vnd.ms-powerpoint")

                fileName.endsWith(".xls") || fileName.endsWith(".xlsx") ||
                        fileName.endsWith(".csv") ->
                    setDataAndType(fileUri, "application/vnd.ms-excel")

                fileName.endsWith(".txt") ->
                    setDataAndType(fileUri, "text/plain")

                else ->
                    setDataAndType(fileUri, "*/*")
            }
        }

        if (ext.resolveActivity(packageManager) != null) {
            startActivity(ext)
        } else {
            ToastUtils.showToast(
                this,
                getString(R.string.no_app_to_open_file),
                Toast.LENGTH_SHORT
            )
        }
    }


    /**
     * Restores the attach buttons and hides the preview. It logs the outgoing type and path before
     * resetting them to type 0 and null, which submitNote then rejects.
     */
    private fun clearAttachment() {
        binding.layoutAttachOptions.visibility = View.VISIBLE
        binding.layoutAttachment.visibility = View.GONE

        if (attachmentType == 2) {
            binding.ivAttachmentImage.setImageDrawable(null)
        }

        AppUtils.logForCodes(attachmentType, attachmentPath)
        attachmentType = 0
        attachmentPath = null
        binding.setPosition(attachmentType)
    }

    /**
     * The image button needs CAMERA permission before the chooser opens, even if the user then
     * picks the gallery. The document button has no permission check here. The scan button passes
     * a save directory from FileUtils.getDirectory and expects the result under 217.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.btn_attach_image) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                imageBottomSheet?.setImageChooserListener(this)
                imageBottomSheet?.show(
                    supportFragmentManager,
                    "FILTER_BOTTOM_SHEET_DIALOG"
                )
            } else {
                PermissionUtils.requestPermissions(
                    this, arrayOf<String>(Manifest.permission.CAMERA),
                    996
                )
            }
        } else if (id == R.id.btn_attach_document) {
            startActivityForResult(
                AppUtils.documentPickerIntent(),
                1231
            )
        } else if (id == R.id.btn_scan_document) {
            if (PermissionUtils.hasPermission(
                    this,
                    Manifest.permission.CAMERA
                )
            ) {
                val intent = Intent(
                    this,
                    ScanActivity::class.java
                )
                intent.putExtra(
                    "PATH_TO_SAVE",
                    FileUtils.getDirectory(
                        applicationContext, "/" +
                                "Example App" + "/" +
                                "Media" + "/" +
                                "Example App Images" + "/" +
                                ".sent"
                    ).path
                )
                startActivityForResult(intent, 217)
            } else {
                PermissionUtils.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.CAMERA),
                    996
                )
            }
        } else if (id == R.id.btn_view_attachment) {
            openAttachment()
        } else if (id == R.id.btn_remove_attachment) {
            clearAttachment()
        }
    }


    /**
     * The one place that writes attachmentType and attachmentPath together and passes the type to
     * the binding's setPosition, keeping the fields and the binding in step.
     */
    private fun setAttachment(type: Int, path: String?) {
        attachmentPath = path
        attachmentType = type
        binding.setPosition(attachmentType)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 996 covers the camera requests made in this class. grantResults[0] == 0 means
        // PackageManager.PERMISSION_GRANTED. On denial, a false
        // shouldShowRequestPermissionRationale means the system will not ask again, so the
        // settings dialog is shown; otherwise a snackbar reports the cancellation. An empty result
        // array changes nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 996) {
            if (grantResults.isNotEmpty()) {
                if (grantResults[0] == 0) {
                    makeSnackbar(
                        binding.root,
                        getString(R.string.note_access_granted),
                        Snackbar.LENGTH_SHORT,
                        Severity.DEFAULT
                    ).show()
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            permissions[0]!!
                        )
                    ) {
                        showPermissionDialog(
                            getString(R.string.camera_storage_access_permission),
                            getString(R.string.note_cancel_message)
                        )
                    } else {
                        makeSnackbar(
                            binding.root,
                            getString(R.string.note_cancel_message),
                            Snackbar.LENGTH_LONG,
                            Severity.ERROR
                        ).show()
                    }
                }
            }
        } else if (requestCode == 995 && grantResults.isNotEmpty()) {
            // 995 follows the same pattern as 996, using the audio messages.
            if (grantResults[0] == 0) {
                makeSnackbar(
                    binding.root,
                    getString(R.string.new_employee_file_mic_access_granted),
                    Snackbar.LENGTH_LONG,
                    Severity.ERROR
                ).show()
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permissions[0]!!
                    )
                ) {
                    showPermissionDialog(
                        getString(R.string.note_permission_audio),
                        getString(R.string.note_cancel_message_audio)
                    )
                } else {
                    makeSnackbar(
                        binding.root,
                        getString(R.string.note_cancel_message_audio),
                        Snackbar.LENGTH_LONG,
                        Severity.ERROR
                    ).show()
                }
            }
        }
    }

    private fun updateAttachmentViews() {

        // Shows the attachment area with the image preview for type 2 or the document row for type
        // 5, and hides the whole area for any other type.
        when (attachmentType) {

            2 -> {
                binding.layoutAttachment.visibility = View.VISIBLE
                binding.ivAttachmentImage.visibility = View.VISIBLE
                binding.layoutAttachmentDocument.visibility = View.GONE
            }

            5 -> {
                binding.layoutAttachment.visibility = View.VISIBLE
                binding.layoutAttachmentDocument.visibility = View.VISIBLE
                binding.ivAttachmentImage.visibility = View.GONE
            }

            else -> {
                binding.layoutAttachment.visibility = View.GONE
            }
        }
    }

    /** Builds a snackbar; error ones get the error colours, and the text may span up to five lines. */
    @Suppress("DEPRECATION")
    private fun makeSnackbar(root: View, message: String, length: Int, type: Severity): Snackbar {
        val snackbar = Snackbar.make(root, message, length)
        if (type == Severity.ERROR) {
            snackbar.setBackgroundTint(root.resources.getColor(AppColors.snackbarErrorBackground))
            snackbar.setActionTextColor(root.resources.getColor(AppColors.snackbarErrorAction))
        }
        // The cast gives null if the view is missing or is not a TextView, and then the line limit
        // is left as it is.
        val textView =
            snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
        textView?.maxLines = 5
        return snackbar
    }

}
