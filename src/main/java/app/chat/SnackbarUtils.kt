@file:JvmName("SnackbarUtils")

package app.chat

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.includes.AppColors
import com.google.android.material.snackbar.Snackbar

/**
 * Extension function to set an action from a string resource on this Snackbar,
 * optionally with an action text color
 *
 * @param actionRes the identifier of the new action string resource.
 * @param actionColor the action text color int resource id or null if no color should be set.
 * @param listener callback to be invoked when the action is clicked.
 *
 * @see Snackbar.setAction
 */
 inline fun Snackbar.setActionRes(
    @StringRes actionRes: Int,
    @ColorRes actionColor: Int? = null,
    noinline listener: (View) -> Unit
) {
    // Resolves the string through the Snackbar view's resources, then uses the three-argument
    // overload below.
    setAction(view.resources.getString(actionRes), actionColor, listener)
}

/**
 * Extension function to set an action on this Snackbar, optionally with an
 * action text color
 *
 * @param action the action string to be displayed.
 * @param actionColor the action text color int resource id or null if no color should be set.
 * @param listener callback to be invoked when the action is clicked.
 *
 * @see Snackbar.setAction
 */
 fun Snackbar.setAction(
    action: String,
    @ColorRes actionColor: Int?,
    listener: (View) -> Unit
) {
    // Two arguments resolve to Snackbar's own setAction; a null actionColor keeps whatever action
    // text colour is already set.
    setAction(action, listener)
    if (actionColor != null) {
        // The colour resource is resolved against the Snackbar's context.
        setActionTextColor(ContextCompat.getColor(context, actionColor))
    }
}

/**
 * Extension function to create a Snackbar to show error message with or
 * without action
 * @param messageRes Error message
 * @param length Length of the message to be shown
 * @param f Block applied to the Snackbar before it is shown
 *
 * @see Snackbar
 */
fun View.showErrorRes(
    @StringRes messageRes: Int,
    length: Int,
    f: (Snackbar.() -> Unit)
){
    // Resolves the string here, so a missing resource id throws before any Snackbar is created.
    showError(resources.getString(messageRes), length, f)
}

/**
 * Extension function to create a Snackbar to show error message with or
 * without action
 * @param message Error message
 * @param length Length of the message to be shown
 * @param f Block applied to the Snackbar before it is shown
 *
 * @see Snackbar
 */
fun View.showError(
    message: String,
    length: Int,
    f: (Snackbar.() -> Unit)
){
    // All callers pass length, so showSnackbar's LENGTH_SHORT default never applies from this
    // file.
    showSnackbar(
        message = message,
        severity = Severity.ERROR,
        length = length,
        setAction = f
    )
}

/**
 * Extension function to create a Snackbar with default styling
 * @param messageRes Message to show
 * @param length Length of the message to be shown
 * @param f Block applied to the Snackbar before it is shown
 *
 * @see Snackbar
 */
fun View.showDefaultRes(
    @StringRes messageRes: Int,
    length: Int,
    f: (Snackbar.() -> Unit)
) = showDefault(resources.getString(messageRes), length, f)

/**
 * Extension function to create a Snackbar with default styling
 * @param message Message to show
 * @param length Length of the message to be shown
 * @param f Block applied to the Snackbar before it is shown
 *
 * @see Snackbar
 */
fun View.showDefault(
    message: String,
    length: Int,
    f: (Snackbar.() -> Unit)
) = showSnackbar(
    message = message,
    severity = Severity.DEFAULT,
    length = length,
    setAction = f)

/**
 * Extension function to create a Snackbar with or without action
 * to be shown
 * @param message Message to show
 * @param severity severity of the message, default is Default
 * @param length Length of the message to be shown, default is short
 * @param setAction Block applied to the Snackbar before it is shown
 *
 * @see Snackbar
 */
private inline fun View.showSnackbar(
    message: String,
    severity: Severity = Severity.DEFAULT,
    length: Int = Snackbar.LENGTH_SHORT,
    setAction: (Snackbar.() -> Unit)
) {
    val sb = Snackbar.make(this, message, length)
    // Only ERROR restyles the bar; SUCCESS, INFO, WARNING and DEFAULT keep the Material defaults.
    when (severity) {
        Severity.ERROR -> {
            sb.setBackgroundTint(resources.getColor(AppColors.errorSnackbarBackground))
            // Set before the caller's block runs, so an actionColor passed to setAction or
            // setActionRes there overrides this colour.
            sb.setActionTextColor(resources.getColor(AppColors.errorSnackbarActionText))
        }
        Severity.SUCCESS -> {}
        Severity.INFO -> {}
        Severity.WARNING -> {}
        Severity.DEFAULT -> {}
    }
    val sbView: View = sb.view
    // Safe cast: if the text view is not found or is not a TextView, the line limit is left
    // unchanged.
    val textView: TextView? = sbView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView
    textView?.maxLines = 5
    // The caller's block runs after styling and before show, so it can add an action or override
    // any style set above.
    setAction(sb)
    sb.show()
}
