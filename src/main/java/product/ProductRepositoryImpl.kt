/*
 * Implements ProductRepository over InventoryApi: every method forwards its arguments to one
 * endpoint method and returns that Single as is, so threading, subscription and error handling
 * stay with the caller.
 */
package product

import api.service.InventoryApi
import app.inventory.Product
import app.inventory.ProductLocation
import app.inventory.ProductTransaction
import app.inventory.ProductTransactionFilter
import app.inventory.ProductsFilter
import app.model.ApiResponse
import app.transaction.request.ProductTransactionRequest
import io.reactivex.Single
import retrofit2.Retrofit

class ProductRepositoryImpl(retrofit: Retrofit) : ProductRepository {
    /**
     * Built once per repository from the given Retrofit; every method below goes through this one
     * instance.
     */
    private val service: InventoryApi = retrofit.create(InventoryApi::class.java)

    /**
     * The filter is spread into positional arguments, so their order must match listProducts'
     * parameters: sort type, sort by, availability, category, keyword.
     */
    override fun getProducts(page: Int, count: Int, filter: ProductsFilter): Single<ApiResponse<List<Product>>> =
        service.listProducts(
            page, count, filter.sortType, filter.sortBy, filter.available, filter.productCategory, filter.keyword
        )

    override fun getProductDetail(productUid: String): Single<ApiResponse<Product>> = service.getProduct(productUid)

    override fun postInwardTransaction(productUid: String, request: ProductTransactionRequest): Single<ApiResponse<Any>> =
        service.postInward(productUid, request)

    override fun postOutwardTransaction(productUid: String, request: ProductTransactionRequest): Single<ApiResponse<Any>> =
        service.postOutward(productUid, request)

    override fun postTransferTransaction(productUid: String, request: ProductTransactionRequest): Single<ApiResponse<Any>> =
        service.postTransfer(productUid, request)

    override fun fetchLocations(page: Int, count: Int): Single<ApiResponse<List<ProductLocation>>> =
        service.listLocations(page, count)

    /**
     * Same spreading as getProducts, here sort type, sort by, product uid, location uid and
     * transaction type, in listTransactions' parameter order.
     */
    override fun getTransactions(page: Int, count: Int, filter: ProductTransactionFilter): Single<ApiResponse<List<ProductTransaction>>> =
        service.listTransactions(
            page, count, filter.sortType, filter.sortBy, filter.productUid, filter.locationUid, filter.type
        )
}
