/*
 * Opens one image for markup and returns the edited copy to the caller through the activity
 * result. The intent names either a URI or a path, and a path that starts with "http" is first
 * downloaded to a local file. initViews reads the extras and starts loading; compressAndSetImage
 * decodes the image off the main thread and only then builds photoEditor, so onClick and the save
 * menu ignore editing until that has happened. Draw, shape and rotate steps are flattened into the
 * displayed source bitmap, while the first decoded bitmap is kept for Reset. Saving writes a JPEG
 * to resultPath, sets the result and finishes, and onStop deletes any downloaded temporary copy.
 */
package zuper.features.shared.imageeditor

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import ui.base.BaseActivity
import co.zuper.dialogs.LoadingDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import design.R as DesignR
import app.chat.action
import app.chat.hideKeyboard
import app.chat.showIme
import ja.burhanrashid52.photoeditor.OnSaveBitmap
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.SaveSettings
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import network.Downloader
import resource.ResourceStatus
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType
import app.helpers.FileUtils
import utils.ToastUtils
import view.binding.activityViewBinding
import zuper.features.shared.R
import zuper.features.shared.databinding.ActivityImageEditorBinding
import app.binding9.InputBinding

class ImageEditorActivity : BaseActivity(R.layout.activity_image_editor), View.OnClickListener {
    internal val binding by activityViewBinding(ActivityImageEditorBinding::bind)
    /**
     * True while the text-entry panel is open; onBackPressed reads it to close that panel instead
     * of asking to discard.
     */
    private var addingText = false
    /**
     * Target for btnDoneText when editingExistingText is true; it is set only through
     * setEditAddedTextView and cleared in onDestroy.
     */
    private var editedView: View? = null
    /**
     * Starts as the IMAGE_PATH extra, which may be a URL; after a successful download it holds the
     * local file path instead.
     */
    var imagePath: String? = null
    /**
     * Local copy that onStop deletes; it is set only after a download and cleared once saving has
     * written the result over it.
     */
    var tempPath: String? = null
    /**
     * Name passed back as FILE_NAME; the rename dialog changes it but keeps its extension.
     */
    private var fileName: String? = null
    /**
     * Must be assigned before checkIfPathIsUrl runs with a URL, because the download coroutine
     * uses it without a check.
     */
    lateinit var downloader: Downloader
    private var loadingDialog: LoadingDialog? = null
    /**
     * Built only at the end of the load coroutine in compressAndSetImage, so every caller either
     * runs after that or checks isInitialized first.
     */
    private lateinit var photoEditor: PhotoEditor
    /**
     * Source read by the decoder; it comes from the local imagePath when there is one, otherwise
     * from the IMAGE_URI extra.
     */
    internal lateinit var fileUri: Uri
    /**
     * When true, the result overwrites the source file instead of a new file.
     */
    internal var useSourcePathForSaving = false
    /**
     * Destination for saveAsFile; it is fixed once per load in compressAndSetImage.
     */
    internal lateinit var resultPath: String
    /**
     * The bitmap as first decoded, which Reset restores; rotate and apply steps change only the
     * displayed source, never this field.
     */
    private var bitmap: Bitmap? = null
    /**
     * Save menu item; it is null until onCreateOptionsMenu runs, so every toggle goes through a
     * safe call.
     */
    private var menuItem: MenuItem? = null
    private var editingExistingText = false
    /**
     * Colour for new or edited text, set by the text colour picker and reset when a text entry
     * starts or is cancelled.
     */
    var selectedColor: Int = -1
    /**
     * One builder shared by brush and shape modes; each listener updates it and passes it back to
     * photoEditor.setShape.
     */
    private val shapeBuilder = ShapeBuilder().withShapeType(ShapeType.Rectangle)

    companion object {
        // Builds a launch intent for a content or file URI; it always sets
        // USE_SOURCE_PATH_FOR_SAVING to false, so the result goes to a new file.
        fun createIntentForUri(
            context: Context,
            imageUri: Uri,
            filename: String? = null
        ): Intent {
            // These keys must match the ones read in initViews and compressAndSetImage.
            return Intent(context, ImageEditorActivity::class.java).apply {
                putExtra("IMAGE_URI", imageUri)
                putExtra("USE_SOURCE_PATH_FOR_SAVING", false)
                putExtra("FILE_NAME", filename)
            }
        }

        // Builds a launch intent for a file path or an http(s) URL; useSourcePath decides whether
        // the result overwrites that file.
        fun createIntentForPath(
            context: Context,
            imagePath: String,
            useSourcePath: Boolean,
            filename: String? = null
        ): Intent {
            return Intent(context, ImageEditorActivity::class.java).apply {
                putExtra("IMAGE_PATH", imagePath)
                putExtra("USE_SOURCE_PATH_FOR_SAVING", useSourcePath)
                putExtra("FILE_NAME", filename)
            }
        }
    }

