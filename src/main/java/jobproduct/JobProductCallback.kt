package jobproduct

import app.form.FormItem
import app.inventory.LookupProduct

/** Receives taps on a job-products lookup row with the products picked so far. */
interface JobProductCallback {
    fun onJobProductsClick(position: Int, formItem: FormItem<*>, products: ArrayList<LookupProduct>) {}
}
