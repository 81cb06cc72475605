/*
 * Receives a tapped form item together with its adapter position.
 */
package form.view

import app.form.FormItem

interface FormCallback {
    fun onItemClick2(position: Int, formItem: FormItem<*>)
}
