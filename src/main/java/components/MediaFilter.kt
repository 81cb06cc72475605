package components

/** What the image picker hands back. */
enum class MediaFilter {
    ALL
}
