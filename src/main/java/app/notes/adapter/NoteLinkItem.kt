/*
 * Note row using the link layout: it binds the shared header, the creator's profile and the note.
 * The share button passes the note's attachment to the load callback.
 */
package app.notes.adapter

import app.binding9.ProfileCardBaseBinding
import app.chat.LoadCallback
import app.note.Note
import app.prefs.PreferencesHelper
import app.resources.LayoutIds

class NoteLinkItem(val note: Note, private val clickListener: LoadCallback, noteRequestClickListener: NoteRequestClickListener, preferencesHelper: PreferencesHelper) : BaseNoteItem<ProfileCardBaseBinding>(note, noteRequestClickListener, preferencesHelper) {
    override fun getLayoutId(): Int {
        return LayoutIds.NOTE_LINK
    }

    override fun bind(viewBinding: ProfileCardBaseBinding, position: Int) {
        bindHeader(viewBinding.layoutNoteHeader, position)
        viewBinding.setProfile(note.createdBy)
        viewBinding.setNote(note)
        viewBinding.shareButton.setOnClickListener {
            // A non-blank attachment is preferred, falling back to the first element of
            // attachments. If both are empty or absent, the click is ignored.
            if (!note.attachment.isNullOrBlank()) {
                clickListener.onSuccess(note.attachment)
            } else if (note.attachments != null && note.attachments!!.isNotEmpty()) {
                clickListener.onSuccess(note.attachments!![0].attachment)
            }
        }
    }
}
