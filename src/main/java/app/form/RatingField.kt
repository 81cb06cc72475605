package app.form

/**
 * Instances come only from create(), and the type code is always 701.
 */
class RatingField private constructor(): FormItem<RatingField>() {
    override val type: Int
        get() = typeId

    companion object Factory {
        fun create(): RatingField = RatingField()
        private val typeId: Int = 701
    }

}
