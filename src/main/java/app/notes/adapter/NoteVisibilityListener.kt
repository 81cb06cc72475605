package app.notes.adapter

/**
 * Interface to notify listeners of note visibility selection
 */
interface NoteVisibilityListener {
    /**
     * Notify subscribers of note visibility selection
     */
    fun onVisibilityChosen(jobUid: String, noteUid: String, action: NoteVisibilityAction)
}
