/*
 * Form item whose only logic is reporting a fixed view type, and it can be created only through
 * create().
 */
package app.forms

import app.holder.ValueHolder

class TextFormItem private constructor(): ValueHolder<TextFormItem>() {

    private val itemType = 2002

    override val type: Int get() = itemType

    companion object {
        fun create(): TextFormItem = TextFormItem()
    }
}
