package zuper.features.shared.imageeditor

import analytics.EventProperties

/** Properties of a tracked event: the rectangle shape. */
internal object RectangleTrackLambda : (EventProperties.Builder) -> Unit {

    /**
     * Uses the key "shape", not "type", to label the chosen shape.
     */
    override fun invoke(builder: EventProperties.Builder) {
        builder.putString("shape", "rectangle")
    }
}
