package app.animation

import androidx.compose.animation.core.*

/**
 * TargetBasedAnimation defines an animation that interpolates a value starting at [initialValue]
 * and ending at [targetValue]. Internally, it will use [animationSpec] to determine the duration,
 * value and velocity at any given playtime.
 *
 * Use [TargetBasedAnimation.getValueFromNanos] to query the value for the given playtime and
 * [TargetBasedAnimation.getVelocityVectorFromNanos] to query the velocity vector for it.
 *
 */
class TargetBasedAnimation<T, V : AnimationVector>(
    private val animationSpec: VectorizedAnimationSpec<V>,
    override val typeConverter: TwoWayConverter<T, V>,
    val initialValue: T,
    override val targetValue: T,
    initialVelocityVector: V?
) : Animation<T, V> {
    internal constructor(
        animationSpec: AnimationSpec<T>,
        typeConverter: TwoWayConverter<T, V>,
        initialValue: T,
        targetValue: T,
        initialVelocityVector: V? = null
    ) : this(
        animationSpec.vectorize(typeConverter),
        typeConverter,
        initialValue, targetValue, initialVelocityVector
    )

    /**
     * Derived once from the initial and target values; both stay fixed for the life of this
     * animation.
     */
    private val startVector: V = typeConverter.convertToVector(initialValue)
    private val endVector: V = typeConverter.convertToVector(targetValue)
    /**
     * With no initial velocity given, a zero vector shaped like the start vector is used.
     */
    private val velocityVector: V =
        initialVelocityVector?.copy()
            ?: typeConverter.convertToVector(initialValue).newZeroVector()

    /**
     * Computed once from start, end and initial velocity; changing any of them needs a new
     * instance.
     */
    override val durationNanos: Long =
        animationSpec.getDurationNanos(
            initialValue = startVector,
            targetValue = endVector,
            initialVelocity = velocityVector
        )
    /**
     * Also computed up front, so queries past the end return it without consulting the spec.
     */
    private val endVelocityVector =
        animationSpec.getEndVelocity(startVector, endVector, velocityVector)
    override val isInfinite: Boolean
        get() = animationSpec.isInfinite

    override fun getVelocityVectorFromNanos(playTimeNanos: Long): V {
        return if (isFinishedFromNanos(playTimeNanos)) {
            endVelocityVector
        } else {
            animationSpec.getVelocityFromNanos(
                playTimeNanos, startVector, endVector, velocityVector
            )
        }
    }

    override fun getValueFromNanos(playTimeNanos: Long): T {
        // At or past the end this returns targetValue itself, not a value converted back from the
        // spec's vector.
        return if (isFinishedFromNanos(playTimeNanos)) {
            targetValue
        } else
            typeConverter.convertFromVector(
                animationSpec.getValueFromNanos(
                    playTimeNanos,
                    startVector, endVector,
                    velocityVector
                )
            )
    }
}
