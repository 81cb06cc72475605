package app.binding2

import com.google.android.material.checkbox.MaterialCheckBox
import app.includes.ClickIds

/**
 * Obtain the listener set by [setListener].
 *
 * @see setListener
 */
internal fun getListener(checkBox: MaterialCheckBox): CheckBoxCheckListener? = findListener(checkBox)

private fun findListener(checkBox: MaterialCheckBox) =
    checkBox.getTag(ClickIds.checkedChangeListener) as? CheckBoxCheckListener

// stores the listener as a view tag, or swaps the function of the stored one
fun setListener(checkBox: MaterialCheckBox, newListener: ((Boolean) -> Unit)?) {
    // The stored listener lives in a view tag, so it survives between calls on the same box.
    val listener = findListener(checkBox)
    when {
        newListener == null && listener == null -> {
            // both undefined, unchanged
        }

        // Detaches the listener from the box and clears the stored tag.
        newListener == null -> {
            // clear listener
            checkBox.setOnCheckedChangeListener(null)
            checkBox.setTag(ClickIds.checkedChangeListener, null)
        }

        listener == null -> {
            // store and add new listener
            val addedListener = CheckBoxCheckListener(checkBox, newListener)
            // The tag is stored before attaching, so setCheckedSilently can find and restore it.
            storeListener(checkBox, addedListener)
            checkBox.setOnCheckedChangeListener(addedListener)
        }

        else -> {
            // just update the receiver
            listener.setListener(newListener)
        }
    }
}

private fun storeListener(
    checkBox: MaterialCheckBox,
    addedListener: CheckBoxCheckListener
) = checkBox.setTag(ClickIds.checkedChangeListener, addedListener)

/**
 * Set the checked state without notifying the stored listener.
 *
 * @see setListener
 */
fun MaterialCheckBox.setCheckedSilently(newValue: Boolean) {
    // Nothing is detached or restored when no listener is stored, so the change is reported as
    // usual.
    val listener = getListener(this)
    if (listener != null) {
        // detach listener so the change is not reported
        setOnCheckedChangeListener(null)
    }

    // This change happens while the listener is detached, so the callback does not see it.
    isChecked = newValue

    if (listener != null) {
        // restore listener
        setOnCheckedChangeListener(listener)
    }
}
