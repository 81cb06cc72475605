package app.animation

import androidx.compose.animation.core.*

/**
 * Wraps this [FloatDecayAnimationSpec] into a [DecayAnimationSpec] for any value type.
 */
fun <T> FloatDecayAnimationSpec.toDecayAnimationSpec(): DecayAnimationSpec<T> =
    DecayAnimationSpecImpl(this)
