package app.chat

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Shows snackbars: [configure] gets the snackbar before it is shown (to anchor it or add a
 * callback). The error kinds show the message the same way as the default ones.
 */
object SnackbarUtils {
    @JvmStatic
    fun show(view: View, message: CharSequence, duration: Int, configure: (Snackbar) -> Unit): Snackbar {
        val snackbar = Snackbar.make(view, message, duration)
        configure(snackbar)
        snackbar.show()
        return snackbar
    }

    @JvmStatic
    fun showDefault(view: View, message: CharSequence, duration: Int, configure: (Snackbar) -> Unit) =
        show(view, message, duration, configure)

    @JvmStatic
    fun showSnackbar(view: View, message: CharSequence, duration: Int, configure: (Snackbar) -> Unit) =
        show(view, message, duration, configure)

    @JvmStatic
    fun showError(view: View, message: CharSequence, duration: Int, configure: (Snackbar) -> Unit) =
        show(view, message, duration, configure)

    @JvmStatic
    fun showDefaultRes(view: View, @StringRes message: Int, duration: Int, configure: (Snackbar) -> Unit) =
        show(view, view.context.getString(message), duration, configure)

    @JvmStatic
    fun showErrorRes(view: View, @StringRes message: Int, duration: Int, configure: (Snackbar) -> Unit) =
        show(view, view.context.getString(message), duration, configure)

    /** An action labelled [text] that runs [onClick]. */
    @JvmStatic
    fun setAction(snackbar: Snackbar, @StringRes text: Int, onClick: () -> Unit): Snackbar =
        snackbar.setAction(text) { onClick() }

    @JvmStatic
    fun setActionRes(snackbar: Snackbar, @StringRes text: Int, onClick: () -> Unit): Snackbar =
        setAction(snackbar, text, onClick)
}
