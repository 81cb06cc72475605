package app.animation

internal class AnimationFrameListener(
    private val host: AnimationFrameHost
) : Function1<Long, Unit> {
    fun onFrame(frameTimeNanos: Long) {
        // The frame time is passed on with a scale of 1.
        host.updateFrame(frameTimeNanos / 1L)
    }

    /**
     * Lets this listener serve wherever a (Long) -> Unit frame callback is expected.
     */
    override fun invoke(p1: Long) {
        onFrame(p1)
    }
}
