package app.estimate2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.subscribeSingleWithCallbacks
import app.inventory.Product
import product.ProductRepository
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class ProductDetailViewModel(private val repository: ProductRepository) :
    DisposableViewModel() {
    private val mutableState = MutableLiveData<Resource<Product>>()
    val state: LiveData<Resource<Product>>
        get() = mutableState

    /**
     * Emits loading first, then either success with the product data or a failure state. The
     * subscription is added to disposable.
     */
    fun loadProductDetail(productUid: String) {
        subscribeSingleWithCallbacks(
            repository.getProductDetail(productUid),
            disposable,
            { mutableState.value = Resource.loading(null) },
            { productInfo ->
                mutableState.setValue(Resource.success(productInfo.data))
            },
            { throwable ->
                if (throwable is NoConnectivityException) {
                    // Connectivity failures get their own state, so the view can handle them apart
                    // from other errors.
                    mutableState.value = Resource.noConnection()
                } else {
                    mutableState.value = Resource.error(null, null)
                }
            })
    }
}
