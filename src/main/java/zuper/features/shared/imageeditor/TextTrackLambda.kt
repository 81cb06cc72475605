package zuper.features.shared.imageeditor

import analytics.EventProperties

/** Properties of a tracked event: the text tool. */
internal object TextTrackLambda : (EventProperties.Builder) -> Unit {

    /**
     * The recorded value is "text_insertion", not "text"; renaming it changes tracked data.
     */
    override fun invoke(builder: EventProperties.Builder) {
        builder.putString("type", "text_insertion")
    }
}
