package transition

import coil.request.ImageResult

/**
 * Transitions the result of an image request to the target.
 */
internal interface Transition2 {

    /**
     * Called when a target gets the result.
     *
     * @param target The transition target.
     * @param result The result of an image request.
     */
    suspend fun transition(target: TransitionTarget, result: ImageResult)

    companion object {

        /**
         * A [Transition2] without animation.
         *
         * @see NoneTransition
         */
        @JvmField
        val NONE: Transition2 = NoneTransition
    }
}
