/*
 * Loads customers for a picker from CustomerApi and publishes each state as a Resource on
 * LiveData. Search requests pass through a PublishSubject chain that is built at init and rebuilt
 * by resetSearch. requestSearch feeds that chain the current searchText from sortAndFilter.
 * loadCustomersPage fetches later pages directly. Both paths write to the same customersLiveData
 * and update totalPages. Customer details load on their own in a coroutine into a separate
 * LiveData.
 */
package app.customer

import app.address.Customer
import app.address.CustomerDetail
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.SingleObserver
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.base.DisposableViewModel
import app.common.isConnectivityError
import customerapi.CustomerApi
import io.reactivex.disposables.Disposable
import app.customers.CustomerSortAndFilter
import timber.log.Timber
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import app.model.ApiResponse
import resource.Resource
import zuper.libraries.data.remote.NoConnectivityException

class CustomerPickerViewModel(
    private val customerRepository: CustomerApi,
) : DisposableViewModel() {
    var selectedCustomer: Customer? = null
    private var searchSubject = io.reactivex.subjects.PublishSubject.create<String>()
    private var searchDisposable: Disposable? = null
    /**
     * Starts at 1 and is replaced by totalPages from each successful page response on either path.
     */
    var totalPages = 1
    private val customersLiveData = MutableLiveData<Resource<List<Customer>>>()
    private val customerDetailLiveData = MutableLiveData<Resource<CustomerDetail>>()
    private val sortAndFilter = CustomerSortAndFilter()

    init {
        searchCustomers()
    }

    fun getCustomers() = customersLiveData as LiveData<Resource<List<Customer>>>

    fun getCustomerDetailState() = customerDetailLiveData as LiveData<Resource<CustomerDetail>>

    fun getSortAndFilter(): CustomerSortAndFilter {
        return sortAndFilter
    }

    /**
     * TextUtils.isEmpty is true only for null or length 0, so a whitespace-only query such as " "
     * still passes.
     */
    private fun isNotBlankQuery(query: String?): Boolean {
        return !TextUtils.isEmpty(query)
    }

    /**
     * Always requests page 1 with 20 items, using the filters held in sortAndFilter.
     */
    private fun fetchCustomersPage(query: String?): ObservableSource<ApiResponse<List<Customer>>> {
        // This runs inside switchMap on the debounce scheduler, off the main thread, so it uses
        // postValue.
        customersLiveData.postValue(Resource.loadingPage(null, 1))
        return customerRepository
            .searchCustomers(1, 20, sortAndFilter)
            .toObservable()
            .doOnError { e ->
                if (e !is InterruptedIOException) {
                    // Errors are reported here and then swallowed by onErrorResumeNext, so the
                    // outer search chain stays alive for later queries. An interrupted request
                    // posts nothing and leaves the current state as it is.
                    if (e is NoConnectivityException) customersLiveData.postValue(Resource.noConnectionPage(1))
                    else {
                        Timber.Forest.e(e)
                        customersLiveData.postValue(Resource.errorPage(e.message, null, 1))
                    }
                }
            }
            .onErrorResumeNext(Observable.empty())
    }

    /**
     * Must run once per subject: init calls it, and resetSearch calls it again after replacing
     * searchSubject.
     */
    private fun searchCustomers() {
        // Debounced search: skips empty and repeated queries and keeps only the latest request.
        searchSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .filter { query -> isNotBlankQuery(query) }
            .distinctUntilChanged()
            .switchMap { query ->
                fetchCustomersPage(query)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<List<Customer>>> {
                override fun onComplete() {}

                // Both are kept: searchDisposable lets resetSearch cancel only this chain, and
                // disposables clears it along with the view model.
                override fun onSubscribe(d: Disposable) {
                    searchDisposable = d
                    disposables.add(d)
                }

                override fun onNext(usersResponse: ApiResponse<List<Customer>>) {
                    if (usersResponse.isSuccess && usersResponse.data != null) {
                        totalPages = usersResponse.totalPages
                        if (usersResponse.data.isEmpty()) {
                            // A successful response with an empty list gives emptyPage, so the
                            // view can tell "no matches" apart from an error.
                            customersLiveData.setValue(Resource.emptyPage(null, 1))
                        } else {
                            customersLiveData.setValue(Resource.successPage(usersResponse.data, 1))
                        }
                    } else {
                        // A failed or data-less response gives errorPage with no message.
                        customersLiveData.setValue(Resource.errorPage(null, null, 1))
                    }
                }

                // Reached only if an error gets past the inner onErrorResumeNext. After it the
                // subscription is finished, and searching works again only after resetSearch.
                override fun onError(e: Throwable) {
                    if (e !is InterruptedIOException) {
                        if (e is NoConnectivityException) customersLiveData.setValue(Resource.noConnectionPage(1))
                        else {
                            Timber.Forest.e(e)
                            customersLiveData.setValue(Resource.errorPage(e.message, null, 1))
                        }
                    }
                }
            })
    }

    /**
     * viewModelScope runs on the main thread, so setValue is used. Loading is set before the
     * request starts.
     */
    fun getCustomerDetail(customerUid: String) {
        viewModelScope.launch {
            try {
                customerDetailLiveData.setValue(Resource.loading(null))
                val response = customerRepository.fetchCustomerDetails(customerUid)
                // A response with null data becomes an error with no message.
                if (response.data != null) {
                    customerDetailLiveData.setValue(Resource.success(response.data))
                } else {
                    customerDetailLiveData.setValue(Resource.error(null, null))
                }
            } catch (e: Exception) {
                // Connectivity failures are shown as noConnection, and any other exception as an
                // error carrying its message.
                if (e.isConnectivityError()) {
                    customerDetailLiveData.setValue(Resource.noConnection())
                } else {
                    customerDetailLiveData.setValue(Resource.error(e.message, null))
                }
            }
        }
    }

    /**
     * Fetches the given page with 20 items and the current sortAndFilter, outside the debounced
     * search chain.
     */
    fun loadCustomersPage(page: Int) {
        customerRepository
            .searchCustomers(page, 20, sortAndFilter)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<Customer>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    // Set in onSubscribe so the loading state for this page appears before the
                    // request runs.
                    customersLiveData.setValue(Resource.loadingPage(null, page))
                }

                override fun onSuccess(customers: ApiResponse<List<Customer>>) {
                    if (customers.isSuccess && customers.data != null) {
                        if (customers.data.isNullOrEmpty()) {
                            // The empty list itself is passed along, unlike the search path, which
                            // passes null.
                            customersLiveData.setValue(Resource.emptyPage(customers.data, page))
                        } else {
                            customersLiveData.setValue(Resource.successPage(customers.data, page))
                        }
                        totalPages = customers.totalPages
                    } else {
                        customersLiveData.setValue(Resource.errorPage(null, null, page))
                    }
                }

                // Every other error, including an interrupted one, is posted as errorPage for this
                // page.
                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) customersLiveData.setValue(Resource.noConnectionPage(page))
                    else customersLiveData.setValue(Resource.errorPage(e.message, null, page))
                }
            })
    }

    /**
     * A fresh subject also clears distinctUntilChanged, so sending the same search text as before
     * starts a new fetch.
     */
    fun resetSearch() {
        searchDisposable?.dispose()
        searchSubject = io.reactivex.subjects.PublishSubject.create()
        searchCustomers()
    }

    /**
     * Blank text is dropped by the filter. Text equal to the last value sent is dropped too,
     * unless resetSearch has run since.
     */
    fun requestSearch() {
        searchSubject.onNext(sortAndFilter.searchText)
    }
}
