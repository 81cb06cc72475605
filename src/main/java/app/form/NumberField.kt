package app.form

/**
 * Instances come only from newInstance(), and the type code is always 600.
 */
class NumberField private constructor(): FormItem<NumberField>() {
    override val type: Int
        get() = typeId

    companion object Factory {
        fun newInstance(): NumberField = NumberField()

        private val typeId: Int = 600
    }
}
