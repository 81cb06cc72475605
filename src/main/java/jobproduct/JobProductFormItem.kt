package jobproduct

import app.products.form.ProductsFormItem

/**
 * The job-products lookup field: a products field whose products come from the job. Instances
 * come only from newInstance(), and the type code is always 2004.
 */
class JobProductFormItem private constructor() : ProductsFormItem() {
    override val type: Int get() = 2004

    companion object Factory {
        fun newInstance(): JobProductFormItem = JobProductFormItem()
    }
}
