/*
 * Callback a form row uses to report a tap, with the row's adapter position and its item.
 */
package app.forms

import app.form.FormItem

interface FormItemClickListener {
    fun onFormItemClick(adapterPosition: Int, formItem: FormItem<*>)
}
