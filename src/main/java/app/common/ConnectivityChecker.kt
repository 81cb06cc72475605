package app.common

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device has a network connection, and the byte size of a megabyte. */
object ConnectivityChecker {

    const val BYTES_PER_MB: Long = 1024L * 1024L

    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnectedOrConnecting == true
    }

    fun isAvailable(context: Context): Boolean = isConnected(context)
}
