package app.form

/**
 * Instances come only from newInstance(), and the type code is always 100.
 */
class SectionField private constructor(): FormItem<SectionField>() {
    override val type: Int
        get() = typeId

    companion object Factory {
        fun newInstance(): SectionField = SectionField()

        private val typeId: Int = 100
    }
}
