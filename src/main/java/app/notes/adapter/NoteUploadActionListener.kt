package app.notes.adapter

/**
 * Interface to notify listeners of upload action selection
 */
interface NoteUploadActionListener {
    /**
     * Notify subscribers of upload action selection
     */
    fun onActionSelected(action: NoteUploadAction)
}
