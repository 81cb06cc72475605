/*
 * A form value holder whose instances come only from Factory.create and report view type 2000.
 */
package form.view

import app.holder.ValueHolder

class TextFormItem private constructor() : ValueHolder<TextFormItem>() {

    companion object Factory {
        fun create(): TextFormItem {
            return TextFormItem()
        }
    }

    private val viewType = 2000

    override val type: Int
        get() = viewType

}
