package analytics

/** Names and values of the event properties that the screens track. */
object AnalyticsKeys {
    object Params {
        /** What a note was made from: its first attachment's type, or text. */
        const val Source = "source"
    }

    object Values {
        const val SourceText = "TEXT"
    }
}
