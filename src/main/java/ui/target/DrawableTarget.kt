/*
 * Callbacks for an image load to show its placeholder, success or error drawable, each of which
 * may be null.
 */
package ui.target

import android.graphics.drawable.Drawable

interface DrawableTarget {

    fun showErrorDrawable(drawable: Drawable?)

    fun showPlaceholderDrawable(drawable: Drawable?)

    fun showSuccessDrawable(drawable: Drawable?)

}
