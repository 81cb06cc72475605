package widgets

import android.widget.CompoundButton
import android.widget.EditText
import com.google.android.material.button.MaterialButtonToggleGroup

/** Checks the button; the caller has taken the group's listeners off beforehand. */
fun MaterialButtonToggleGroup.checkSilently(id: Int) {
    if (checkedButtonId != id) check(id)
}

fun MaterialButtonToggleGroup.onButtonChecked(listener: (buttonId: Int, isChecked: Boolean) -> Unit) =
    addOnButtonCheckedListener { _, buttonId, isChecked -> listener(buttonId, isChecked) }

fun CompoundButton.onCheckedChanged(listener: (Boolean) -> Unit) =
    setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }

/** Sets the text only when it differs, so the cursor and the user's typing stay. */
fun EditText.setTextIfChanged(value: String?) {
    if (text.toString() != value.orEmpty()) setText(value)
}
