package app.form

/**
 * Instances come only from newInstance(), and the type code is always 101.
 */
class TextField private constructor(): FormItem<TextField>() {

    override val type: Int
        get() = typeId

    companion object Factory {
        fun newInstance(): TextField = TextField()

        private val typeId: Int = 101
    }
}
