/*
 * Form item with type code 400 that holds its option list and the chosen indices, which start
 * empty.
 */
package app.form

class MultiSelectField private constructor(): FormItem<MultiSelectField>() {
    var options :ArrayList<String>? = null
    var selectedIndices : List<Int> = ArrayList()

    companion object Factory {
        fun newInstance(): MultiSelectField = MultiSelectField()
        private val typeId: Int = 400
    }

    override val type: Int
        get() = typeId

    fun setOptions(options: List<String>):MultiSelectField {
        // Copies the list, so later changes to the caller's list do not reach options.
        this.options = ArrayList(options)
        return this
    }
}
