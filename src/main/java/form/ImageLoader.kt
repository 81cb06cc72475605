/*
 * Loads a full image or a thumbnail from a URL into an ImageView.
 */
package form

import android.widget.ImageView
import app.form.FormItem

interface ImageLoader {
	fun loadImage(url: String, formItem: FormItem<*>, imageView: ImageView)
	fun loadThumbnail(url: String, formItem: FormItem<*>, imageView: ImageView)
}
