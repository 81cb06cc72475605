package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.subscribeSingleWithCallbacks
import app.inventory.Product
import app.inventory.ProductsFilter
import product.ProductRepository
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Pages of the product list (20 a page) for the drawer's products screen, with the filter the
 * screen passes. A success carries the page and the server's total record count.
 */
class ProductsViewModel(private val repository: ProductRepository) : DisposableViewModel() {

    private val mutableResource = MutableLiveData<Resource<List<Product>>>()
    val resource: LiveData<Resource<List<Product>>>
        get() = mutableResource

    /** The server's page count, 0 until a page has loaded. */
    private var totalPages = 0

    fun itemCount(): Int = totalPages

    fun load(page: Int, filter: ProductsFilter) {
        subscribeSingleWithCallbacks(
            repository.getProducts(page, 20, filter),
            disposable,
            { if (page == 1) mutableResource.value = Resource.loading(null, page) },
            { response ->
                totalPages = response.totalPages ?: 0
                if (response.data.isNullOrEmpty()) {
                    mutableResource.value = Resource.empty(null, page)
                } else {
                    mutableResource.value = Resource.success(response.data, page)
                        .apply { totalCount = response.totalRecords ?: 0 }
                }
            },
            { throwable ->
                mutableResource.value = if (throwable is NoConnectivityException) Resource.noConnectivity(page)
                else Resource.error(null, null, page)
            })
    }
}