    /**
     * Sends remote images through a download and local ones straight to loading; a failed download
     * leaves imagePath as the URL, so Retry on the snackbar downloads again.
     */
    private fun checkIfPathIsUrl() {
        // Any "https" value also starts with "http", so the first test alone decides the branch.
        if (imagePath?.startsWith("http") == true || imagePath?.startsWith("https") == true) {
            // The file is named after the last "/" segment of the URL, for example "a/b/pic.jpg"
            // gives "pic.jpg", so an existing file with that name in the media directory is the
            // target.
            val imageName = imagePath?.split("/".toRegex())?.toTypedArray()?.last()
            val dirPath = FileUtils
                .getDirectory(
                    this@ImageEditorActivity,
                    "/Acme Field/Media/Acme Field Images"
                )
                .absolutePath + "/" + imageName

            // The download runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed; each outcome dismisses the loading dialog.
            this@ImageEditorActivity.lifecycleScope.launch {
                loadingDialog?.show()
                try {
                    val response = downloader.download(imagePath!!, dirPath)
                    when (response.status) {
                        ResourceStatus.SUCCESS -> {
                            loadingDialog?.dismiss()
                            // The downloaded path replaces the URL and is recorded as tempPath
                            // before loading, so onStop can delete it later.
                            imagePath = response.data
                            tempPath = imagePath
                            compressAndSetImage()
                        }

                        else -> {
                            loadingDialog?.dismiss()
                            showDownloadFailedSnackbar()
                        }
                    }
                } catch (e: Exception) {
                    loadingDialog?.dismiss()
                    showDownloadFailedSnackbar()
                }
            }
        } else {
            compressAndSetImage()
        }
    }

    /**
     * Despite its name, it does not compress the image. It resolves the source, picks the save
     * target, decodes the image on the IO dispatcher and then builds the editor on the main
     * thread. The editor is built even when decoding fails, so the tools stay usable on an empty
     * canvas.
     */
    private fun compressAndSetImage() {
        useSourcePathForSaving =
            intent.getBooleanExtra("USE_SOURCE_PATH_FOR_SAVING", false)
        // A non-blank imagePath wins over the URI extra; with neither present the activity throws.
        fileUri = if (!imagePath.isNullOrBlank()) {
            Uri.fromFile(File(imagePath))
        } else {
            intent.getParcelableExtra("IMAGE_URI")
                ?: throw IllegalStateException("Image path or URI not found")
        }
        // With a path launch and no overwrite, or with any URI launch, a new file
        // "IMG_<millis>.jpg" is created, for example "IMG_123.jpg" when the clock reads 123 ms.
        resultPath = if (!useSourcePathForSaving) {
            FileUtils
                .createFile(
                    applicationContext,
                    "/Acme Field/Media/Acme Field Images/.sent/.edited",
                    "IMG_" + System.currentTimeMillis() + ".jpg"
                ).absolutePath
        } else {
            // Overwriting uses the path of fileUri, which for a local path is imagePath itself.
            fileUri.path!!
        }
        loadingDialog?.show()

        lifecycleScope.launch {
            bitmap = withContext(Dispatchers.IO) {
                // A missing stream or a decode exception both turn into a null bitmap here, which
                // leads to the error toast below.
                runCatching {
                    contentResolver.openInputStream(fileUri)?.use { BitmapFactory.decodeStream(it) }
                }.getOrNull()
            }
            Logger.debug("Result: " + resultPath)
            binding.groupProgress.isVisible = false
            if (bitmap != null) {
                binding.photoEditorView.source.setImageBitmap(bitmap)
            } else {
                ToastUtils.showError(applicationContext, getString(R.string.image_editor_load_failed), Toast.LENGTH_SHORT)
            }
            // photoEditor becomes initialized only here, which unlocks onClick and the save menu.
            photoEditor = PhotoEditor
                .Builder(this@ImageEditorActivity, binding.photoEditorView)
                .build()
            photoEditor.setOnPhotoEditorListener(NoOpPhotoEditorListener())
            photoEditor.setBrushDrawingMode(false)
            photoEditor.clearAllViews()
            loadingDialog?.dismiss()
        }
    }

