package customer

import app.form.FormItem

/** Receives taps on a customer lookup row with the adapter position and the bound item. */
interface DateSelectionListener {
    fun onCustomerFieldClick(position: Int, formItem: FormItem<*>)
}
