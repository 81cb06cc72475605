/*
 * Paging, sort and keyword values for product groups, where page and keyword can change.
 */
package app.product

data class ProductGroupsFilter(
        var page: Int,
        val count: Int,
        val sort: String,
        val sortBy: String,
        var keyword: String? = null
)
