package toast

import android.content.Context
import android.widget.Toast
import utils.ToastUtils

/** A short message as a toast, through [ToastUtils]. */
object ToastHelper {
    fun showShort(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) =
        ToastUtils.show(context, message, duration)
}
