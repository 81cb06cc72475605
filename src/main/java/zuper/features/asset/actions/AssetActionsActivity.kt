/*
 * Hosts the asset action screen: a Compose body set in onCreate, a Mavericks AssetActionsViewModel
 * that holds the asset and its attachments, and camera, gallery, scanner and editor screens whose
 * results feed back into that view model. Control leaves through the Activity Result launchers
 * from registerResultLaunchers or through startActivityForResult with fixed request codes. It
 * returns through the launcher callbacks or onActivityResult, which size-check videos and other
 * picked files against the configured limit before calling the view model. The view model answers
 * through two flows read in observeState: state drives the loading dialog, and one-off events open
 * snackbars, dialogs or the asset editor, or finish the screen. pendingCameraUri and
 * pendingFileName carry the camera target from starting a capture to handling its result.
 */
package zuper.features.asset.actions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import assets.Asset
import attachment.Attachment
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.airbnb.mvrx.viewModel
import com.airbnb.mvrx.withState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.scanlibrary.ScanActivity
import config.ConfigManager
import helpers.askPermissions
import helpers.createCameraIntent
import helpers.getFileNameAndSize
import helpers.hasPermission
import java.io.File
import javax.inject.Inject
import layouts.DialogRenameBinding
import limits.attachmentSizeLimit
import limits.isImageEditorEnabled
import limits.maxAttachmentSizeInMb
import logging.AppLogger
import media.MediaType
import model.AssetAction
import navigation.Navigator
import picker.PickerConfig
import picker.PickerResult
import picker.createPickerIntent
import pickermodel.MediaFile
import pickerutils.MediaUtils
import products.ProductItem
import state.AssetActionsArgs
import state.AssetActionsEvent
import theme.AppTheme
import ui.ImageDialogSelectionListener
import ui.ImageDialogSelectionType
import ui.MediaBottomSheetFragment
import ui.MediaBottomSheetType
import ui.addAction
import utils.createMediaDirectory
import utils.fileSizeInMb
import utils.showToast
import utils.toast
import view.binding.viewBinding
import viewmodel.AssetActionsViewModel
import zuper.features.asset.R
import zuper.features.asset.databinding.ActivityAssetActionsBinding
import zuper.features.shared.barcodescanner.CodeScannerActivity
import zuper.features.shared.camera.VideoRecordActivity
import zuper.features.shared.imageeditor.ImageEditorActivity
import common.R as CommonR
import design.R as DesignR