    /**
     * Greys out draw, rotate, shapes and reset, and hides save, while a flatten is running; the
     * add-text controls are not in this set.
     */
    private fun disableEditControls() {
        binding.iconDraw.isEnabled = false
        binding.textDraw.isEnabled = false
        binding.iconRotate.isEnabled = false
        binding.textRotate.isEnabled = false
        binding.iconShapes.isEnabled = false
        binding.textShapes.isEnabled = false
        binding.iconReset.isEnabled = false
        binding.textReset.isEnabled = false
        menuItem?.setVisible(false)
    }

    /**
     * Undoes disableEditControls once a flatten callback has run.
     */
    internal fun enableEditControls() {
        binding.iconDraw.isEnabled = true
        binding.textDraw.isEnabled = true
        binding.iconRotate.isEnabled = true
        binding.textRotate.isEnabled = true
        binding.iconReset.isEnabled = true
        binding.iconShapes.isEnabled = true
        binding.textShapes.isEnabled = true
        binding.textReset.isEnabled = true
        menuItem?.setVisible(true)
    }

    private fun showDownloadFailedSnackbar() {
        val root = binding.root
        val message = getString(R.string.image_viewer_download_failed)
        val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
        // The snackbar's colours and five-line message limit match the rotate failure snackbar in
        // saveEditedBitmap.
        snackbar.setBackgroundTint(root.resources.getColor(DesignR.color.snackbar_error_background))
        snackbar.setActionTextColor(root.resources.getColor(DesignR.color.snackbar_action_text))
        (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.maxLines = 5
        // Retry goes through the whole URL check again rather than straight to the download.
        snackbar.action(R.string.retry) {
            checkIfPathIsUrl()
        }
        snackbar.show()
    }

    /**
     * Swaps the main tool row for the text-entry panel and back. The given text and colour are
     * applied only when the text is non-blank, so a fresh entry keeps whatever the caller set.
     * Save stays hidden while text is being typed.
     */
    private fun setAddedTextVisible(visible: Boolean, withText: String? = null, withColor: Int = -1) {
        addingText = visible
        if (visible) {
            binding.layoutEditAddedText.isVisible = true
            binding.layoutEditOptions.isVisible = false
            menuItem?.setVisible(false)
            if (!withText.isNullOrBlank()) {
                binding.editAddedText.setText(withText)
                binding.editAddedText.setTextColor(withColor)
                selectedColor = withColor
            }
            // Focuses the text field and opens the keyboard; closing the panel hides the keyboard
            // first.
            binding.editAddedText.showIme()
        } else {
            this.hideKeyboard()
            binding.layoutEditAddedText.isVisible = false
            binding.layoutEditOptions.isVisible = true
            menuItem?.setVisible(true)
        }
    }

    /**
     * Shows the draw panel in place of the main options and hides save until the panel closes.
     */
    private fun setDrawOptionsVisible(visible: Boolean) {
        if (visible) {
            binding.layoutDrawOptions.isVisible = true
            binding.layoutEditOptions.isVisible = false
            menuItem?.setVisible(false)
        } else {
            binding.layoutDrawOptions.isVisible = false
            binding.layoutEditOptions.isVisible = true
            menuItem?.setVisible(true)
        }
    }

    /**
     * Same swap as setDrawOptionsVisible, for the shapes panel.
     */
    private fun setShapeOptionsVisible(visible: Boolean) {
        if (visible) {
            binding.layoutShapeOptions.isVisible = true
            binding.layoutEditOptions.isVisible = false
            menuItem?.setVisible(false)
        } else {
            binding.layoutShapeOptions.isVisible = false
            binding.layoutEditOptions.isVisible = true
            menuItem?.setVisible(true)
        }
    }

    /**
     * Rotates by flattening the current edits into a bitmap, turning it 90 degrees clockwise on a
     * background dispatcher and showing that as the new source. The overlay is then cleared so the
     * flattened edits are not drawn twice. Repeated presses turn it further each time, by 90
     * degrees per press.
     */
    private fun saveEditedBitmap() {
        binding.groupProgress.isVisible = true
        disableEditControls()
        photoEditor.saveAsBitmap(
            object : OnSaveBitmap {
                override fun onBitmapReady(bitmap: Bitmap) {
                    lifecycleScope.launch {
                        // The filter flag in createBitmap smooths the resample; a 100x50 image
                        // comes out 50x100.
                        val rotated = withContext(Dispatchers.Default) {
                            bitmap?.let {
                                Bitmap.createBitmap(
                                    it, 0, 0, it.width, it.height,
                                    Matrix().apply { postRotate(90f) }, true
                                )
                            }
                        }
                        if (rotated != null) {
                            binding.photoEditorView.source.setImageBitmap(rotated)
                        }
                        binding.groupProgress.isVisible = false
                        // Clearing after the source swap leaves only the flattened pixels, with
                        // nothing overlaid on top.
                        photoEditor.clearAllViews()
                        enableEditControls()
                    }
                }

                // Restores the progress group and controls after an error, and anchors the
                // snackbar above the editor tools so it does not cover them.
                fun onFailure(e: Exception?) {
                    binding.groupProgress.isVisible = false
                    val root = binding.root
                    val message = root.resources.getString(R.string.image_editor_edit_failed)
                    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_LONG)
                    snackbar.setBackgroundTint(root.resources.getColor(DesignR.color.snackbar_error_background))
                    snackbar.setActionTextColor(root.resources.getColor(DesignR.color.snackbar_action_text))
                    (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.maxLines = 5
                    snackbar.anchorView = binding.layoutEditorTools
                    snackbar.show()
                    enableEditControls()
                }
            }
        )
    }

    /**
     * Writes the current canvas to resultPath as JPEG at quality 85, then hands the path back to
     * the caller and closes.
     */
    @SuppressLint("MissingPermission")
    private fun saveAndReturnResult() {
        loadingDialog?.show()
        val options: SaveSettings = SaveSettings.Builder()
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .setCompressQuality(85).build()
        photoEditor.saveAsFile(
            resultPath, options,
            object : PhotoEditor.OnSaveListener {
                override fun onFailure(exception: Exception) {
                    loadingDialog?.dismiss()
                    ToastUtils.showError(
                        applicationContext,
                        resources.getString(R.string.image_editor_save_failed),
                        Toast.LENGTH_SHORT
                    )
                }

                override fun onSuccess(imagePath: String) {
                    loadingDialog?.dismiss()
                    // When the result overwrote the downloaded copy, clearing tempPath stops
                    // onStop from deleting the returned file.
                    if (useSourcePathForSaving) tempPath = null
                    setResult(
                        RESULT_OK,
                        Intent().apply {
                            // FILE_PATH is the path the editor reports, and FILE_NAME is the
                            // possibly renamed name, which may be null.
                            putExtra("FILE_PATH", imagePath)
                            putExtra("FILE_NAME", fileName)
                        }
                    )
                    finish()
                }
            }
        )
    }

    /**
     * The loading dialog is built before checkIfPathIsUrl, because both the download and the
     * decode show it.
     */
    private fun initViews() {
        loadingDialog = LoadingDialog.Builder(this)
            .setMessage(R.string.image_editor_loading_message)
            .setCancelable(false)
            .setTitle(R.string.image_editor_loading_title)
            .setIndeterminate(true, 0)
            .build()
        setSupportActionBar(binding.toolbar)
        // The toolbar was set as the action bar just above, so supportActionBar is present here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.layoutEditorTools.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.layoutDrawOptions.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.layoutShapeOptions.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        imagePath = intent.getStringExtra("IMAGE_PATH")
        fileName = intent.getStringExtra("FILE_NAME")
        // Starts loading before the file-name header is filled in; that header code only reads
        // fileName.
        checkIfPathIsUrl()
        binding.layoutFileName.isVisible = !fileName.isNullOrBlank()
        if (!fileName.isNullOrBlank()) {
            // File name without its extension
            val nameWithoutExtension = fileName!!.substringBeforeLast(".")
            binding.textFileName.text = nameWithoutExtension
            supportActionBar?.title = ""
            binding.layoutFileName.isVisible = true
        } else {
            supportActionBar?.title = getString(R.string.image_editor_title)
            binding.layoutFileName.isVisible = false
        }
    }

    /**
     * Handles every tool tap in one place. Except for renaming, taps are ignored until photoEditor
     * exists, which also covers a failed download.
     */
    override fun onClick(v: View?) {
        if (v?.id != R.id.iconEditFileName && v?.id != R.id.textFileName && !::photoEditor.isInitialized) return
        when (v?.id) {
            // The rename dialog edits only the base name; the old extension is shown as a fixed
            // suffix and added back. For example, "photo.jpg" shows "photo", and entering "site"
            // stores "site.jpg".
            R.id.iconEditFileName, R.id.textFileName -> {
                val viewBinding = InputBinding.inflate(layoutInflater)
                if (!fileName.isNullOrBlank()) {
                    viewBinding.editText.setText(fileName!!.substringBeforeLast("."))
                }
                // With no dot, substringAfterLast returns the empty default, so the new name is
                // stored with no extension.
                val extension = fileName?.substringAfterLast(".", "")
                if (!extension.isNullOrBlank()) {
                    viewBinding.inputLayout.suffixText = ".$extension"
                }
                MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.image_editor_rename_title))
                    .setView(viewBinding.root)
                    .setCancelable(false)
                    .setPositiveButton(R.string.image_editor_done) { dialog, _ ->
                        if (!viewBinding.editText.text.toString().isBlank()) {
                            fileName = if (extension.isNullOrBlank()) "${viewBinding.editText.text}" else "${viewBinding.editText.text}.$extension"
                            binding.textFileName.text = viewBinding.editText.text.toString()
                            dialog.dismiss()
                        } else {
                            ToastUtils.showError(
                                applicationContext,
                                getString(R.string.image_editor_file_name_empty),
                                Toast.LENGTH_SHORT
                            )
                        }
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
            }

            R.id.iconDraw, R.id.textDraw -> {
                analyticsService.track("image_editor_action") { put("action", "draw") }
                setDrawOptionsVisible(true)
                // Opening the draw panel always starts in brush mode with the default colour and
                // size.
                showBrushOptions()
            }

            R.id.iconRotate, R.id.textRotate -> {
                analyticsService.track("image_editor_action") { put("action", "rotate") }
                // Rotate goes through saveEditedBitmap, which flattens all pending edits first.
                saveEditedBitmap()
            }

            R.id.iconAddText, R.id.textAddText -> {
                analyticsService.track("image_editor_action") { put("action", "text") }
                // A fresh entry clears the field and resets selectedColor before opening the
                // panel.
                editingExistingText = false
                binding.editAddedText.setText("")
                selectedColor = -1
                binding.editAddedText.setTextColor(selectedColor)
                setAddedTextVisible(true)
            }

            R.id.btnDoneText -> {
                // Blank text is rejected with a warning and the panel stays open.
                binding.editAddedText.text.toString().also {
                    if (it.isNotBlank()) {
                        // An edit replaces the text of editedView when one is set; otherwise new
                        // text is added to the canvas.
                        if (editingExistingText) { // if it is editing an existing one
                            if (editedView != null) {
                                photoEditor.editText(editedView!!, it, selectedColor)
                            }
                        } else {
                            photoEditor.addText(it, selectedColor)
                        }
                        editingExistingText = false
                        binding.editAddedText.setText("")
                        setAddedTextVisible(false)
                    } else {
                        ToastUtils.showWarning(
                            applicationContext,
                            getString(R.string.image_editor_text_empty),
                            Toast.LENGTH_SHORT
                        )
                    }
                }
            }

            R.id.btnCancelText -> {
                editingExistingText = false
                binding.editAddedText.setText("")
                selectedColor = -1
                binding.editAddedText.setTextColor(selectedColor)
                setAddedTextVisible(false)
            }

            // Restores the first decoded image and drops all overlays, which undoes every rotate
            // and applied stroke; it does nothing when decoding failed.
            R.id.iconReset, R.id.textReset -> {
                bitmap?.let {
                    binding.photoEditorView.source.setImageBitmap(it)
                    photoEditor.clearAllViews()
                }
            }

            R.id.iconShapeRectangle, R.id.textShapeRectangle -> {
                analyticsService.track("image_editor_shape_action") { put("shape", "rectangle") }
                showRectangleShapeOptions()
            }

            R.id.iconShapeOval, R.id.textShapeOval -> {
                analyticsService.track("image_editor_shape_action") { put("shape", "oval") }
                showOvalShapeOptions()
            }

            R.id.iconShapeArrow, R.id.textShapeArrow -> {
                analyticsService.track("image_editor_shape_action") { put("shape", "arrow") }
                showArrowShapeOptions()
            }

            R.id.iconBrush, R.id.textBrush -> showBrushOptions()
            // The eraser button switches the editor to erasing through hideTextOptions.
            R.id.iconEraser, R.id.textEraser -> hideTextOptions()

            // The draw and shapes panels share one undo, which acts on photoEditor's own history.
            R.id.iconUndo, R.id.textUndo, R.id.iconShapeUndo, R.id.textShapeUndo -> {
                photoEditor.undo()
            }

            // Closing without applying stops drawing and clears the overlay, which drops unapplied
            // strokes along with any other added views.
            R.id.iconCloseDraw -> {
                photoEditor.setBrushDrawingMode(false)
                photoEditor.clearAllViews()
                setDrawOptionsVisible(false)
            }

            R.id.iconCloseShapes -> {
                photoEditor.setBrushDrawingMode(false)
                photoEditor.clearAllViews()
                setShapeOptionsVisible(false)
            }

            // Apply flattens the strokes into the displayed source, then clears the overlay and
            // returns to the main options. The same sequence runs for shapes below.
            R.id.iconApplyDraw -> {
                disableEditControls()
                binding.groupProgress.isVisible = true
                photoEditor.setBrushDrawingMode(false)
                photoEditor.saveAsBitmap(
                    object : OnSaveBitmap {
                        override fun onBitmapReady(bitmap: Bitmap) {
                            bitmap?.let {
                                binding.photoEditorView.source.setImageBitmap(it)
                            }
                            binding.groupProgress.isVisible = false
                            photoEditor.clearAllViews()
                            enableEditControls()
                            setDrawOptionsVisible(false)
                        }

                        fun onFailure(e: Exception?) {
                            binding.groupProgress.isVisible = false
                            enableEditControls()
                            setDrawOptionsVisible(false)
                        }
                    }
                )
            }

            R.id.iconApplyShapes -> {
                disableEditControls()
                binding.groupProgress.isVisible = true
                photoEditor.setBrushDrawingMode(false)
                photoEditor.saveAsBitmap(
                    object : OnSaveBitmap {
                        override fun onBitmapReady(bitmap: Bitmap) {
                            bitmap?.let {
                                binding.photoEditorView.source.setImageBitmap(it)
                            }
                            binding.groupProgress.isVisible = false
                            photoEditor.clearAllViews()
                            enableEditControls()
                            setShapeOptionsVisible(false)
                        }

                        fun onFailure(e: Exception?) {
                            binding.groupProgress.isVisible = false
                            enableEditControls()
                            setShapeOptionsVisible(false)
                        }
                    }
                )
            }

            // Opening the shapes panel always preselects the rectangle.
            R.id.iconShapes, R.id.textShapes -> {
                analyticsService.track("image_editor_action") { put("action", "shape") }
                setShapeOptionsVisible(true)
                showRectangleShapeOptions()
            }
        }
    }

