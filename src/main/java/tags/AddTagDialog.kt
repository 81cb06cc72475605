package tags

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Adds a tag of the module to the given ones; the new list goes to [onTagsAdded]. */
class AddTagDialog(
    private val tags: List<String>,
    private val moduleName: String,
    private val onTagsAdded: (List<String>) -> Unit
) : DialogFragment() {

    constructor() : this(emptyList(), "", {})

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Re-created by the framework, the dialog has lost its tags and their callback, so it closes.
        if (savedInstanceState != null) dismiss()
        val input = EditText(requireContext())
        input.setHint(app.R.string.tagName)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(app.R.string.addTag)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val tag = input.text.toString().trim()
                if (tag.isNotEmpty() && tag !in tags) onTagsAdded(tags + tag)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
