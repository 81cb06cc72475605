/*
 * Passes button-checked events from a toggle group to a function that can be swapped, and drops an
 * event when both the checked ids and the checked flag match the last event passed on.
 */
package app.binding2

import com.google.android.material.button.MaterialButtonToggleGroup

internal class ToggleGroupCheckListener(
    toggle: MaterialButtonToggleGroup,
    private var listener: (Int, Boolean) -> Unit
) : MaterialButtonToggleGroup.OnButtonCheckedListener {

    // last seen state, used to skip repeated events; starts from the original state
    private var checkedIds: List<Int>? = toggle.checkedButtonIds

    /**
     * Starts true when any button was checked at construction, and false when none was or the id
     * list is null.
     */
    private var checked: Boolean = checkedIds?.isNotEmpty() ?: false

    fun setListener(listener: (Int, Boolean) -> Unit) {
        this.listener = listener
    }

    /* *** MaterialButtonToggleGroup.OnButtonCheckedListener *** */

    override fun onButtonChecked(
        group: MaterialButtonToggleGroup?,
        checkedId: Int,
        isChecked: Boolean
    ) {
        val newCheckedIds = group?.checkedButtonIds
        // Example: a second event with the same ids and the same flag is skipped, while a change
        // in either one is passed on.
        if (checkedIds != newCheckedIds || checked != isChecked) {
            checkedIds = newCheckedIds
            checked = isChecked
            listener(checkedId, isChecked)
        }
    }
}
