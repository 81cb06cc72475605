package app.animation

import androidx.compose.animation.core.*

/**
 * Internal class to support passing a [FloatDecayAnimationSpec] down to VectorizedAnimationSpec
 */
internal class DecayAnimationSpecImpl<T>(private val floatDecaySpec: FloatDecayAnimationSpec) :
    DecayAnimationSpec<T> {

    override fun <V : AnimationVector> vectorize(
        typeConverter: TwoWayConverter<T, V>
    ): VectorizedDecayAnimationSpec<V> {
        // Built from floatDecaySpec alone, so every value type gets the same decay behaviour.
        return floatDecaySpec.generateDecayAnimationSpec<T>().vectorize(typeConverter)
    }
}
