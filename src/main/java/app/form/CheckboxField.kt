package app.form

/**
 * Instances come only from create(), and the type code is always 200.
 */
class CheckboxField private constructor(): FormItem<CheckboxField>(){

    override val type: Int
        get() = typeId

    companion object Factory {
        fun create(): CheckboxField = CheckboxField()
        private val typeId: Int = 200
    }
}
