/*
 * Renders a note as a link-style card whose image, when tapped, passes the note's attachment URL
 * to a LoadCallback through onError. The legacy single URL is preferred; otherwise the first entry
 * of the attachment list is sent, and nothing is sent if neither exists.
 */
package app.notes.adapter

import android.view.View
import app.binding9.NoteImageBindingBase
import app.chat.LoadCallback
import app.note.Note
import app.prefs.PreferencesHelper
import app.res.LayoutIds

class NoteAttachmentLinkAdapter(
    val note: Note,
    private val clickListener: LoadCallback,
    noteRequestClickListener: NoteRequestClickListener,
    preferencesHelper: PreferencesHelper
) : BaseNoteItem<NoteImageBindingBase>(note, noteRequestClickListener, preferencesHelper) {

    override fun getLayoutId(): Int {
        return LayoutIds.noteLink
    }

    override fun bind(viewBinding: NoteImageBindingBase, position: Int) {
        bindHeader(viewBinding.layoutNoteHeader, position)
        viewBinding.setItem(note.createdBy)
        viewBinding.setHeader(note)
        // The URL is looked up from the note at tap time, not captured during bind.
        viewBinding.image.setOnClickListener(this::onHeaderClicked)
    }

    private fun onHeaderClicked(view: View) {
        // Maybe a URL or a array of attachments
        val legacyAttachment = note.attachment
        if(!legacyAttachment.isNullOrBlank()) {
            clickListener.onError(note.attachment)
        } else  if(note.attachments != null) {
            val attachments = note.attachments
            if(!attachments.isNullOrEmpty()) {
                clickListener.onError(note.attachments!![0].attachment)
            }
        }
    }
}
