package app.binding2

import com.google.android.material.switchmaterial.SwitchMaterial
import app.includes.ClickIds

/**
 * Obtain the listener set by [setListener].
 *
 * @see setListener
 */
internal fun getListener(switch: SwitchMaterial): SwitchCheckListener? = findListener(switch)

private fun findListener(swtch: SwitchMaterial) =
    swtch.getTag(ClickIds.checkedChangeListener) as? SwitchCheckListener

// stores the listener as a view tag, or swaps the function of the stored one
fun setListener(swtch: SwitchMaterial, newListener: ((Boolean) -> Unit)?) {
    // The stored listener lives in a view tag, so it survives between calls on the same switch.
    val listener = findListener(swtch)
    when {
        newListener == null && listener == null -> {
            // both undefined, unchanged
        }

        // Detaches the listener from the switch and clears the tag.
        newListener == null -> {
            // clear listener
            swtch.setOnCheckedChangeListener(null)
            swtch.setTag(ClickIds.checkedChangeListener, null)
        }

        listener == null -> {
            // store and add new listener
            val addedListener = SwitchCheckListener(swtch, newListener)
            // The tag is stored before attaching, so setCheckedSilently can find and restore it.
            storeListener(swtch, addedListener)
            swtch.setOnCheckedChangeListener(addedListener)
        }

        else -> {
            // just update the receiver
            listener.setListener(newListener)
        }
    }
}

private fun storeListener(
    swtch: SwitchMaterial,
    addedListener: SwitchCheckListener
) = swtch.setTag(ClickIds.checkedChangeListener, addedListener)

/**
 * Set the checked state without notifying the stored listener.
 *
 * @see setListener
 */
fun SwitchMaterial.setCheckedSilently(newValue: Boolean) {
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
