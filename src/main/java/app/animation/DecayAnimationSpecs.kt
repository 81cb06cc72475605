package app.animation

/**
 * Wraps this [FloatDecayAnimationSpec] into a [DecayAnimationSpec] for any value type.
 */
fun <T> FloatDecayAnimationSpec.toDecayAnimationSpec(): DecayAnimationSpec<T> =
    DecayAnimationSpecImpl(this)
