/*
 * Declares the product stock calls as RxJava Singles, each wrapping the server reply in
 * ApiResponse; the list calls take a page number and a page size.
 */
package product

import app.inventory.Product
import app.inventory.ProductLocation
import app.inventory.ProductTransaction
import app.inventory.ProductTransactionFilter
import app.inventory.ProductsFilter
import app.model.ApiResponse
import app.transaction.request.ProductTransactionRequest
import io.reactivex.Single

/**
 * Products with their stock: list, detail, inward/outward/transfer transactions, locations.
 */
interface ProductRepository {
    fun getProducts(page: Int, count: Int, filter: ProductsFilter): Single<ApiResponse<List<Product>>>

    fun getProductDetail(productUid: String): Single<ApiResponse<Product>>

    /**
     * The three transaction posts take the same request type and differ only in direction. Their
     * reply body is typed Any, so callers can only check the response status.
     */
    fun postInwardTransaction(productUid: String, request: ProductTransactionRequest): Single<ApiResponse<Any>>

    fun postOutwardTransaction(productUid: String, request: ProductTransactionRequest): Single<ApiResponse<Any>>

    fun postTransferTransaction(productUid: String, request: ProductTransactionRequest): Single<ApiResponse<Any>>

    fun fetchLocations(page: Int, count: Int): Single<ApiResponse<List<ProductLocation>>>

    fun getTransactions(page: Int, count: Int, filter: ProductTransactionFilter): Single<ApiResponse<List<ProductTransaction>>>
}
