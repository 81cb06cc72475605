package zuper.features.shared.imageeditor

import analytics.EventProperties

/** Properties of a tracked event: the rotate tool. */
internal object RotateTrackLambda : (EventProperties.Builder) -> Unit {

    /**
     * The recorded value is "rotate_image", unlike the one-word draw and shapes values.
     */
    override fun invoke(builder: EventProperties.Builder) {
        builder.putString("type", "rotate_image")
    }
}
