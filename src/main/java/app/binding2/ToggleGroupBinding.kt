package app.binding2

import com.google.android.material.button.MaterialButtonToggleGroup
import app.includes.ClickIds

/**
 * Obtain the listener set by [setListener].
 *
 * @see setListener
 */
internal fun getListener(group: MaterialButtonToggleGroup): ToggleGroupCheckListener? = findListener(group)

private fun findListener(group: MaterialButtonToggleGroup) =
    group.getTag(ClickIds.buttonCheckedListener) as? ToggleGroupCheckListener

// stores the listener as a view tag, or swaps the function of the stored one
fun setListener(
    toggleBtnGroup: MaterialButtonToggleGroup,
    newListener: ((Int, Boolean) -> Unit)?
) {
    // The stored listener lives in a view tag, so it survives between calls on the same group.
    val listener = findListener(toggleBtnGroup)
    when {
        newListener == null && listener == null -> {
            // both undefined, unchanged
        }

        // Removes only the stored button-checked listener from the group and clears the tag.
        newListener == null -> {
            // clear listener
            listener?.let { toggleBtnGroup.removeOnButtonCheckedListener(it) }
            toggleBtnGroup.setTag(ClickIds.buttonCheckedListener, null)
        }

        listener == null -> {
            // store and add new listener
            val addedListener = ToggleGroupCheckListener(toggleBtnGroup, newListener)
            // The tag is stored first, so getListener and checkButton find this listener from then
            // on.
            storeListener(toggleBtnGroup, addedListener)
            toggleBtnGroup.addOnButtonCheckedListener(addedListener)
        }

        else -> {
            // just update the receiver
            listener.setListener(newListener)
        }
    }
}

private fun storeListener(
    group: MaterialButtonToggleGroup,
    addedListener: ToggleGroupCheckListener
) = group.setTag(ClickIds.buttonCheckedListener, addedListener)

/**
 * Check a button without notifying the stored listener.
 *
 * @see setListener
 */
fun MaterialButtonToggleGroup.checkButton(checked: Int) {
    // Clearing removes every button-checked listener, but only the stored one is added back
    // afterwards.
    val listener = getListener(this)
    if (listener != null) {
        // detach listener so the change is not reported
        this.clearOnButtonCheckedListeners()
    }

    // No listener is attached at this point, so this selection change does not reach the stored
    // callback.
    check(checked)

    if (listener != null) {
        // restore listener
        addOnButtonCheckedListener(listener)
    }
}
