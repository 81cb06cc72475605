package zuper.features.shared.imageeditor

import analytics.EventProperties

/** Properties of a tracked event: the arrow shape. */
internal object ArrowTrackLambda : (EventProperties.Builder) -> Unit {

    /**
     * Same "shape" key as rectangle and oval; only the value differs.
     */
    override fun invoke(builder: EventProperties.Builder) {
        builder.putString("shape", "arrow")
    }
}
