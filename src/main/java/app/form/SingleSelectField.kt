/*
 * Form item with type code 300 that holds its options and one selected index, which starts at -1.
 */
package app.form

class SingleSelectField private constructor(): FormItem<SingleSelectField>(){
    var selectedIndex : Int = -1
    var options :ArrayList<String>? = null
    companion object Factory {
        fun newInstance(): SingleSelectField = SingleSelectField()
        private val typeId: Int = 300
    }

    override val type: Int
        get() = typeId

    fun setOptions(options: List<String>) : SingleSelectField {
        // Copies the list, so later changes to the caller's list do not reach options.
        this.options = ArrayList(options)
        return this
    }
}
