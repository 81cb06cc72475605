package app.form

/**
 * Instances come only from create(), and the type code is always 100.
 */
class SectionField private constructor(): FormItem<SectionField>() {
    override val type: Int
        get() = typeId

    companion object Factory {
        fun create(): SectionField = SectionField()

        private val typeId: Int = 100
    }
}
