/*
 * Constructing the object is enough to show it: init inflates the layout, adds an ImageView that
 * Glide loads from the path, and opens a full-screen, focusable popup centred over the anchor's
 * window.
 */
package filepreview

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import com.bumptech.glide.Glide

/** Shows the file (an image) over the screen in the given layout; a tap outside closes it. */
class FilePreviewPopup(context: Context, layoutRes: Int, anchor: View, filePath: String, onDismiss: (() -> Unit)?) {
    init {
        // The layout's root must be a ViewGroup or the cast throws; with a null root its own
        // layout params are dropped.
        val content = LayoutInflater.from(context).inflate(layoutRes, null) as ViewGroup
        val image = ImageView(context)
        content.addView(image)
        Glide.with(context).load(filePath).into(image)
        PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true).apply {
            setOnDismissListener { onDismiss?.invoke() }
            showAtLocation(anchor, Gravity.CENTER, 0, 0)
        }
    }
}
