/*
 * Form item with type code 601 and a counter value that starts at 10, made only through
 * newInstance().
 */
package app.form

class CounterField private constructor(): FormItem<CounterField>() {
    override val type: Int
        get() = typeId

    companion object Factory {
        fun newInstance(): CounterField = CounterField()

        private val typeId = 601
    }

    var value = 10
}
