/*
 * Base list item for one note row, used by adapter diffing and binding. Identity compares noteUid,
 * while content also compares uploadStatus and isPrivate. Subclasses supply the layout and bind(),
 * and call bindHeader() to set up the shared header. The header shows a lock for private notes, an
 * error icon or progress bar while an upload is outstanding, and an options icon for the note's
 * creator.
 */
package app.notes.adapter

import android.view.View
import androidx.appcompat.widget.TooltipCompat
import androidx.databinding.ViewDataBinding
import app.binding9.UserHeaderBaseBinding
import bindingitems.BindingItem
import adapter.AdapterItem2
import app.note.Note
import app.prefs.PreferencesHelper
import app.resources.StringRes
import app.upload2.UploadStatus

abstract class BaseNoteItem<T>(
    private val noteItem: Note,
    private val clickListener: NoteRequestClickListener,
    private val preferencesHelper: PreferencesHelper
) : BindingItem<T>() where T : ViewDataBinding {
    /**
     * The layout id doubles as the view type, so items with the same layout share one view type.
     */
    override fun getViewType(): Int {
        return getLayoutId()
    }

    abstract override fun getLayoutId(): Int

    /**
     * Only changes to noteUid, uploadStatus or isPrivate count as changed content; edits to other
     * note fields do not.
     */
    override fun isContentSame(other: AdapterItem2<*>): Boolean {
        if (other is BaseNoteItem<*>)
            return other.noteItem.noteUid == noteItem.noteUid && other.noteItem.uploadStatus == noteItem.uploadStatus && other.noteItem.isPrivate == noteItem.isPrivate
        return super.isContentSame(other)
    }

    override fun isItemSame(other: AdapterItem2<*>): Boolean {
        if (other is BaseNoteItem<*>)
            return other.noteItem.noteUid == noteItem.noteUid
        return super.isItemSame(other)
    }

    override fun bindViewHolder(viewBinding: T, position: Int) {
        bind(viewBinding, position)
    }

    /**
     * Every branch sets each icon's visibility explicitly, so a recycled header never keeps a
     * previous note's state.
     */
    fun bindHeader(viewBinding: UserHeaderBaseBinding, position: Int) {
        // A null isPrivate is treated like false, and the lock stays hidden.
        noteItem.isPrivate?.apply {
            if (this) {
                viewBinding.imageLock.visibility = View.VISIBLE
                TooltipCompat.setTooltipText(viewBinding.imageLock, viewBinding.root.resources.getString(
                    StringRes.locked))
            } else {
                viewBinding.imageLock.visibility = View.GONE
            }
        } ?: run {
            viewBinding.imageLock.visibility = View.GONE
        }
        noteItem.uploadStatus?.let {
            // An upload counts as outstanding only if it is not SUCCESS and uploadRequestId is
            // above -1. For example, a FAILED status with id -1 falls through to the settled
            // branch and shows the creator's options.
            if (it != UploadStatus.SUCCESS && noteItem.uploadRequestId > -1) {
                // A failed or canceled upload shows an error icon that reopens the note through
                // onNoteOpened. Any other unfinished status shows the progress bar instead.
                if (it == UploadStatus.FAILED || it == UploadStatus.CANCELED) {
                    viewBinding.imageError.visibility = View.VISIBLE
                    viewBinding.progressBar.visibility = View.GONE
                    viewBinding.imageNoteOptions.visibility = View.GONE
                    viewBinding.imageError.setOnClickListener { clickListener.onNoteOpened(noteItem) }
                }  else {
                    viewBinding.progressBar.visibility = View.VISIBLE
                    viewBinding.imageError.visibility = View.GONE
                    viewBinding.imageNoteOptions.visibility = View.GONE
                }
            } else {
                viewBinding.imageError.visibility = View.GONE
                viewBinding.progressBar.visibility = View.GONE
                // Only the note's creator sees the options icon, and tapping it requests deletion.
                if (preferencesHelper.userId.equals(noteItem.createdBy.userUid)) {
                    viewBinding.imageNoteOptions.visibility = View.VISIBLE
                    viewBinding.imageNoteOptions.setOnClickListener { clickListener.onNoteDeleteRequested(noteItem) }
                } else {
                    viewBinding.imageNoteOptions.visibility = View.GONE
                }
            }
        } ?: run {
            // A missing upload status is handled exactly like a settled upload.
            viewBinding.imageError.visibility = View.GONE
            viewBinding.progressBar.visibility = View.GONE
            if (preferencesHelper.userId.equals(noteItem.createdBy.userUid)) {
                viewBinding.imageNoteOptions.visibility = View.VISIBLE
                viewBinding.imageNoteOptions.setOnClickListener { clickListener.onNoteDeleteRequested(noteItem) }
            } else {
                viewBinding.imageNoteOptions.visibility = View.GONE
            }
        }
    }

    abstract override fun bind(viewBinding: T, position: Int)
}
