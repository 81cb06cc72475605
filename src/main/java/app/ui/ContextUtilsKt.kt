/*
 * Holds context extensions for system services, display size, orientation, tablet detection and
 * dialog sizing.
 */
package app.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/**
 * Fills a new Point with the default display's width and height in pixels.
 */
val Context.displaySize: Point
    get() = Point().also { p ->
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
            p
        )
    }

fun Context.isLandscape(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

/* Extension boolean to determine whether a device has tablet screen layouts or not */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

/**
 * Returns the dialog's [width, height]. Tablets wrap their content width, while other devices take
 * the full display width in pixels. Height always wraps content.
 */
val Context.desiredDialogSize: IntArray
    get() = intArrayOf(
        if (isTablet()) ViewGroup.LayoutParams.WRAP_CONTENT else resources.displayMetrics.widthPixels,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
