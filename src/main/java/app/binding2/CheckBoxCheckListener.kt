/*
 * Adapts a plain function to a check-box check-change listener, passing each new checked state to
 * whichever function was assigned last.
 */
package app.binding2

import android.widget.CompoundButton
import com.google.android.material.checkbox.MaterialCheckBox

internal class CheckBoxCheckListener(
    box: MaterialCheckBox,
    private var listener: (Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {

    // keep original state
    private var checked: Boolean = box.isChecked

    /**
     * Swaps the forwarded function while this same object stays registered on the box.
     */
    fun setListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    /* *** CompoundButton.OnCheckedChangeListener *** */

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        listener(isChecked)
    }
}
