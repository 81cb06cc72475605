/*
 * Carries optional product, location, type and sort criteria for querying stock transactions; null
 * means unset.
 */
package app.inventory

data class ProductTransactionFilter(
    var productUid: String? = null,
    var locationUid: String? = null,
    var type: String? = null,
    var sortBy: String? = null,
    var sortType: String? = null,
)
