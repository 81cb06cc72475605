package app.products.form

import app.holder.ValueHolder
import app.inventory.LookupProduct

open class ProductsFormItem protected constructor() : ValueHolder<ProductsFormItem>() {
    // form type code of the product picker field
    private val formType = 2005
    /**
     * Starts empty, so a fresh item binds with the hint visible.
     */
    var products: ArrayList<LookupProduct> = arrayListOf()
    /** The saved answer's raw metaData, from which products were read. */
    var metaData: String? = null

    override val type: Int get() = formType

    /**
     * The constructor is private, so instances come only from newInstance().
     */
    companion object Factory {
        fun newInstance(): ProductsFormItem {
            return ProductsFormItem()
        }
    }
}
