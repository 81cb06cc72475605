package image

/**
 * Sealed class representing the various states of image loading
 */
sealed class ImageLoadState {
    object Start : ImageLoadState()
    data class Loading(val progress: Float) : ImageLoadState()
    /**
     * Success and Failure payloads are untyped and may be null.
     */
    data class Success(val data: Any?) : ImageLoadState()
    data class Failure(val data: Any?) : ImageLoadState()
}
