/*
 * Note row using the download layout: it binds the shared header, the creator and the note.
 * Tapping the subtitle hands the note's attachment to the download callback.
 */
package app.notes.adapter

import app.binding9.NoteBindingBase
import app.chat.ResultCallback
import app.note.Note
import app.prefs.PreferencesHelper
import app.resources.LayoutIds

class NoteDownloadItem(
    val note: Note,
    private val downloadListener: ResultCallback,
    noteRequestClickListener: NoteRequestClickListener,
    preferencesHelper: PreferencesHelper
) : BaseNoteItem<NoteBindingBase>(note, noteRequestClickListener, preferencesHelper) {
    override fun getLayoutId(): Int {
        return LayoutIds.NOTE_DOWNLOAD
    }

    override fun bind(viewBinding: NoteBindingBase, position: Int) {
        bindHeader(viewBinding.layoutNoteHeader, position)
        viewBinding.setItem(note.createdBy)
        viewBinding.setHeader(note)
        viewBinding.subtitle.setOnClickListener {
            // The single attachment field wins when non-blank; otherwise the first entry of
            // attachments is used. With neither present, the tap does nothing.
            if (!note.attachment.isNullOrBlank()) {
                downloadListener.onResult(note.attachment)
            } else if (note.attachments != null && note.attachments!!.isNotEmpty()) {
                downloadListener.onResult(note.attachments!![0].attachment)
            }
        }
    }
}
