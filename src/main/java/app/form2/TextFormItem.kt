/*
 * A value-holding form item whose type is always the fixed id 2003; instances come only from
 * create().
 */
package app.form2

import app.holder.ValueHolder

class TextFormItem private constructor() : ValueHolder<TextFormItem>() {
    private val typeId = 2003
    override val type: Int
        get() = typeId

    companion object {
        fun create(): TextFormItem {
            return TextFormItem()
        }

    }

}
