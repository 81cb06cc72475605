package app.form

/**
 * Instances come only from create(), and the type code is always 101.
 */
class TextField private constructor(): FormItem<TextField>() {

    override val type: Int
        get() = typeId

    companion object Factory {
        fun create(): TextField = TextField()

        private val typeId: Int = 101
    }
}
