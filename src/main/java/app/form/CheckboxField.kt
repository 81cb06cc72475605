package app.form

/**
 * Instances come only from newInstance(), and the type code is always 200.
 */
class CheckboxField private constructor(): FormItem<CheckboxField>(){

    override val type: Int
        get() = typeId

    companion object Factory {
        fun newInstance(): CheckboxField = CheckboxField()
        private val typeId: Int = 200
    }
}
