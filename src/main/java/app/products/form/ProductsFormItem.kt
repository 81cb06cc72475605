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
    /** The chosen products as metaData ({"products": [...]}); also the answer value that the validators read. */
    var metaData: String? = null
        set(value) {
            field = value
            answerValue = value
        }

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
