/*
 * Declares the Retrofit calls for products and their stock. Lists are paged by page and count and
 * narrowed by optional filters, which Retrofit leaves out when null. The three stock movements
 * post a ProductTransactionRequest to a path under the product's uid and differ only in the last
 * path segment.
 */
package api.service

import app.inventory.Product
import app.inventory.ProductLocation
import app.inventory.ProductTransaction
import app.model.ApiResponse
import app.transaction.request.ProductTransactionRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Product stock: the product list and detail, stock transactions and stock locations.
 */
interface InventoryApi {

    /**
     * filter.is_available is a nullable Boolean: null sends no availability filter, while true or
     * false sends that value.
     */
    @GET("api/product")
    fun listProducts(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("sort") sort: String?,
        @Query("sort_by") sortBy: String?,
        @Query("filter.is_available") isAvailable: Boolean?,
        @Query("filter.product_category") productCategory: String?,
        @Query("filter.keyword") keyword: String?
    ): Single<ApiResponse<List<Product>>>

    @GET("api/product/{product_uid}")
    fun getProduct(@Path("product_uid") productUid: String): Single<ApiResponse<Product>>

    /**
     * Inward, outward and transfer share the request type; the path decides which movement it is.
     */
    @POST("api/product/{product_uid}/inward")
    fun postInward(@Path("product_uid") productUid: String, @Body request: ProductTransactionRequest): Single<ApiResponse<Any>>

    @POST("api/product/{product_uid}/outward")
    fun postOutward(@Path("product_uid") productUid: String, @Body request: ProductTransactionRequest): Single<ApiResponse<Any>>

    @POST("api/product/{product_uid}/transfer")
    fun postTransfer(@Path("product_uid") productUid: String, @Body request: ProductTransactionRequest): Single<ApiResponse<Any>>

    /**
     * Paged stock locations, with no filter.
     */
    @GET("api/product/location")
    fun listLocations(@Query("page") page: Int, @Query("count") count: Int): Single<ApiResponse<List<ProductLocation>>>

    /**
     * Product, location and type can narrow the list together. Each filter left null is dropped,
     * so with all nulls every transaction is listed page by page.
     */
    @GET("api/product/transaction")
    fun listTransactions(
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("sort") sort: String?,
        @Query("sort_by") sortBy: String?,
        @Query("filter.product_uid") productUid: String?,
        @Query("filter.location_uid") locationUid: String?,
        @Query("filter.type") type: String?
    ): Single<ApiResponse<List<ProductTransaction>>>
}
