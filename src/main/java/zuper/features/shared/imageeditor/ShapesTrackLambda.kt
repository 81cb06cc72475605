package zuper.features.shared.imageeditor

import analytics.EventProperties

/** Properties of a tracked event: the shapes tool. */
internal object ShapesTrackLambda : (EventProperties.Builder) -> Unit {

    /**
     * Sets only "type"; changing "shapes" changes the recorded property value.
     */
    override fun invoke(builder: EventProperties.Builder) {
        builder.putString("type", "shapes")
    }
}
