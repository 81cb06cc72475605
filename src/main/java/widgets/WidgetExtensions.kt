package widgets

import android.widget.CompoundButton
import android.widget.EditText
import com.google.android.material.button.MaterialButtonToggleGroup

/** The group whose check is under way in checkSilently (main thread only), which its onButtonChecked listeners skip. */
private var silenced: MaterialButtonToggleGroup? = null

/** Checks the button without reporting it (nor the button it unchecks) to the listeners added through onButtonChecked. */
fun MaterialButtonToggleGroup.checkSilently(id: Int) {
    if (checkedButtonId == id) return
    silenced = this
    try {
        check(id)
    } finally {
        silenced = null
    }
}

fun MaterialButtonToggleGroup.onButtonChecked(listener: (buttonId: Int, isChecked: Boolean) -> Unit) =
    addOnButtonCheckedListener { group, buttonId, isChecked -> if (group !== silenced) listener(buttonId, isChecked) }

fun CompoundButton.onCheckedChanged(listener: (Boolean) -> Unit) =
    setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }

/** Sets the text only when it differs, so the cursor and the user's typing stay. */
fun EditText.setTextIfChanged(value: String?) {
    if (text.toString() != value.orEmpty()) setText(value)
}
