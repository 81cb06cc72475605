package extensions

import base.LoadState
import co.zuper.android.view.DefaultStatesView
import com.google.android.material.textfield.TextInputLayout

/** The field's error goes as soon as its text changes. */
fun TextInputLayout.clearErrorOnChange() = clearErrorOnInput()

/** The field's error goes when the field takes the focus. */
fun TextInputLayout.clearErrorOnFocus() {
    editText?.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) error = null }
}

/** Shows the loading, error and offline views, or the content. */
fun DefaultStatesView.render(state: LoadState) = setState(
    when (state) {
        is LoadState.Loading -> DefaultStatesView.State.LOADING
        is LoadState.Offline -> DefaultStatesView.State.OFFLINE
        is LoadState.Error -> DefaultStatesView.State.ERROR
        is LoadState.Success -> DefaultStatesView.State.SUCCESS
    }
)
