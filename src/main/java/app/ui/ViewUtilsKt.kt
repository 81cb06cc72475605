/*
 * Holds view and context helpers: finding the hosting activity, toggling visibility and the
 * keyboard, and replacing a container's single content view.
 */
package app.ui

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Might return null for eg. Service contexts. Note that this also looks for activity context in
 * base contexts.
 */
val Context.activity: AppCompatActivity?
    get() = when (this) {
        is ContextWrapper ->
            if (this is AppCompatActivity) {
                this
            } else {
                // Unwraps wrapper contexts recursively until it reaches an AppCompatActivity or a
                // context that isn't a wrapper.
                this.baseContext.activity
            }
        else -> null
    }

/**
 * The getter reports false for both INVISIBLE and GONE.
 */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // Hidden views become GONE rather than INVISIBLE, so they take no layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

/**
 * Show/hide keyboard right now.
 */
fun View.toggleKeyboardVisibility() {
    val imm = context.inputMethodManager
    // Shows the keyboard implicitly if it is hidden, and hides it only when it was shown
    // implicitly.
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun ViewGroup.setContentAndUpdateVisibility(v: View?, preprocess: (() -> Unit)? = null) {
    // Any previous children are cleared, so the container holds only v.
    removeAllViews()
    when (v) {
        null -> {
            visibility = View.GONE
        }
        else -> {
            (v.parent as? ViewGroup)?.run {
                // The view is detached from its current parent first, because addView rejects a
                // view that still has a parent.
                removeView(v)
            }
            // Runs after the detach and before v is added.
            preprocess?.invoke()
            addView(v)
            visibility = View.VISIBLE
        }
    }
}
