package app.binding2

import android.text.Selection
import android.widget.EditText
import app.includes.ClickIds

/**
 * @see setTextPreservingSelection
 */
internal fun getWatcher(text: EditText): TextChangeWatcher? = findWatcher(text)

/**
 * Both ends are -1 when the sequence has no selection spans, as with a plain String.
 */
private fun selectionOf(sequence: CharSequence) =
    IntRange(Selection.getSelectionStart(sequence), Selection.getSelectionEnd(sequence))

private val EMPTY_SELECTION = IntRange(-1, -1)

private fun findWatcher(text: EditText) = text.getTag(ClickIds.textChangeWatcher) as? TextChangeWatcher

/**
 * Replaces the text in place while the stored watcher is detached,
 * then applies the selection carried by [sequence], if any.
 */
fun setTextPreservingSelection(text: EditText, sequence: CharSequence?) {
    // The watcher stays attached on this path, so clearing the text is reported.
    if (sequence == null) text.setText("")
    else {
        val watcher = getWatcher(text)
        // detach watcher so the change is not reported
        watcher?.let { text.removeTextChangedListener(it) }
        // attempt to apply without full refresh

        val editable = text.editableText
        if (editable == null) {
            text.setText(sequence)
        } else {
            // Replacing inside the existing Editable keeps the same buffer instead of installing a
            // new one.
            editable.replace(0, editable.length, sequence)
        }

        // Skipped when no selection is carried. For example, the range 2..5 becomes
        // setSelection(2, 5).
        selectionOf(sequence)
            .takeIf { it != EMPTY_SELECTION }
            ?.also {
                // manually set selection after refresh
                text.setSelection(it.first, it.last)
            }
        // reapply watcher
        watcher?.let { text.addTextChangedListener(it) }
    }
}