class AssetActionsActivity :
    BaseActivity(R.layout.asset_actions_layout),
    ImageDialogSelectionListener {
    /**
     * Its root anchors every snackbar, and its composeView receives the Compose content in
     * onCreate.
     */
    private val binding: ActivityAssetActionsBinding by viewBinding(ActivityAssetActionsBinding::inflate)
    /**
     * Set by captureImage and captureVideo just before the camera starts; onActivityResult handles
     * codes 223 and 246 only when it is non-null, and then reads the path from pendingFileName.
     */
    private var pendingCameraUri: Uri? = null
    private var pendingFileName: String? = null

    /**
     * Each launcher is assigned in registerResultLaunchers, which onCreate calls first; using one
     * before that throws because the lateinit is still unset.
     */
    private lateinit var renraLixLauncher: ActivityResultLauncher<Intent>
    private lateinit var assetEditorLauncher: ActivityResultLauncher<Intent>
    private lateinit var productPickerLauncher: ActivityResultLauncher<Intent>
    private lateinit var productItemLauncher: ActivityResultLauncher<Intent>
    private lateinit var scanAssetBarcodeIntent: ActivityResultLauncher<Intent>

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var configManager: ConfigManager

    /**
     * Built by Mavericks from the AssetActionsArgs that newIntent stores in the intent extras.
     */
    val viewModel: AssetActionsViewModel by viewModel()

    /**
     * Created on the first state emission, then shown or hidden on every isLoading change.
     */
    private val loadingDialog by lazy {
        LoadingDialog.Builder(this)
            .message(R.string.loading)
            .title(R.string.please_wait)
            .cancelable(true, 0)
            .build()
    }

    /**
     * Each callback ignores any result other than RESULT_OK. A missing extra is dropped silently,
     * except for a blank barcode, which gets a toast.
     */
    private fun registerResultLaunchers() {
        // Returns an Asset chosen in another screen; the view model takes it as the picked asset.
        renraLixLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val asset = result.data?.getParcelableExtra<Asset>("ASSET_OBJ")
                if (asset != null) viewModel.onAssetPicked(asset)
            }
        }

        // Launched from the OpenAssetEditor event; the edited Asset replaces the current one
        // through onAssetChanged.
        assetEditorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val asset = result.data?.getParcelableExtra<Asset>("ASSET_OBJ")
                if (asset != null) viewModel.onAssetChanged(asset)
            }
        }

        // Both product launchers read the same PRODUCT_ITEM extra and pass it to
        // onProductItemPicked, so their results are handled alike.
        productPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val item = result.data?.getParcelableExtra<ProductItem>("PRODUCT_ITEM")
                if (item != null) viewModel.onProductItemPicked(item)
            }
        }

        productItemLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val item = result.data?.getParcelableExtra<ProductItem>("PRODUCT_ITEM")
                if (item != null) viewModel.onProductItemPicked(item)
            }
        }

        // Launched by launchBarcodeScanner with CodeScannerActivity; a null, empty or
        // whitespace-only RESULT_CODE shows the invalid-barcode toast instead of reaching the view
        // model.
        scanAssetBarcodeIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val code = result.data?.getStringExtra("RESULT_CODE")
                if (!code.isNullOrBlank()) {
                    viewModel.onBarcodeScanned(code)
                } else {
                    toast(this, getString(R.string.invalid_barcode), Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Converts bytes to megabytes by dividing by 1048576 (1024 × 1024) and passes when the result
     * is not above the configured maximum, so a file exactly at the limit is accepted. For
     * example, 5,242,880 bytes is 5.0 MB and passes a 5 MB limit, while one more byte fails.
     */
    private fun isSizeWithinLimit(size: Long) =
        !(
            (size.toDouble() / 1048576) > maxAttachmentSizeInMb(
                configManager.getConfig(),
            )
        )

    /**
     * Logs the raw byte length against attachmentSizeLimit, then compares fileSizeInMb with the
     * same maximum that isSizeWithinLimit uses, again accepting equality.
     */
    private fun isFileWithinLimit(file: File): Boolean {
        AppLogger.log("Attachment: ${file.length()} max: ${attachmentSizeLimit(configManager.getConfig())}")
        return fileSizeInMb(file) <= maxAttachmentSizeInMb(
            configManager.getConfig(),
        )
    }

    /**
     * Image and video first log an analytics event tagged with the type, then open the matching
     * bottom sheet. SCAN goes straight to the scanner without an event, and any other media type
     * does nothing.
     */
    private fun addAttachmentOfType(type: MediaType) {
        when (type) {
            MediaType.IMAGE -> {
                analytics().logEvent("asset_action_add_attachment") { param("type", "image") }
                openImageBottomSheet()
            }

            MediaType.VIDEO -> {
                analytics().logEvent("asset_action_add_attachment") { param("type", "video") }
                openVideoBottomSheet()
            }

            MediaType.SCAN -> launchScanner()
            else -> {}
        }
    }

    /**
     * The result arrives in the scanAssetBarcodeIntent callback.
     */
    private fun launchBarcodeScanner() {
        scanAssetBarcodeIntent.launch(CodeScannerActivity.newIntent(applicationContext))
    }

    /**
     * Without camera permission it only requests it with code 996 and returns, so the scanner is
     * not started on this call.
     */
    private fun launchScanner() {
        if (!hasPermission(this, Manifest.permission.CAMERA)) {
            askPermissions(this, arrayOf(Manifest.permission.CAMERA), 996)
        } else {
            val document =
                Intent(this, ScanActivity::class.java)
            // ScanActivity receives the directory to save into, created or resolved by
            // createMediaDirectory.
            document.putExtra(
                "PATH_TO_SAVE",
                createMediaDirectory(this, "/Fieldwork App/Media/Fieldwork App Images/.sent")
                    .path,
            )
            // Request code 217 is matched in onActivityResult, which reads the scannedResult
            // extra.
            startActivityForResult(document, 217)
        }
    }

    /**
     * Called from onCreate so that both observers are bound to this activity's lifecycle.
     */
    private fun observeState() {
        // The loading dialog simply follows isLoading on each state emission.
        viewModel.stateFlow.asLiveData().observe(this) { state ->
            if (state.isLoading) {
                loadingDialog.showLoading()
            } else {
                loadingDialog.hideLoading()
            }
        }
        // Events are one-off effects: snackbars, dialogs, the asset editor launch and finishing
        // the screen. Event types not listed here are ignored.
        viewModel.events.asLiveData().observe(
            this,
            Observer { effect ->
                when (effect) {
                    is AssetActionsEvent.FileSizeLimitExceeded -> {
                        // Indefinite, so the size error stays until the user taps OK.
                        val snackbar =
                            Snackbar.make(
                                binding.root,
                                getString(
                                    R.string.error_size,
                                    "${maxAttachmentSizeInMb(configManager.getConfig())} MB",
                                    effect.fileName,
                                ),
                                Snackbar.LENGTH_INDEFINITE,
                            )
                        // Raises the text limit to five lines so the limit and the file name fit;
                        // the safe cast keeps the default if the view is not a TextView.
                        snackbar.view.let {
                            (it.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.maxLines =
                                5
                        }
                        snackbar.addAction(R.string.ok) { snackbar.dismiss() }
                        snackbar.show()
                    }

                    is AssetActionsEvent.OpenAssetEditor -> {
                        // Reads the asset from the view model state when the event arrives, so the
                        // editor opens on the current asset rather than the one passed in at
                        // launch.
                        withState(viewModel) { state ->
                            assetEditorLauncher.launch(navigator.assetEditorIntent(this, state.asset))
                        }
                    }

                    is AssetActionsEvent.FileTooLarge -> showFileTooLargeSnackbar(effect.file)
                    is AssetActionsEvent.ShowMessage -> {
                        // A plain message wins. messageRes is used only when message is null,
                        // because the first let returns a non-null Unit whenever it runs.
                        effect.message?.let {
                            val root = binding.root
                            val snackbar = Snackbar.make(root, it, Snackbar.LENGTH_LONG)
                            snackbar.setBackgroundTint(root.resources.getColor(DesignR.color.snackbar_background))
                            snackbar.setActionTextColor(root.resources.getColor(DesignR.color.snackbar_action_text))
                            (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.maxLines =
                                5
                            snackbar.show()
                        } ?: effect.messageRes?.let {
                            val root = binding.root
                            val snackbar =
                                Snackbar.make(
                                    root,
                                    root.resources.getString(it),
                                    Snackbar.LENGTH_LONG,
                                )
                            snackbar.setBackgroundTint(root.resources.getColor(DesignR.color.snackbar_background))
                            snackbar.setActionTextColor(root.resources.getColor(DesignR.color.snackbar_action_text))
                            (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.maxLines =
                                5
                            snackbar.show()
                        }
                    }

                    is AssetActionsEvent.RenameAttachment -> {
                        showRenameDialog(effect.attachment)
                    }

                    is AssetActionsEvent.Completed -> {
                        toast(this, getString(R.string.done), Toast.LENGTH_SHORT)
                        // Tells the caller that the action succeeded before the screen closes.
                        setResult(RESULT_OK)
                        finish()
                    }

                    is AssetActionsEvent.ConfirmationRequired -> {
                        // Only the first five display names are listed, joined with commas; a list
                        // of seven files shows five names.
                        val items = effect.items.map { it.displayName }.take(5)
                        // Yes calls viewModel.confirm and No only closes the dialog, so nothing is
                        // applied until the user confirms.
                        MaterialAlertDialogBuilder(this)
                            .setTitle(getString(R.string.files))
                            .setMessage(
                                getString(R.string.files_message, items.joinToString()),
                            )
                            .setPositiveButton(R.string.yes) { dialog, _ ->
                                // Respond to positive button press
                                viewModel.confirm()
                                dialog.dismiss()
                            }
                            .setNegativeButton(R.string.no) { dialog, _ ->
                                // Respond to negative button press
                                dialog.dismiss()
                            }
                            .create()
                            .show()
                    }

                    else -> {}
                }
            },
        )
    }

    /**
     * Lets the user change only the base name: the text after the last dot is kept as a fixed
     * suffix and appended again on save. For "report.final.pdf" the field shows "report.final"
     * with the suffix ".pdf". A name with no dot gets no suffix, and ".env" gives an empty base,
     * so the field starts empty with the suffix ".env".
     */
    private fun showRenameDialog(attachment: Attachment) {
        val viewBinding = DialogRenameBinding.inflate(layoutInflater)
        var fileName = ""
        var extension = ""
        attachment.name.let {
            if (it.isNotBlank()) {
                val index = it.lastIndexOf('.')
                fileName = if (index >= 0) it.substring(0, index) else it
                // split(".").last() yields the same text as the part after lastIndexOf, since both
                // use the final dot.
                extension = if (index >= 0) it.split(".").last() else ""
            }
        }
        if (fileName.isNotBlank()) {
            viewBinding.fileNameInput.setText(fileName)
        }
        if (extension.isNotBlank()) viewBinding.fileNameLayout.setSuffixText(".$extension")
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(CommonR.string.rename_file))
            .setView(viewBinding.root)
            .setCancelable(false)
            .setPositiveButton(CommonR.string.rename) { dialog, which ->
                if (viewBinding.fileNameInput.text.toString().isBlank()) {
                    // A blank name is refused with a toast, and no attachment is added.
                    showToast(applicationContext, getString(CommonR.string.file_name_required), Toast.LENGTH_SHORT)
                } else {
                    // Rebuilds the full name from the typed base plus the kept extension, so
                    // "invoice" and "pdf" become "invoice.pdf".
                    fileName = viewBinding.fileNameInput.text.toString() + if (extension.isNotEmpty()) ".$extension" else ""
                    // Adds a data-class copy carrying the new name; the attachment object passed
                    // in keeps its old name.
                    viewModel.addAttachment(attachment.copy(name = fileName))
                    dialog.dismiss()
                }
            }
            .setNegativeButton(CommonR.string.cancel) { dialog, _ ->
                // Respond to negative button press
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Used when a content URI is over the limit; shows the configured maximum, the file name and
     * the file's own size.
     */
    private fun showAssetSizeSnackbar(
        size: Long,
        fileName: String,
    ) {
        // Holds the file's own size in whole megabytes, truncated by integer division, so
        // 15,728,639 bytes shows as 14 MB.
        val maxSizeInMB = size / (1024 * 1024)
        val snackbar =
            Snackbar.make(
                binding.root,
                getString(
                    R.string.asset_size,
                    "${maxAttachmentSizeInMb(configManager.getConfig())} MB",
                    fileName,
                    "$maxSizeInMB MB",
                ),
                Snackbar.LENGTH_INDEFINITE,
            )
        snackbar.view.let {
            val tv = (it.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
            tv?.maxLines =
                5
        }
        snackbar.addAction(R.string.ok) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * Same message as showAssetSizeSnackbar but for a local File, taking the name and length from
     * the file itself. It serves picked videos, file URIs and FileTooLarge events.
     */
    private fun showFileTooLargeSnackbar(file: File) {
        val maxSizeInMB = file.length() / (1024 * 1024)
        val snackbar =
            Snackbar.make(
                binding.root,
                getString(
                    R.string.asset_size,
                    "${maxAttachmentSizeInMb(configManager.getConfig())} MB",
                    file.name,
                    "$maxSizeInMB MB",
                ),
                Snackbar.LENGTH_INDEFINITE,
            )
        snackbar.view.let {
            val tv = (it.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)
            tv?.maxLines =
                5
        }
        snackbar.addAction(R.string.ok) { snackbar.dismiss() }
        snackbar.show()
    }

    /**
     * Called by the media bottom sheet with the user's choice; each option starts its own capture
     * or picker, and its result comes back through onActivityResult.
     */
    override fun onImageDialogSelection(imageDialogSelectionType: ImageDialogSelectionType) {
        when (imageDialogSelectionType) {
            ImageDialogSelectionType.TAKE_PICTURE -> captureImage()
            ImageDialogSelectionType.PICTURE_FROM_GALLERY -> pickImagesFromGallery()
            ImageDialogSelectionType.SCAN -> launchScanner()
            ImageDialogSelectionType.RECORD_VIDEO -> {
                recordVideo()
            }

            ImageDialogSelectionType.VIDEO_FROM_GALLERY -> pickVideoFromGallery()
        }
    }

    /**
     * Both bottom sheets need camera permission first; without it only the request is made, and no
     * sheet opens.
     */
    private fun openImageBottomSheet() {
        if (!hasPermission(this, Manifest.permission.CAMERA)) {
            askPermissions(this, arrayOf(Manifest.permission.CAMERA), 996)
        } else {
            val sheet = MediaBottomSheetFragment.newInstance(MediaBottomSheetType.ImageBottomSheet)
            // The sheet reports the user's choice back through onImageDialogSelection.
            sheet.setListener(this)
            sheet.show(supportFragmentManager, "FILTER_BOTTOM_SHEET_DIALOG")
        }
    }

    private fun openVideoBottomSheet() {
        if (!hasPermission(this, Manifest.permission.CAMERA)) {
            askPermissions(this, arrayOf(Manifest.permission.CAMERA), 996)
        } else {
            val sheet = MediaBottomSheetFragment.newInstance(MediaBottomSheetType.VideoBottomSheet)
            sheet.setListener(this)
            sheet.show(supportFragmentManager, "FILTER_BOTTOM_SHEET_DIALOG")
        }
    }

    /**
     * createCameraIntent returns a triple of the URI, the capture intent and the file name. When
     * no app can handle the intent, nothing starts and the pending fields keep their old values.
     */
    private fun captureImage() {
        val autoCamera = createCameraIntent(applicationContext)

        if (autoCamera.second.resolveActivity(packageManager) != null) {
            pendingCameraUri = autoCamera.first
            pendingFileName = autoCamera.third
            startActivityForResult(autoCamera.second, 223)
        }
    }

    /**
     * Same as captureImage but with request code 246, which onActivityResult routes to
     * addCapturedVideo.
     */
    private fun captureVideo() {
        val autoCamera = createCameraIntent(applicationContext)

        if (autoCamera.second.resolveActivity(packageManager) != null) {
            pendingCameraUri = autoCamera.first
            pendingFileName = autoCamera.third
            startActivityForResult(autoCamera.second, 246)
        }
    }

    /**
     * Preselects images imported earlier and caps the picker so the total stays within
     * maxAttachments. With a maximum of 10 and 6 attachments, 2 of them imported images, the limit
     * is 10 − (6 − 2) = 6, so the user keeps those 2 and can add 4.
     */
    private fun pickImagesFromGallery() {
        withState(viewModel) { state ->
            val alreadySelected =
                state.attachments.filter { it.imported && it.type == MediaType.IMAGE }.map {
                    // Each preselected file needs a non-null URI path; a null path throws here.
                    MediaFile(0L, MediaUtils.getMimeType(it.uri.path!!), it.uri.path!!)
                }
            // Picker limit is the maximum minus the attachments that are not preselected
            val totalRemaining = state.maxAttachments - (state.attachments.size - alreadySelected.size)
            val config =
                PickerConfig.create {
                    selectedFiles = alreadySelected
                    limit = totalRemaining
                }
            val intent = createPickerIntent(this, config)
            // Request code 553 is shared with the video picker; onActivityResult tells the two
            // apart by the first selected file.
            startActivityForResult(intent, 553)
        }
    }

    /**
     * Same cap as the image picker, but imported videos count as preselected.
     */
    private fun pickVideoFromGallery() {
        withState(viewModel) { state ->
            val alreadySelected =
                state.attachments.filter { it.imported && it.type == MediaType.VIDEO }.map {
                    MediaFile(0L, MediaUtils.getMimeType(it.uri.path!!), it.uri.path!!)
                }
            // Picker limit is the maximum minus the attachments that are not preselected
            val totalRemaining = state.maxAttachments - (state.attachments.size - alreadySelected.size)
            val config =
                PickerConfig.create {
                    selectedFiles = alreadySelected
                    limit = totalRemaining
                }
            val intent = createPickerIntent(this, config)
            startActivityForResult(intent, 553)
        }
    }

    /**
     * Passes the configured attachment size limit to the recorder; the recorded file comes back
     * under request code 102.
     */
    private fun recordVideo() {
        startActivityForResult(
            VideoRecordActivity.newIntent(this, attachmentSizeLimit(configManager.getConfig())),
            102,
        )
    }

    override fun getScreenName() = "ASSET_ACTIONS"

    /**
     * Dispatches on the request codes used with startActivityForResult; the code 217, 223 and 246
     * branches run only on RESULT_OK, and so do the others.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("On activity result called request code: $requestCode")
        if (resultCode == RESULT_OK && requestCode == 553 && data != null) {
            val results = PickerResult.getSelectedFiles(data)
            if (!results.isNullOrEmpty()) {
                // The first selected file decides the branch. If it is a video, every selected
                // file is treated as a video and size-checked one by one; otherwise all paths go
                // to addGalleryFiles with no size check here.
                if (MediaUtils.isVideo(results[0])) {
                    for (result in results) {
                        // Oversized videos are reported and skipped, and the rest are still added.
                        if (isFileWithinLimit(File(result.path))) {
                            handlePickedUri(
                                3,
                                true,
                                false,
                                Uri.parse(result.path),
                            )
                        } else {
                            showFileTooLargeSnackbar(File(result.path))
                        }
                    }
                } else {
                    viewModel.addGalleryFiles(results.map { it.path })
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 333) {
            // Result of ImageEditorActivity, which the camera branch below starts.
            val imageUri = data?.getStringExtra("FILE_PATH")
            val imageName = data?.getStringExtra("FILE_NAME")
            // A stored originalImageUri means an existing image is being edited, so the edited
            // copy replaces it; otherwise the edited photo is added as a new camera image.
            val originalImageUri = withState(viewModel) { it.originalImageUri }
            if (imageUri != null) {
                if (originalImageUri != null) {
                    viewModel.replaceEditedImage(
                        imageName,
                        Uri.parse(imageUri),
                        originalImageUri = originalImageUri,
                    )
                } else {
                    viewModel.addImage(
                        imageName,
                        Uri.parse(
                            imageUri,
                        ),
                        fromBarcode = false,
                        isCam = true,
                    )
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 102) {
            // The recorder must return FILE_PATH; a missing extra throws on the non-null
            // assertion.
            val resultVideoPath = data?.getStringExtra("FILE_PATH")!!
            // Handled as a video (code 3) that was captured, not imported.
            handlePickedUri(
                3,
                false,
                true,
                Uri.parse(resultVideoPath),
            )
        } else if (requestCode == 217 && resultCode == RESULT_OK) {
            // The scanned page is added as a camera image with no name.
            val result = data?.extras?.getString("scannedResult")
            if (result != null) {
                viewModel.addImage(
                    null,
                    Uri.parse(result),
                    fromBarcode = false,
                    isCam = true,
                )
            }
        } else if (requestCode == 223 && resultCode == RESULT_OK) {
            // Runs only when captureImage stored a target. With the image editor enabled, the
            // photo goes to the editor first and returns under code 333; otherwise it is added
            // directly from the file named by pendingFileName.
            pendingCameraUri?.let {
                if (isImageEditorEnabled(configManager.getConfig())) {
                    val editIntent =
                        ImageEditorActivity.newIntent(
                            applicationContext,
                            pendingFileName!!,
                            true,
                        )
                    startActivityForResult(editIntent, 333)
                } else {
                    val cameraImage = File(pendingFileName!!)
                    viewModel.addAttachment(
                        Attachment(
                            cameraImage.name,
                            Uri.fromFile(cameraImage),
                            cameraImage.length(),
                            MediaType.IMAGE,
                            true,
                            false,
                        ),
                    )
                }
            }
        } else if (requestCode == 246 && resultCode == RESULT_OK) {
            pendingCameraUri?.let {
                // The view model builds the video attachment from the path alone.
                viewModel.addCapturedVideo(pendingFileName!!)
            }
        }
    }

    /**
     * Checks the size first and returns after a snackbar if the file is too large. Then it builds
     * an attachment whose media type follows requestCode: 2 is image, 3 video, 4 audio and 5
     * document, and any other code adds nothing.
     */
    private fun handlePickedUri(
        requestCode: Int,
        imported: Boolean,
        isCam: Boolean,
        uri: Uri,
    ) {
        // Oversized files are reported and not added
        if (uri.toString().startsWith("file")) {
            // A URI starting with "file" is checked through its local File. Any other URI is sized
            // through getFileNameAndSize, which must return a size, since a null size throws.
            val file = File(uri.path)
            if (!isFileWithinLimit(file)) {
                showFileTooLargeSnackbar(file)
                return
            }
        } else {
            val fileData =
                getFileNameAndSize(
                    applicationContext,
                    uri,
                )
            val fileName = fileData.first
            val fileSize = fileData.second!!

            if (!isSizeWithinLimit(fileSize)) {
                showAssetSizeSnackbar(fileSize, fileName!!)
                return
            }
        }

        when (requestCode) {
            2 -> {
                // Codes 2 to 4 rebuild a file URI from the path, so they expect a local file path.
                val file = File(uri.path)
                viewModel.addAttachment(
                    Attachment(
                        file.name,
                        Uri.fromFile(file),
                        file.length(),
                        MediaType.IMAGE,
                        isCam,
                        imported,
                    ),
                )
            }

            3 -> {
                val file = File(uri.path)
                viewModel.addAttachment(
                    Attachment(
                        file.name,
                        Uri.fromFile(file),
                        file.length(),
                        MediaType.VIDEO,
                        isCam,
                        imported,
                    ),
                )
            }

            4 -> {
                val file = File(uri.path)
                viewModel.addAttachment(
                    Attachment(
                        file.name,
                        Uri.fromFile(file),
                        file.length(),
                        MediaType.AUDIO,
                        isCam,
                        imported,
                    ),
                )
            }

            5 -> {
                // The document's size and display name come from the content provider. A null SIZE
                // becomes 0, a missing DISPLAY_NAME column gives an empty name, and an empty
                // cursor adds nothing.
                val cursor: Cursor? = contentResolver.query(uri, null, null, null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        val columnIndex: Int = it.getColumnIndex(OpenableColumns.SIZE)
                        val sizeBytes: Long = if (it.isNull(columnIndex)) 0 else it.getLong(columnIndex)

                        val nameColumnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val fileName = if (nameColumnIndex >= 0) it.getString(nameColumnIndex) else ""

                        viewModel.addAttachment(
                            Attachment(
                                fileName,
                                uri,
                                sizeBytes,
                                MediaType.DOCUMENT,
                                isCam,
                                imported,
                            ),
                        )
                    }
                }
                cursor?.close()
            }
        }
    }

    /**
     * Launchers must be registered before the activity reaches STARTED, so registerResultLaunchers
     * runs first. observeState then binds the state and event streams, and the Compose content
     * receives this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerResultLaunchers()
        observeState()
        binding.composeView.setContent {
            AppTheme {
                MainContent(this)
            }
        }
    }

    companion object {
        /**
         * Packs every argument into one AssetActionsArgs under the mavericks:arg key, where the
         * Mavericks viewModel delegate reads its initial arguments.
         */
        fun newIntent(
            context: Context,
            assetAction: AssetAction,
            referenceId: String?,
            woId: String?,
            projectId: String?,
            accountId: String?,
            isV2: Boolean,
            asset: Asset?,
            productItem: ProductItem?,
        ) = Intent(context, AssetActionsActivity::class.java).apply {
            putExtra("mavericks:arg", AssetActionsArgs(assetAction, referenceId, woId, projectId, accountId, isV2, asset, productItem))
        }
    }
}
