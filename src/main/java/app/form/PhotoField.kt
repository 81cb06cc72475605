package app.form

/**
 * Instances come only from newInstance(), and the type code is always 800.
 */
class PhotoField private constructor(): FormItem<PhotoField>() {
    override val type: Int
        get() = typeId

    companion object Factory {
        fun newInstance(): PhotoField = PhotoField()

        private val typeId = 800
    }


}
