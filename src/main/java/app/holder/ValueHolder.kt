/*
 * A form item that holds a nullable string value and reports type -1.
 */
package app.holder

import app.form.FormItem

open class ValueHolder<T> : FormItem<T>() {
    var value: String? = null

    override val type: Int = -1
}
