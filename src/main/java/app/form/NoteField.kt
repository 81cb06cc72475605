package app.form

class NoteField private constructor(): FormItem<NoteField>() {
    /**
     * Kept apart from the question and answer inherited from FormItem.
     */
    var text: String? = null
    /** The saved answer's raw metaData, from which text was read. */
    var metaData: String? = null

    override val type: Int
        get() = typeId

    companion object Factory {
        fun newInstance(): NoteField = NoteField()

        private val typeId = 700
    }


}
