package app.animation

/**
 * Receives the frame times that [AnimationFrameListener] passes on.
 */
internal interface AnimationFrameHost {
    fun updateFrame(frameTimeNanos: Long)
}
