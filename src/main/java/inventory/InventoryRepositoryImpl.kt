/*
 * Implements InventoryRepository over a ProductApi created from the given Retrofit. Each suspend
 * method calls one service method and returns its response unchanged.
 */
package inventory

import api.service.ProductApi
import app.inventory.Product
import app.inventory.ProductCategory
import app.model.ApiResponse
import app.product.ProductFilter
import product.group.ProductGroup
import product.group.ProductGroupDetail
import retrofit2.Retrofit

class InventoryRepositoryImpl(retrofit: Retrofit) : InventoryRepository {
    private val service: ProductApi = retrofit.create(ProductApi::class.java)

    override suspend fun getCategories(page: Int, count: Int): ApiResponse<List<ProductCategory>> =
        service.listProductCategories(page, count)

    /**
     * Spreads the filter's eight fields into positional arguments in this order. Swapping two of
     * them would send values to the wrong parameters.
     */
    override suspend fun getProducts(filter: ProductFilter): ApiResponse<List<Product>> =
        service.listProducts(
            filter.page, filter.count, filter.isAvailable, filter.productCategory,
            filter.productType, filter.keyword, filter.productId, filter.productUid
        )

    /**
     * Fills the two middle arguments with null, so only page, count and keyword reach the service
     * from here.
     */
    override suspend fun getProductGroups(page: Int, count: Int, keyword: String?): ApiResponse<List<ProductGroup>> =
        service.listProductGroups(page, count, null, null, keyword)

    override suspend fun getProductGroup(groupUid: String): ApiResponse<ProductGroupDetail> =
        service.getProductGroup(groupUid)
}
