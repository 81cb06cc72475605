package imaging

/**
 * The states of one Glide image load, as the Glide target and listener in app.glide.defaults
 * send them.
 */
sealed class ImageLoadState {
    object Start : ImageLoadState()
    data class Progress(val progress: Float) : ImageLoadState()
    data class Success(val drawable: Any?) : ImageLoadState()
    data class Failure(val errorDrawable: Any?) : ImageLoadState()
}
