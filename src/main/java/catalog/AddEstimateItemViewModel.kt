package catalog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.subscribeSingleWithCallbacks
import app.inventory.Product
import product.ProductRepository
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * The catalog product behind a line item being added or edited: its price, tax, stock and
 * locations, loaded fresh from the server.
 */
class AddEstimateItemViewModel(private val repository: ProductRepository) : DisposableViewModel() {

    private val state = MutableLiveData<Resource<Product>>()

    fun getState(): LiveData<Resource<Product>> = state

    fun loadProductDetail(productUid: String) {
        subscribeSingleWithCallbacks(
            repository.getProductDetail(productUid),
            disposable,
            { state.value = Resource.loading(null) },
            { response -> state.value = Resource.success(response.data) },
            { throwable ->
                state.value = if (throwable is NoConnectivityException) Resource.noConnection() else Resource.error(null, null)
            })
    }
}
