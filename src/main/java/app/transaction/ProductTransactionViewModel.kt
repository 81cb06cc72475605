/*
 * Sends inward, outward and transfer product transactions, and loads product locations, through
 * the repository. Each request's progress is exposed as Resource states in LiveData. Each request
 * runs on the IO scheduler and delivers on the Android main thread, where its callbacks set the
 * LiveData values. The three transaction calls share uidState, so a later call's states replace an
 * earlier one's, and observers cannot tell which request a state belongs to. Each subscription's
 * Disposable is added to the inherited disposables collection as soon as it is subscribed.
 */
package app.transaction

import io.reactivex.SingleObserver
import resource.Resource
import app.inventory.ProductLocation
import logging.Logger
import app.model.ApiResponse
import product.ProductRepository
import app.transaction.request.ProductTransactionRequest
import ui.base.DisposableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import zuper.libraries.data.remote.NoConnectivityException

class ProductTransactionViewModel(private val repository: ProductRepository) : DisposableViewModel() {


    val uids: MutableList<String> = ArrayList()
    /**
     * Holds the outcome of the latest transaction request; its success and error states carry no
     * data.
     */
    val uidState = MutableLiveData<Resource<String>>()
    val locationsState = MutableLiveData<Resource<List<ProductLocation>>>()

    val uidLiveData: LiveData<Resource<String>>
        get() = uidState

    val locationsLiveData: LiveData<Resource<List<ProductLocation>>>
        get() = locationsState


    /**
     * Sets loading on subscribe, then success only when the response reports isSuccess. A response
     * without isSuccess, and any failure other than NoConnectivityException, both become
     * error(null, null). NoConnectivityException becomes noConnectivity, which keeps being offline
     * separate from other failures.
     */
    fun createInwardTransaction(productUid: String, productTransactionRequestWrapper: ProductTransactionRequest) {
        repository.postInwardTransaction(productUid, productTransactionRequestWrapper)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {

                // Runs on the calling thread before the request starts, and LiveData.value may
                // only be set on the main thread, so this method must be called from the main
                // thread.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    uidState.value = Resource.loading(null)
                }

                // The isSuccess flag decides the outcome even though the call itself completed;
                // the rest of the response is ignored.
                override fun onSuccess(genericResponse: ApiResponse<*>) {
                    if (genericResponse.isSuccess) {
                        uidState.value = Resource.success(null)
                    } else {
                        uidState.value = Resource.error(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.log("createInwardTransaction error $e")
                    if (e is NoConnectivityException) {
                        uidState.value = Resource.noConnectivity()
                    } else {
                        uidState.value = Resource.error(null, null)
                    }
                }
            })
    }

    /**
     * Same states and error mapping as the inward call, sent to the outward repository method.
     */
    fun createOutwardTransaction(productUid: String, productTransactionRequestWrapper: ProductTransactionRequest) {
        repository.postOutwardTransaction(productUid, productTransactionRequestWrapper)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    uidState.value = Resource.loading(null)
                }

                override fun onSuccess(genericResponse: ApiResponse<*>) {
                    if (genericResponse.isSuccess) {
                        uidState.value = Resource.success(null)
                    } else {
                        uidState.value = Resource.error(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.log("createOutwardTransaction error $e")
                    if (e is NoConnectivityException) {
                        uidState.value = Resource.noConnectivity()
                    } else {
                        uidState.value = Resource.error(null, null)
                    }
                }
            })
    }

    /**
     * Same states and error mapping as the inward call, sent as a transfer.
     */
    fun createTransferTransaction(productUid: String, productTransactionRequestWrapper: ProductTransactionRequest) {
        repository.postTransferTransaction(productUid, productTransactionRequestWrapper)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    uidState.value = Resource.loading(null)
                }

                override fun onSuccess(genericResponse: ApiResponse<*>) {
                    if (genericResponse.isSuccess) {
                        uidState.value = Resource.success(null)
                    } else {
                        uidState.value = Resource.error(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.log("createTransferTransaction error $e")
                    if (e is NoConnectivityException) {
                        uidState.value = Resource.noConnectivity()
                    } else {
                        uidState.value = Resource.error(null, null)
                    }
                }
            })
    }

    /**
     * Requests locations with the fixed arguments 1 and 100. It publishes them only when the
     * response succeeds and holds at least one location. An unsuccessful response and an empty one
     * both become empty(null), so observers get no separate error for a failed response. For
     * example, a successful response with zero locations gives empty, not success with an empty
     * list.
     */
    fun loadProductLocations() {
        repository.fetchLocations(1, 100)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<ProductLocation>>> {

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    locationsState.value = Resource.loading(null)
                }

                override fun onSuccess(response: ApiResponse<List<ProductLocation>>) {
                    if (response.isSuccess && response.data.size > 0) {
                        locationsState.value = Resource.success(response.data)
                    } else {
                        locationsState.value = Resource.empty(null)
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.log("getProductLocations error $e")
                    if (e is NoConnectivityException) {
                        locationsState.value = Resource.noConnectivity()
                    } else {
                        locationsState.value = Resource.error(null, null)
                    }
                }
            })
    }

}
