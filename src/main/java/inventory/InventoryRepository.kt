/*
 * Declares suspending reads of product categories, products and product groups, each returning its
 * payload inside ApiResponse. They must be called from a coroutine.
 */
package inventory

import app.inventory.Product
import app.inventory.ProductCategory
import app.model.ApiResponse
import app.product.ProductFilter
import product.group.ProductGroup
import product.group.ProductGroupDetail

/**
 * Product categories and products for picking line items.
 */
interface InventoryRepository {
    suspend fun getCategories(page: Int, count: Int): ApiResponse<List<ProductCategory>>

    suspend fun getProducts(filter: ProductFilter): ApiResponse<List<Product>>

    suspend fun getProductGroups(page: Int, count: Int, keyword: String?): ApiResponse<List<ProductGroup>>

    /**
     * Takes a non-null uid, unlike the nullable keyword of getProductGroups.
     */
    suspend fun getProductGroup(groupUid: String): ApiResponse<ProductGroupDetail>
}
