package app.glide.defaults

import android.graphics.drawable.Drawable
import imaging.ImageLoadState

/**
 * Maps each ImageLoadState case in turn; Start becomes Empty, and a payload that is not a Drawable
 * becomes null through the safe cast.
 */
fun ImageLoadState.toImageState(): ImageState = when (this) {
    ImageLoadState.Start -> ImageState.Empty
    is ImageLoadState.Progress -> ImageState.Loading(progress)
    is ImageLoadState.Success -> ImageState.Success(drawable as? Drawable)
    is ImageLoadState.Failure -> ImageState.Failure(errorDrawable as? Drawable)
}