    /**
     * Enters rectangle drawing, resets the shape colour and size pickers, and highlights only the
     * rectangle tool. Setting the pickers' progress can fire their listeners, which write the
     * colour and size into shapeBuilder.
     */
    private fun showRectangleShapeOptions() {
        photoEditor.setBrushDrawingMode(true)
        binding.shapeColorSeekBar.setProgress(50)
        binding.shapeSizeSeekBar.setProgress(6)
        binding.textShapeColor.isVisible = true
        binding.shapeColorSeekBar.isVisible = true
        binding.shapeTextSize.isVisible = true
        binding.shapeSizeSeekBar.isVisible = true
        photoEditor.setShape(shapeBuilder.withShapeType(ShapeType.Rectangle))
        binding.textShapeRectangle.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
        binding.iconShapeRectangle.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
        binding.textShapeOval.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.iconShapeOval.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.textShapeArrow.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.iconShapeArrow.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
    }

    /**
     * Same as showRectangleShapeOptions, with the oval selected and highlighted.
     */
    private fun showOvalShapeOptions() {
        photoEditor.setBrushDrawingMode(true)
        binding.shapeColorSeekBar.setProgress(50)
        binding.shapeSizeSeekBar.setProgress(6)
        binding.textShapeColor.isVisible = true
        binding.shapeColorSeekBar.isVisible = true
        binding.shapeTextSize.isVisible = true
        binding.shapeSizeSeekBar.isVisible = true
        photoEditor.setShape(shapeBuilder.withShapeType(ShapeType.Oval))
        binding.textShapeOval.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
        binding.iconShapeOval.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
        binding.textShapeRectangle.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.iconShapeRectangle.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.textShapeArrow.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.iconShapeArrow.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
    }

