/*
 * Image states for the UI: Loading carries a progress value, and Success and Failure hold nullable
 * drawables.
 */
package app.glide.defaults

import android.graphics.drawable.Drawable

sealed class ImageState{
    object Empty : ImageState()
    data class Loading(val progress :Float) : ImageState()
    data class Success(val drawable: Drawable?): ImageState()
    data class Failure(val errorDrawable: Drawable?):ImageState()
}
