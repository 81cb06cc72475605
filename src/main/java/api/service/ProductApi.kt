/*
 * Declares suspend Retrofit calls that page products with optional filters, page product
 * categories, page product groups and read one group by id. Null filters are dropped from the
 * query, and a non-2xx reply throws.
 */
package api.service

import app.inventory.Product
import app.inventory.ProductCategory
import app.model.ApiResponse
import product.group.ProductGroup
import product.group.ProductGroupDetail
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApi {

    /**
     * filter.product_id and filter.product_uid are independent keys, and each is dropped when
     * null, so a lookup by one leaves the other null.
     */
    @GET("api/product")
    suspend fun listProducts(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("filter.is_available") isAvailable: Boolean?,
        @Query("filter.product_category") productCategory : String?,
        @Query("filter.product_type") productType: String?,
        @Query("filter.keyword") keyword : String?,
        @Query("filter.product_id") filterProductId: String?,
        @Query("filter.product_uid") filterProductUid: String?

    ): ApiResponse<List<Product>>

    @GET("api/products/category")
    suspend fun listProductCategories(
        @Query("page") page: Int,
        @Query("count") count : Int
    ): ApiResponse<List<ProductCategory>>

    @GET("api/product/group")
    suspend fun listProductGroups(
        @Query("page") page : Int,
        @Query("count") count: Int,
        @Query("sort") sort : String?,
        @Query("sort_by")sortBy: String?,
        @Query("filter.keyword") keyword : String?

    ): ApiResponse<List<ProductGroup>>

    /**
     * The groupId value is URL-encoded into the path segment named groupId.
     */
    @GET("api/product/group/{groupId}")
    suspend fun getProductGroup(
        @Path("groupId") groupId : String
    ) : ApiResponse<ProductGroupDetail>
}
