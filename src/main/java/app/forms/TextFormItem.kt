package app.forms

import app.holder.ValueHolder

/**
 * Instances come only from create(); the constructor is private.
 */
class TextFormItem private constructor(): ValueHolder<TextFormItem>() {

    private val itemType = 2002

    override fun getType(): Int = itemType

    companion object {
        fun create(): TextFormItem = TextFormItem()
    }
}
