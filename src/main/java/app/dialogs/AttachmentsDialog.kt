/*
 * Shows a bottom sheet whose whole content is a RecyclerView of attachment rows. newInstance
 * copies the attachments into the arguments under "ATTACHMENTS". onCreateView reads them back and
 * wraps each one in an AttachmentItem, together with the host activity as callback and one Glide
 * request manager tied to this fragment.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterItem
import app.chat.FileCallback
import app.property.PropertyAttachment
import app.property.ui.AttachmentItem
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listadapter.DiffableList

/**
 * Lists all attachments of a property; taps on a row go to the host activity's [FileCallback].
 */
class AttachmentsDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing key gives an empty list here, so the sheet opens empty instead of failing.
        val attachments = requireArguments().getParcelableArrayList<PropertyAttachment>("ATTACHMENTS").orEmpty()
        // The host activity must implement FileCallback; otherwise this cast throws a
        // ClassCastException.
        val callback = requireActivity() as FileCallback
        val glide = Glide.with(this)
        val adapter = DiffableList<AdapterItem>()
        attachments.forEach { adapter.add(AttachmentItem(it, callback, glide)) }
        return RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }
    }

    companion object {
        fun newInstance(attachments: List<PropertyAttachment>): AttachmentsDialog {
            return AttachmentsDialog().also {
                // The list is copied into an ArrayList because putParcelableArrayList accepts only
                // an ArrayList.
                it.arguments = Bundle().apply { putParcelableArrayList("ATTACHMENTS", ArrayList(attachments)) }
            }
        }
    }
}