    /**
     * Same as showRectangleShapeOptions, with an arrow selected and highlighted; a new Arrow type
     * is built on each call.
     */
    private fun showArrowShapeOptions() {
        photoEditor.setBrushDrawingMode(true)
        binding.shapeColorSeekBar.setProgress(50)
        binding.shapeSizeSeekBar.setProgress(6)
        binding.textShapeColor.isVisible = true
        binding.shapeColorSeekBar.isVisible = true
        binding.shapeTextSize.isVisible = true
        binding.shapeSizeSeekBar.isVisible = true
        photoEditor.setShape(shapeBuilder.withShapeType(ShapeType.Arrow()))
        binding.textShapeArrow.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
        binding.iconShapeArrow.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
        binding.textShapeRectangle.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.iconShapeRectangle.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.textShapeOval.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.iconShapeOval.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
    }

    /**
     * Enters brush mode in the draw panel, resets the brush colour and size pickers, shows them,
     * and highlights brush over eraser.
     */
    private fun showBrushOptions() {
        photoEditor.setBrushDrawingMode(true)
        binding.colorSeekBar.setProgress(50)
        binding.sizeSeekBar.setProgress(6)
        binding.textColor.isVisible = true
        binding.colorSeekBar.isVisible = true
        binding.textSize.isVisible = true
        binding.sizeSeekBar.isVisible = true
        photoEditor.setShape(shapeBuilder.withShapeType(ShapeType.Brush))
        binding.textBrush.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
        binding.iconBrush.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
        binding.textEraser.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.iconEraser.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
    }

