package extensions

import android.text.Editable
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import co.zuper.android.view.DefaultStatesView
import com.google.android.material.textfield.TextInputLayout
import ui.base.PageState

/** A tap on a field's end icon. */
fun interface OnEndIconClickListener {
    fun onEndIconClick()
}

fun TextInputLayout.setOnEndIconClick(listener: OnEndIconClickListener) =
    setEndIconOnClickListener { listener.onEndIconClick() }

/** The field's error goes as soon as the user types. */
fun TextInputLayout.clearErrorOnInput() {
    editText?.doAfterTextChanged { error = null }
}

/** Drops the required marker that markRequired added to the hint. */
fun TextInputLayout.unmarkRequired() {
    hint = hint?.toString()?.removeSuffix(" (*)")
}

fun TextView.appendRequiredMark() {
    if (!text.endsWith(" *")) text = "$text *"
}

fun Editable?.textOrEmpty(): String = this?.toString().orEmpty()

/** Shows the page state: loading, empty, offline and error views, or the content. */
fun DefaultStatesView.bindLceState(state: PageState) = setState(
    when (state) {
        is PageState.Loading -> DefaultStatesView.State.LOADING
        is PageState.Empty -> DefaultStatesView.State.EMPTY
        is PageState.OfflineError -> DefaultStatesView.State.OFFLINE
        is PageState.Error -> DefaultStatesView.State.ERROR
        else -> DefaultStatesView.State.SUCCESS
    }
)
