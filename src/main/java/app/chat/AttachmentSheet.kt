package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.databinding.SheetAttachmentBinding
import app.includes.ClickIds
import ui.base.BaseBottomSheetDialog

/**
 * Bottom sheet for selecting an attachment source: camera (photo/video), gallery,
 * document, scan or audio. Delivers the user's selection to the registered
 * [PickerCallback].
 */
class AttachmentSheet : BaseBottomSheetDialog(), View.OnClickListener {

    /** Binding for the sheet's layout views. */
    private lateinit var binding: SheetAttachmentBinding
    /**
     * Nullable because it is cleared in onDetach; a selection made with no listener set is dropped
     * silently.
     */
    private var listener: PickerCallback? = null

    override fun prepareDialog(){

    }

    companion object {
        fun create(): AttachmentSheet {
            return AttachmentSheet()
        }
    }

    /** Registers the listener that receives the selected [AttachmentType]. */
    fun setListener(attachmentChooserListener: PickerCallback){
        listener = attachmentChooserListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the returned root is attached by the fragment framework, not
        // here.
        binding = SheetAttachmentBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Icon and label of each of the six sources share this handler; a view left unregistered
        // here is not tappable.
        binding.cameraIcon.setOnClickListener(this)
        binding.videoIcon.setOnClickListener(this)
        binding.videoLabel.setOnClickListener(this)
        binding.galleryIcon.setOnClickListener(this)
        binding.galleryLabel.setOnClickListener(this)
        binding.audioLabel.setOnClickListener(this)
        binding.documentIcon.setOnClickListener(this)
        binding.documentLabel.setOnClickListener(this)
        // Scan
        binding.scanIcon.setOnClickListener(this)
        // Take Picture
        binding.cameraLabel.setOnClickListener(this)
        binding.scanLabel.setOnClickListener(this)
        binding.audioIcon.setOnClickListener(this)
    }

    /**
     * Handles selection of the specific media source.
     */
    override fun onClick(v: View) {
        // The sheet closes on any tap, even one whose id matches no branch below and so notifies
        // nothing.
        dismiss()
        val viewId = v.id
        // Icon and label of the same source map to one AttachmentType.
        when (viewId) {
            // Take Picture
            ClickIds.cameraIcon, ClickIds.cameraLabel -> listener?.onAttachmentPicked(AttachmentType.TAKE_PICTURE)
            // Record Video
            ClickIds.videoIcon, ClickIds.videoLabel -> listener?.onAttachmentPicked(AttachmentType.RECORD_VIDEO)
            // Image
            ClickIds.galleryIcon, ClickIds.galleryLabel -> listener?.onAttachmentPicked(AttachmentType.GALLERY)
            // Document
            ClickIds.documentIcon, ClickIds.documentLabel -> listener?.onAttachmentPicked(AttachmentType.DOCUMENT)
            // Scan
            ClickIds.scanIcon, ClickIds.scanLabel -> listener?.onAttachmentPicked(AttachmentType.SCAN)
            // Audio
            ClickIds.audioIcon, ClickIds.audioLabel -> listener?.onAttachmentPicked(AttachmentType.AUDIO)
        }
    }

    /**
     * Clears the listener when the sheet is detached.
     */
    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the detached sheet from holding the caller; setListener
        // must be called again before reuse.
        listener = null
    }
}
