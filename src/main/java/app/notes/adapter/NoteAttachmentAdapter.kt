/*
 * Renders a note card that shows one attachment: either a legacy single URL string or the first
 * entry of the note's attachment list. bind fills the shared header through the base class and
 * sets the binding variables, then picks a branch. A non-blank legacy URL always wins; otherwise
 * the first list item is used and any others are ignored. Small attachments are loaded into the
 * image view with Glide, while ones over the size threshold show a name-and-size preview instead.
 * Taps go to the ThumbnailCallback: onImageReady with the image view for loaded images, and
 * onFailed with the URL for oversized ones.
 */
package app.notes.adapter

import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.ViewCompat
import app.binding9.CardBinding
import app.chat.ThumbnailCallback
import logging.Logger
import app.note.Note
import app.note.NoteAttachment
import app.prefs.PreferencesHelper
import app.res.LayoutIds
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

class NoteAttachmentAdapter(
    private val note: Note,
    private val glide: RequestManager,
    private val requestOptions: RequestOptions,
    private val imageClickListener: ThumbnailCallback,
    noteRequestClickListener: NoteRequestClickListener,
    preferencesHelper: PreferencesHelper
) : BaseNoteItem<CardBinding>(note, noteRequestClickListener, preferencesHelper) {

    override fun getLayoutId(): Int {
        return LayoutIds.noteAttachment
    }

    override fun bind(viewBinding: CardBinding, position: Int) {
        bindHeader(viewBinding.layoutNoteHeader, position)
        viewBinding.setViewModel(note.createdBy)
        viewBinding.setItem(note)

        // If the legacy attachment (single URL item) is set
        // then prefer to bind using that
        val legacyAttachment = note.attachment
        // A null or blank legacy string falls through to the list. If the list is also null or
        // empty, only the header and binding variables are bound, and the attachment views keep
        // whatever visibility and content they already had.
        if(!legacyAttachment.isNullOrBlank()) {
            Logger.log("Handling legacy")
            bindLegacyAttachment(viewBinding, legacyAttachment, position)
        } else if(note.attachments != null) {
            val attachments = note.attachments
            if(!attachments.isNullOrEmpty()) {
                Logger.log("Handling multi attachments ${note.attachments!![0].attachment}")
                val noteAttachment = attachments[0]
                bindAttachment(viewBinding, noteAttachment, position)
            }
        }
    }

    private fun bindAttachment(
        viewBinding: CardBinding,
        noteAttachment: NoteAttachment,
        position: Int
    ) {

        val fileSize = noteAttachment.attachmentSize
        // The size is compared against 5120, then divided by 1024 and labelled MB with truncation,
        // so 7000 takes this branch and displays "6 MB". A null size always takes the image
        // branch.
        if (fileSize != null && fileSize > 5120f) {

            viewBinding.layoutLargeAttachmentPreview.isVisible = true
            viewBinding.imageAttachment.isVisible = false

            viewBinding.subtitleText.text = noteAttachment.attachmentName
            viewBinding.bodyText.text = "${(fileSize / 1024).toInt()} MB"
            // Oversized files are never loaded; a tap reports this card's position and the
            // attachment URL through onFailed, with no view, since nothing was loaded into one.
            viewBinding.layoutLargeAttachmentPreview.setOnClickListener { view ->
                onLargeAttachmentClicked(
                    position,
                    noteAttachment,
                    view
                )
            }

        } else {

            // Both visibilities are set, so the result does not depend on which branch this
            // binding showed before.
            viewBinding.imageAttachment.isVisible = true
            viewBinding.layoutLargeAttachmentPreview.isVisible = false

            val attachment = noteAttachment.attachment

            glide
                .load(attachment)
                .apply(requestOptions)
                .into(viewBinding.imageAttachment)

            // Uses the attachment URL as the transition name, the same string later handed to
            // onImageReady along with this view.
            ViewCompat.setTransitionName(viewBinding.imageAttachment, attachment)
            viewBinding.imageAttachment.setOnClickListener {
                onAttachmentImageClicked(position, noteAttachment, viewBinding, it)
            }

        }
    }

    private fun onLargeAttachmentClicked(
        position: Int,
        noteAttachment: NoteAttachment,
        view: View
    ) {
        imageClickListener.onFailed(position, noteAttachment.attachment)
    }


    private fun onAttachmentImageClicked(
        position: Int,
        noteAttachment: NoteAttachment,
        viewBinding: CardBinding,
        view: View
    ) {
        val url = noteAttachment.attachment
        imageClickListener.onImageReady(position, url, viewBinding.imageAttachment)
    }

    private fun bindLegacyAttachment(
        viewBinding: CardBinding,
        legacyAttachment: String,
        position: Int
    ) {

        // Legacy attachments carry no size, so they always take the image path and hide the
        // large-file preview.
        viewBinding.imageAttachment.isVisible = true
        viewBinding.layoutLargeAttachmentPreview.isVisible = false

        glide
            .load(legacyAttachment)
            .apply(requestOptions)
            .into(viewBinding.imageAttachment)

        ViewCompat.setTransitionName(viewBinding.imageAttachment, legacyAttachment)
        viewBinding.imageAttachment.setOnClickListener {
            onLegacyAttachmentClicked(position, legacyAttachment, viewBinding, it)
        }
    }

    private fun onLegacyAttachmentClicked(
        position: Int,
        legacyAttachment: String,
        viewBinding: CardBinding,
        view: View
    ) {
        imageClickListener.onImageReady(position, legacyAttachment, viewBinding.imageAttachment)
    }
}
