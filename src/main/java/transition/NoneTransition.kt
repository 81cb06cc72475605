/*
 * Shows the request's result drawable on the target at once, with no crossfade or other animation.
 */
package transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * A [Transition2] that shows the result's drawable without any animation.
 */
internal object NoneTransition : Transition2 {

    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        // Success results go to showSuccessDrawable and error results to showErrorDrawable, each
        // with the result's own drawable.
        when (result) {
            is SuccessResult -> target.showSuccessDrawable(result.drawable)
            is ErrorResult -> target.showErrorDrawable(result.drawable)
        }
    }

    override fun toString() = "coil.transition.NoneTransition"
}
