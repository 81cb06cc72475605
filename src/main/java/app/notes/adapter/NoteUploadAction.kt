package app.notes.adapter

/**
 * Actions that can be taken on a note upload
 */
enum class NoteUploadAction {
    /**
     * Each value is sent once per click, and the dialog then dismisses.
     */
    RETRY, UPLOAD_NOW, DELETE
}
