package utils

import android.content.Context
import android.widget.Toast

/**
 * Short messages as toasts. The error, success, info and warning kinds show the message the
 * same way; the name tells the reader what kind of message it is. A null context shows nothing.
 */
object ToastUtils {
    @JvmStatic
    fun show(context: Context?, message: CharSequence?, duration: Int) {
        if (context == null || message == null) return
        Toast.makeText(context, message, duration).show()
    }

    @JvmStatic
    fun showToast(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showText(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showMessage(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showError(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showErrorToast(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showSuccess(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showSuccessToast(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showInfo(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showInfoToast(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)

    @JvmStatic
    fun showWarning(context: Context?, message: CharSequence?, duration: Int) = show(context, message, duration)
}
