package toast

import android.content.Context
import android.widget.Toast

object ToastHelper {
    fun showShort(context: Context, message: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(context, message, duration).show()
    }
}
