/*
 * Callback for a tapped form item, given with its adapter position.
 */
package app.form2

import app.form.FormItem

interface FormItemClickListener {
    fun onItemClick(position: Int, formItem: FormItem<*>)
}
