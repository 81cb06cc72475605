package textinput

import android.widget.EditText

/** Sets the text only when it differs, so typing isn't undone by the state it causes; the cursor goes to the end. */
fun EditText.updateText(value: String?) {
    val text = value.orEmpty()
    if (this.text?.toString() == text) return
    setText(text)
    setSelection(text.length)
}
