package app.binding2

import android.widget.CompoundButton
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Attached as tag to avoid multiple set/remove of listener when value changes
 */
internal class SwitchCheckListener(
    swtch: SwitchMaterial,
    private var listener: (Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {

    // keep original state
    private var checked: Boolean = swtch.isChecked

    /**
     * Swaps only the callback, so the object attached to the switch stays the same and needs no
     * re-registering.
     */
    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    /* *** CompoundButton.OnCheckedChangeListener *** */

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Called on every checked change, with no filtering against the previous state.
        listener(isChecked)
    }
}
