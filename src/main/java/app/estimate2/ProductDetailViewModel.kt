/*
 * Loads one product's detail and pages of its stock transactions from ProductRepository, and
 * publishes each as a Resource through read-only LiveData. Both calls are subscribed through
 * subscribeSingleWithCallbacks into the disposable held by DisposableViewModel. Each request
 * publishes loading, then success or a no-connection or error state. A successful transaction page
 * also updates totalCount.
 */
package app.estimate2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.subscribeSingleWithCallbacks
import app.inventory.Product
import app.inventory.ProductTransaction
import app.inventory.ProductTransactionFilter
import product.ProductRepository
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class ProductDetailViewModel(private val repository: ProductRepository) :
    DisposableViewModel() {
    private val mutableState = MutableLiveData<Resource<Product>>()
    val state: LiveData<Resource<Product>>
        get() = mutableState

    private val mutableTransactions = MutableLiveData<Resource<List<ProductTransaction>>>()
    val transactions: LiveData<Resource<List<ProductTransaction>>>
        get() = mutableTransactions

    /** The server's page count of the transactions, 0 until a page has loaded. */
    var totalCount = 0
        private set

    fun loadProductDetail(productUid: String) {
        // Loading is published when the call starts. A success publishes the response's data; a
        // connectivity failure maps to noConnection, and any other failure maps to an error with
        // no data or message.
        subscribeSingleWithCallbacks(
            repository.getProductDetail(productUid),
            disposable,
            { mutableState.value = Resource.loading(null) },
            { productInfo ->
                mutableState.setValue(Resource.success(productInfo.data))
            },
            { throwable ->
                if (throwable is NoConnectivityException) {
                    mutableState.value = Resource.noConnection()
                } else {
                    mutableState.value = Resource.error(null, null)
                }
            })
    }

    /** One page (20 rows) of the product's stock transactions; a success carries its page. */
    fun loadTransactions(page: Int, filter: ProductTransactionFilter) {
        subscribeSingleWithCallbacks(
            repository.getTransactions(page, 20, filter),
            disposable,
            { if (page == 1) mutableTransactions.value = Resource.loading(null, page) },
            { response ->
                totalCount = response.totalPages ?: 0
                // A null page count becomes 0 and null data becomes an empty list; failures also
                // carry the page, so the observer can tell which page failed.
                mutableTransactions.value = Resource.success(response.data ?: emptyList(), page)
            },
            { throwable ->
                mutableTransactions.value = if (throwable is NoConnectivityException) Resource.noConnectivity(page)
                else Resource.error(null, null, page)
            })
    }
}
