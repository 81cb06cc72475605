package zuper.features.shared.imageeditor

import analytics.EventProperties

/** Properties of a tracked event: the draw tool. */
internal object DrawTrackLambda : (EventProperties.Builder) -> Unit {

    /**
     * Sets only "type"; changing "draw" changes the recorded property value.
     */
    override fun invoke(builder: EventProperties.Builder) {
        builder.putString("type", "draw")
    }
}
