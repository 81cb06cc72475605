/*
 * Loads estimate lists into a single LiveData of Resource states, each tagged with a page number.
 * Two paths feed it. The debounced search pipeline on searchSubject always reports page 1, and
 * loadPage fetches a given page. Both request 20 items with the shared filter and a new
 * EstimateSort. Both map the ApiResponse to an error, empty or success state and copy totalPages
 * into currentPage. The search subscription starts in init and is replaced by resetSearch, and
 * retrySearch pushes filter.keyword back into the subject. Every subscription is added to the
 * inherited disposables.
 */
package app.customer.list2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.SingleObserver
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repo.EstimateApi
import app.estimate.EstimateFilter
import app.estimate.EstimateSort
import logging.Logger
import app.model.ApiResponse
import resource.Resource
import io.reactivex.disposables.Disposable
import estimate.Estimate
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

internal class CustomerListViewModel(val repository: EstimateApi) : DisposableViewModel() {

    /**
     * A var because resetSearch replaces it with a fresh subject.
     */
    private var searchSubject = io.reactivex.subjects.PublishSubject.create<String>()
    /**
     * Held separately so resetSearch can end only the search chain, leaving loadPage requests
     * running.
     */
    private var searchDisposable: Disposable? = null
    private val customersLiveData = MutableLiveData<Resource<List<Estimate>>>()

    val customers: LiveData<Resource<List<Estimate>>>
        get() = customersLiveData

    /**
     * Set from totalPages on each response, not from the requested page: a three-page result
     * stores 3 even when page 1 was asked for.
     */
    var currentPage: Int = 1
    var selectedCustomer: Estimate? = null
    var filter: EstimateFilter = EstimateFilter()

    init {
        subscribeToSearch()
    }

    private fun subscribeToSearch() {
        // Queries arriving less than 500 ms apart collapse into the last one, and empty ones are
        // dropped. switchMap disposes an in-flight request when a newer query arrives, so a stale
        // result cannot overwrite a newer one. The request itself is built from filter; the query
        // string only triggers it.
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
                .filter { query -> isValidQuery(query) }
                .switchMap { query -> searchCustomers(query) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<List<Estimate>>> {
                    override fun onSubscribe(d: Disposable) {
                        searchDisposable = d
                        disposables.add(d)
                    }

                    override fun onNext(estimateResponse: ApiResponse<List<Estimate>>) {
                        val equipment = estimateResponse.data
                        // A failed response or missing data becomes an error with no message.
                        if (!estimateResponse.isSuccess || equipment == null) {
                            customersLiveData.value = Resource.error(null, null, 1)
                            return
                        }
                        currentPage = estimateResponse.totalPages.toInt()

                        if (equipment.isEmpty()) {
                            customersLiveData.value = Resource.empty(null, 1)
                        } else {
                            customersLiveData.value = Resource.success(equipment, 1)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Failures inside a request are swallowed by onErrorResumeNext in
                        // searchCustomers, so this only sees errors from the outer chain. After
                        // any error the subscription ends, and searching resumes only through
                        // resetSearch.
                        if (e is InterruptedIOException) return
                        if (e is NoConnectivityException) {
                            customersLiveData.setValue(Resource.noConnectivity(1))
                        } else {
                            Logger.instance.e(e)
                            customersLiveData.value = Resource.error(e.message, null, 1)
                        }
                    }

                    // Nothing to do here, since the subject is never completed in this class.
                    override fun onComplete() {}
                })
    }

    private fun isValidQuery(query: String): Boolean {
        // Only the empty string is rejected; a query of spaces passes through.
        return !TextUtils.isEmpty(query)
    }

    private fun searchCustomers(query: String): ObservableSource<ApiResponse<List<Estimate>>> {
        // postValue rather than setValue, because debounce emits off the main thread.
        customersLiveData.postValue(Resource.loading(null, 1))
        // doOnError reports the failure first, and then the empty fallback completes the inner
        // stream. This keeps switchMap and the outer subscription alive for the next query.
        return repository.listEstimatesFiltered(1, 20, filter, EstimateSort())
                .toObservable()
                .doOnError { e -> postSearchError(e) }
                .onErrorResumeNext(Observable.empty())
    }

    /**
     * Mirrors the outer onError, but posts because it runs on a background thread.
     */
    private fun postSearchError(e: Throwable) {
        if (e is InterruptedIOException) return
        if (e is NoConnectivityException) {
            customersLiveData.postValue(Resource.noConnectivity(1))
        } else {
            Logger.instance.e(e)
            customersLiveData.postValue(Resource.error(e.message, null, 1))
        }
    }

    /**
     * Each call starts an independent request; an earlier request is not cancelled.
     */
    fun loadPage(page: Int) {
        repository.listEstimatesFiltered(page, 20, filter, EstimateSort())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<List<Estimate>>> {
                    override fun onSuccess(customers: ApiResponse<List<Estimate>>) {
                        val customerList = customers.data
                        if (!customers.isSuccess || customerList == null) {
                            customersLiveData.value = Resource.error(null, null, page)
                            return
                        }
                        currentPage = customers.totalPages.toInt()

                        if (customerList.isEmpty()) {
                            customersLiveData.value = Resource.empty(null, page)
                        } else {
                            customersLiveData.value = Resource.success(customerList, page)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        // setValue runs on the calling thread during subscribe, so loadPage must
                        // be called on the main thread.
                        customersLiveData.setValue(Resource.loading(null, page))
                    }

                    override fun onError(e: Throwable) {
                        // Unlike the search path, an InterruptedIOException here is reported as an
                        // error and nothing is logged.
                        if (e is NoConnectivityException) {
                            customersLiveData.setValue(Resource.noConnectivity(page))
                        } else {
                            customersLiveData.value = Resource.error(e.message, null, page)
                        }
                    }
                })
    }

    fun resetSearch() {
        // A fresh subject takes the next searches; the old subscription ends here.
        searchDisposable?.dispose()
        // A query still waiting out the debounce in the old subject is lost.
        searchSubject = io.reactivex.subjects.PublishSubject.create()
        subscribeToSearch()
    }

    fun retrySearch() {
        // A null keyword does nothing, and an empty one is dropped by isValidQuery. Otherwise the
        // search still waits out the 500 ms debounce.
        filter.keyword?.let { searchSubject.onNext(it) }
    }
}
