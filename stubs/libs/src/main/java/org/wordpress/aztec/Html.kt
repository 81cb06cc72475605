// Stand-in for the Aztec HTML editor library (org.wordpress.aztec), which no registry here serves:
// only the members the app calls. Html holds the loaders the editor asks for images and video
// thumbnails; each reports back through its callbacks.
package org.wordpress.aztec

import android.graphics.drawable.Drawable

object Html {
    interface ImageGetter {
        fun loadImage(source: String, callbacks: Callbacks, maxWidth: Int, minWidth: Int)

        interface Callbacks {
            fun onImageFailed()
            fun onImageLoaded(drawable: Drawable?)
            fun onImageLoading(drawable: Drawable?)
        }
    }

    interface VideoThumbnailGetter {
        fun loadVideoThumbnail(source: String, callbacks: Callbacks, maxWidth: Int, minWidth: Int)

        interface Callbacks {
            fun onThumbnailFailed()
            fun onThumbnailLoaded(drawable: Drawable?)
            fun onThumbnailLoading(drawable: Drawable?)
        }
    }
}
