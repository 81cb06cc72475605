/*
 * Query values for one page of products, where category, type and keyword can change after
 * construction.
 */
package app.product

data class ProductFilter(
    val page: Int,
    val count: Int,
    val isAvailable: Boolean? = null,
    var productCategory: String? = null,
    var productType: String? = null,
    var keyword: String? = null,
    val productId: String? = null,
    val productUid: String? = null
)