    /**
     * Switches the draw panel to the eraser; the colour and size pickers are hidden because they
     * have no effect there, and eraser is highlighted instead of brush.
     */
    private fun hideTextOptions() {
        photoEditor.setBrushDrawingMode(false)
        photoEditor.brushEraser()
        binding.textColor.isVisible = false
        binding.colorSeekBar.isVisible = false
        binding.textSize.isVisible = false
        binding.sizeSeekBar.isVisible = false
        binding.textBrush.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.iconBrush.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_unselected
            )
        )
        binding.textEraser.setTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
        binding.iconEraser.setColorFilter(
            ContextCompat.getColor(
                applicationContext,
                R.color.editor_tool_selected
            )
        )
    }

    /**
     * Routes every tool button to onClick and wires the pickers. Brush and shape pickers both
     * write into the shared shapeBuilder, so a colour or size chosen in one mode stays set when
     * the other opens.
     */
    private fun setupListeners() {
        binding.iconEditFileName.setOnClickListener(this)
        binding.textFileName.setOnClickListener(this)
        binding.iconDraw.setOnClickListener(this)
        binding.textDraw.setOnClickListener(this)
        binding.iconRotate.setOnClickListener(this)
        binding.textRotate.setOnClickListener(this)
        binding.iconAddText.setOnClickListener(this)
        binding.textAddText.setOnClickListener(this)
        binding.iconShapes.setOnClickListener(this)
        binding.textShapes.setOnClickListener(this)
        binding.iconShapeRectangle.setOnClickListener(this)
        binding.textShapeRectangle.setOnClickListener(this)
        binding.iconShapeOval.setOnClickListener(this)
        binding.textShapeOval.setOnClickListener(this)
        binding.iconShapeArrow.setOnClickListener(this)
        binding.textShapeArrow.setOnClickListener(this)
        binding.iconReset.setOnClickListener(this)
        binding.textReset.setOnClickListener(this)
        binding.iconBrush.setOnClickListener(this)
        binding.textBrush.setOnClickListener(this)
        binding.iconEraser.setOnClickListener(this)
        binding.textEraser.setOnClickListener(this)
        binding.iconUndo.setOnClickListener(this)
        binding.textUndo.setOnClickListener(this)
        binding.iconApplyDraw.setOnClickListener(this)
        binding.iconCloseDraw.setOnClickListener(this)
        binding.iconShapeUndo.setOnClickListener(this)
        binding.textShapeUndo.setOnClickListener(this)
        binding.iconApplyShapes.setOnClickListener(this)
        binding.iconCloseShapes.setOnClickListener(this)
        binding.btnDoneText.setOnClickListener(this)
        binding.btnCancelText.setOnClickListener(this)
        binding.colorSeekBar.addListener(
            object : SeekColorPicker.ColorChangeListener {
                // Every colour change is sent to the editor at once, whether it comes from the
                // user or from code.
                override fun onColorChanged(seekColorPicker: SeekColorPicker?, color: Int, fromUser: Boolean) {
                    photoEditor.setShape(shapeBuilder.withShapeColor(color))
                }

                override fun onTrackingStarted(seekColorPicker: SeekColorPicker?) {
                }

                override fun onTrackingStopped(seekColorPicker: SeekColorPicker?) {
                }
            }
        )
        binding.sizeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Size never goes below 6
                    if (progress > 6) {
                        photoEditor.setShape(shapeBuilder.withShapeSize(progress.toFloat()))
                    } else {
                        photoEditor.setShape(shapeBuilder.withShapeSize(6f))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            }
        )
        binding.shapeColorSeekBar.addListener(
            object : SeekColorPicker.ColorChangeListener {
                override fun onColorChanged(seekColorPicker: SeekColorPicker?, color: Int, fromUser: Boolean) {
                    photoEditor.setShape(shapeBuilder.withShapeColor(color))
                }

                override fun onTrackingStarted(seekColorPicker: SeekColorPicker?) {
                }

                override fun onTrackingStopped(seekColorPicker: SeekColorPicker?) {
                }
            }
        )
        binding.shapeSizeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Same clamp as the brush size: the shape size never goes below 6.
                    if (progress > 6) {
                        photoEditor.setShape(shapeBuilder.withShapeSize(progress.toFloat()))
                    } else {
                        photoEditor.setShape(shapeBuilder.withShapeSize(6f))
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            }
        )
        binding.addedTextColorSeekBar.addListener(
            object : SeekColorPicker.ColorChangeListener {
                // The text colour only updates selectedColor and the preview; it reaches the
                // canvas when Done is pressed.
                override fun onColorChanged(seekColorPicker: SeekColorPicker?, color: Int, fromUser: Boolean) {
                    selectedColor = color
                    binding.editAddedText.setTextColor(selectedColor)
                }

                override fun onTrackingStarted(seekColorPicker: SeekColorPicker?) {
                }

                override fun onTrackingStopped(seekColorPicker: SeekColorPicker?) {
                }
            }
        )
    }

    override fun getScreenName(): String = "IMAGE_EDITOR"

    override fun shouldTrackScreen(): Boolean {
        return true
    }

    /**
     * While text entry is open, Back just closes it; otherwise leaving needs confirmation, because
     * unsaved edits are lost.
     */
    override fun onBackPressed() {
        if (addingText) {
            setAddedTextVisible(false)
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.image_editor_discard_title)
                .setMessage(R.string.image_editor_discard_message)
                .setPositiveButton(DesignR.string.yes) { _, _ ->
                    super.onBackPressed()
                }
                .setNegativeButton(DesignR.string.no, null)
                .show()
        }
    }

    /**
     * initViews must run before setupListeners, because it builds the loading dialog and starts
     * the load that the tools depend on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setupListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_image_editor, menu)
        // Kept so the panel toggles can hide and show save; its title is replaced with the done
        // string.
        menuItem = menu.findItem(R.id.menuSave)
        menuItem?.title = getString(R.string.image_editor_done)
        return true
    }

    /**
     * Dismissing the loading dialog here keeps its window from outliving the activity; editedView
     * is released as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        editedView = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Save is ignored until the editor exists, so an image that is still loading or failed
            // to download cannot be saved.
            R.id.menuSave -> if (::photoEditor.isInitialized) saveAndReturnResult()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The downloaded copy is removed on every stop, including when the app goes to the background,
     * unless it was saved over and returned as the result.
     * The image stays in memory, and clearing tempPath makes the delete run once.
     */
    override fun onStop() {
        super.onStop()
        // Deleting happens at most once per downloaded copy, since tempPath is cleared straight
        // after.
        if (tempPath != null) {
            tempPath?.run {
                FileUtils.deleteFile(this)
                tempPath = null
            }
        }
    }

    /**
     * Sets the target view for the next text edit in btnDoneText; null clears it.
     */
    fun setEditAddedTextView(view: View?) {
        editedView = view
    }
}
