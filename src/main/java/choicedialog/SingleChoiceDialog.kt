/*
 * Builds the dialog from the SelectionItem list, with each choice labeled by name, and forwards a
 * pick to the listener set before show.
 */
package choicedialog

import android.app.Activity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** A titled list of choices; picking one reports its position and item and closes the dialog. */
class SingleChoiceDialog(private val activity: Activity, private val items: List<SelectionItem>, private val title: String) {
    private var listener: ((Int, SelectionItem) -> Unit)? = null

    fun setOnItemSelectedListener(listener: (position: Int, item: SelectionItem) -> Unit) {
        this.listener = listener
    }

    fun show() {
        // indexOfFirst gives -1 when nothing is selected, which leaves all choices unchecked; the
        // listener gets the item's position field, not its list index.
        MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setSingleChoiceItems(items.map { it.name }.toTypedArray(), items.indexOfFirst { it.isSelected }) { dialog, which ->
                listener?.invoke(items[which].position, items[which])
                dialog.dismiss()
            }
            .show()
    }
}
