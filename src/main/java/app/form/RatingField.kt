package app.form

/**
 * Instances come only from newInstance(), and the type code is always 701.
 */
class RatingField private constructor(): FormItem<RatingField>() {
    override val type: Int
        get() = typeId

    companion object Factory {
        fun newInstance(): RatingField = RatingField()
        private val typeId: Int = 701
    }

}
