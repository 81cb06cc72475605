package app.notes.adapter

/**
 * Note visibility actions that can be performed on a note
 */
enum class NoteVisibilityAction {
    MAKE_PRIVATE,
    MAKE_PUBLIC,
    /**
     * DELETE travels through the same visibility callback as the two visibility changes.
     */
    DELETE
}
