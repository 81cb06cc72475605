package zuper.features.shared.imageeditor

import analytics.EventProperties

/** Properties of a tracked event: the oval shape. */
internal object OvalTrackLambda : (EventProperties.Builder) -> Unit {

    /**
     * The key is "shape", separate from the "type" key the tool lambdas set.
     */
    override fun invoke(builder: EventProperties.Builder) {
        builder.putString("shape", "oval")
    }
}
