/*
 * Renders a note card with every attachment laid out in a grid, each shown either as a loaded
 * image or as a large-file link item. On each bind the grid is emptied, then one child layout is
 * inflated per attachment in list order, and each child gets a reassigned view id and a click
 * handler. Image children load through Glide and report taps via onImageReady with the image view;
 * link children report taps via onFailed. Both kinds pass -1 in place of an adapter position.
 */
package app.notes.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.binding9.GridCardBaseBinding
import app.chat.ThumbnailCallback
import logging.Logger
import app.note.Note
import app.note.NoteAttachment
import app.prefs.PreferencesHelper
import app.res.LayoutIds
import app.res.ResourceIds
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

class NoteAttachmentsListAdapter(
    private val note: Note,
    val glide: RequestManager,
    private val requestOptions: RequestOptions,
    private val imageClickListener: ThumbnailCallback,
    noteRequestClickListener: NoteRequestClickListener,
    preferencesHelper: PreferencesHelper
) : BaseNoteItem<GridCardBaseBinding>(note, noteRequestClickListener, preferencesHelper) {

    override fun getLayoutId(): Int {
        return LayoutIds.noteAttachments
    }

    override fun bind(viewBinding: GridCardBaseBinding, position: Int) {
        bindHeader(viewBinding.layoutNoteHeader, position)

        val inflater = LayoutInflater.from(viewBinding.root.context)
        viewBinding.setProfile(note.createdBy)
        viewBinding.setNote(note)

        // Cleanup
        viewBinding.grid.removeAllViews()

        // A null list leaves the grid empty. Ids come from the index, so for index 3 the result is
        // 300 for an image child and 600 for a link child.
        note.attachments?.forEachIndexed { attachmentIdx, attachment ->
            val currentAttachmentId = attachmentIdx * 100
            val currentLinkId = attachmentIdx * 200

            val attachmentFileSizeInKb = attachment.attachmentSize

            // if attachment size is greater than 5MB show link card as attachment
            if (attachmentFileSizeInKb != null && attachmentFileSizeInKb > 5120f) {

                // Inflate the link item into the grid
                // and look up its view by id
                val view = inflater.inflate(LayoutIds.largeAttachmentItem, viewBinding.grid)
                    .findViewById<FrameLayout>(ResourceIds.sectionLink)
                // inflate with a root attaches the child and returns the grid itself, so
                // findViewById searches the whole grid. Changing the id here keeps the next
                // iteration's lookup from finding this child instead of the newly inflated one.
                view.id = currentLinkId
                view.setOnClickListener {
                    onLinkClicked(attachment, it)
                }
            } else {
                // Inflate the image item into the grid
                // and look up its view by id
                val view = inflater.inflate(LayoutIds.imageAttachmentItem, viewBinding.grid)
                    .findViewById<ImageView>(ResourceIds.item_image)
                // This is the same id swap as for link items, so each lookup finds only the
                // freshly inflated image.
                view.id = currentAttachmentId

                glide
                    .load(attachment.attachment)
                    .apply(requestOptions)
                    .into(view)

                Logger.log("Loading attachment: ${attachment.attachment}")
                ViewCompat.setTransitionName(view, attachment.attachment)
                view.setOnClickListener {
                    onImageClicked(attachment, view, it)
                }
            }
        }
    }

    private fun onLinkClicked(
        attachment: NoteAttachment,
        view: View
    ) {
        // Large attachments are not loaded, so only the URL is reported, with -1 as the position.
        imageClickListener.onFailed(-1, attachment.attachment)
    }

    private fun onImageClicked(
        attachment: NoteAttachment,
        view: ImageView,
        dummy: View
    ) {
        // The image view captured at inflation is passed on, not the clicked-view argument; both
        // refer to the same view here.
        imageClickListener.onImageReady(
            -1,
            attachment.attachment,
            view
        )
    }
}
