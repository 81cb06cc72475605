/*
 * Shows a full-screen dialog that previews an image read from a local file path, with cancel and
 * confirm buttons that report back through the supplied callbacks. onCreate inflates the binding
 * first, and loadImage and bindClickListeners both read it, so they must run after inflation.
 * Either button dismisses the dialog before notifying the callback.
 */
package imagepreview

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.callbacks.ActionCallbacks
import previewresources.ViewIds
import previewbindings.DialogImagePreviewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import ui.base.BaseDialog
import java.io.File

class ImagePreviewDialog(context: Context, private val filePath: String, private val callback: ActionCallbacks) : BaseDialog(context),
    View.OnClickListener {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogImagePreviewBinding

    private fun loadImage() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

        val file = File(filePath)
        // Glide decodes the file off the main thread and sets the drawable once it is ready.
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(file)

        requestBuilder.into(binding.ivPreview)
    }

    private fun bindClickListeners() {
        binding.btnCancel.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
    }

    /**
     * Dismissal runs before the callback, so the callback sees the dialog already closing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            ViewIds.btnCancel -> {
                dismiss()
                callback.onCancel()
            }

            ViewIds.btnConfirm -> {
                dismiss()
                callback.onConfirm()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or the window throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        binding = DialogImagePreviewBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)

        loadImage()

        bindClickListeners()
    }
}
