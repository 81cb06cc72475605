package app.helpers

/**
 * A language the app offers: its display name and its ISO 639-1 code, e.g. ("German", "de").
 */
data class LanguageOption(
    val name: String,
    val code: String
)
