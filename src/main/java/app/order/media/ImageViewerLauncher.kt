/*
 * Opens the shared image viewer activity for a URL from any ImageView.
 */
package app.order.media

import android.widget.ImageView
import zuper.features.shared.imageviewer.ImageViewerActivity

internal fun ImageView.openImageViewer(url: String) {
    context.startActivity(ImageViewerActivity.createIntent(context, url))
}
