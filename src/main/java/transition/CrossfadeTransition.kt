package transition

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import coil.decode.DataSource
import drawable.CrossfadeDrawable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import request.ErrorResult
import request.ImageResult
import coil.request.SuccessResult
import size.Scale
import util.scale

/**
 * A [Transition2] that crossfades from the target's current drawable to the result's drawable
 * unless the result was served from the memory cache.
 *
 * @param durationMillis The duration of the crossfade animation in milliseconds.
 * @param fadeFromPlaceholder Passed to [CrossfadeDrawable] as its preferExactIntrinsicSize flag.
 */
internal class CrossfadeTransition(
    val durationMillis: Int = 100,
    val fadeFromPlaceholder: Boolean = false
) : Transition2 {

    /**
     * Zero and negative durations are rejected here, so CrossfadeTransition(0) throws
     * IllegalArgumentException before any transition runs.
     */
    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        // Skip the transition if the request was stored in the memory cache.
        if (result is SuccessResult && result.metadata.dataSource == DataSource.MEMORY_CACHE) {
            target.showSuccessDrawable(result.drawable)
            return
        }

        // Skip the transition if the view is invisible.
        if (!target.view.isShown) {
            when (result) {
                is SuccessResult -> target.showSuccessDrawable(result.drawable)
                is ErrorResult -> target.showErrorDrawable(result.drawable)
            }
            return
        }

        // Declared outside the try so the catch block can stop it; it stays null if cancellation
        // arrives before the lambda assigns it.
        var animatable: CrossfadeDrawable? = null
        try {
            // Suspends until the crossfade ends; the end callback below is the only place that
            // resumes, so the caller waits out the whole animation.
            suspendCancellableCoroutine<Unit> { continuation ->
                val start = target.placeholder
                val end = result.drawable
                // Targets that are not an ImageView fall back to Scale.FILL.
                val scale = (target.view as? ImageView)?.scale ?: Scale.FILL

                // Update the target with an animated CrossfadeDrawable.
                animatable = CrossfadeDrawable(
                    start = start,
                    end = end,
                    scale = scale,
                    durationMillis = durationMillis,
                    fadeStart = result !is SuccessResult || !result.metadata.isPlaceholderCached,
                    preferExactIntrinsicSize = fadeFromPlaceholder
                ).apply {
                    registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationEnd(drawable: Drawable?) {
                            // Unregistered before resuming so a later end event on the same
                            // drawable cannot resume the continuation a second time, which would
                            // throw.
                            unregisterAnimationCallback(this)
                            continuation.resume(Unit)
                        }
                    })
                }

                when (result) {
                    is SuccessResult -> target.showSuccessDrawable(animatable!!)
                    is ErrorResult -> target.showErrorDrawable(animatable!!)
                }
            }
        } catch (throwable: Throwable) {
            // Stop the animation if the coroutine failed or was cancelled.
            animatable?.stop()
            // Rethrown after stopping so cancellation and failures still reach the caller.
            throw throwable
        }
    }

    /**
     * Equality rests on durationMillis alone, and hashCode uses the same field so equal instances
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is CrossfadeTransition &&
            durationMillis == other.durationMillis
    }

    override fun hashCode(): Int {
        return durationMillis
    }

    override fun toString(): String {
        return "CrossfadeTransition(durationMillis=$durationMillis)"
    }
}
