/*
 * Loads invoices for the picker and posts each outcome to one LiveData as a Resource tagged with
 * its page. Typed queries go through a subject that waits 500 ms, drops empty and repeated text,
 * and cancels an older request when a newer query arrives. Page loads go straight to the
 * repository with the current query text. Both paths end in post or postError, and post also sets
 * the page count that getTotalCount returns.
 */
package picker

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repo.EstimateApi
import app.invoice.InvoiceFilter
import app.invoice.InvoiceSortOrder
import app.model.ApiResponse
import invoice.Invoice
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import logging.Logger
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Pages of invoices (20 a page) for the invoice picker, with the caller's filter and the typed
 * query as its keyword. Search results are always page 1.
 */
class InvoicePickerViewModel(val repository: EstimateApi) : DisposableViewModel() {

    /**
     * This is a var because resetSearch swaps in a new subject and chain, which also clears the
     * distinctUntilChanged memory so the same query can be searched again.
     */
    private var searchSubject = io.reactivex.subjects.PublishSubject.create<String>()
    private val resultsLiveData = MutableLiveData<Resource<List<Invoice>>>()

    val results: LiveData<Resource<List<Invoice>>>
        get() = resultsLiveData

    /** The search box text; null when the search is closed. */
    val queryInput = MutableLiveData<String?>()

    private var filter = InvoiceFilter()
    /**
     * Holds the page count from the last successful response, or 0 when that response gave none;
     * getTotalCount returns this value.
     */
    private var totalPages = 0
    private var selectedInvoice: Invoice? = null
    /**
     * Kept so that resetSearch can dispose of the search chain alone and leave the other requests
     * in disposables running.
     */
    private var searchDisposable: Disposable? = null

    init {
        subscribeToSearch()
    }

    fun setFilter(filter: InvoiceFilter) {
        this.filter = filter
    }

    fun selectInvoice(invoice: Invoice?) {
        selectedInvoice = invoice
    }

    fun getSelectedInvoice(): Invoice? = selectedInvoice

    fun getTotalCount(): Int = totalPages

    private fun subscribeToSearch() {
        searchSubject.debounce(500, TimeUnit.MILLISECONDS)
            .filter { query -> !TextUtils.isEmpty(query) }
            .distinctUntilChanged()
            .switchMap { query ->
                resultsLiveData.postValue(Resource.loading(null, 1))
                // A search always asks for page 1 with 20 rows. It copies the filter with the
                // query as keyword, so the stored filter is left unchanged.
                repository.listInvoices(1, 20, filter.copy(keyword = query), InvoiceSortOrder())
                    .toObservable().doOnError { e ->
                        if (e is NoConnectivityException) {
                            // The error is posted here and then swallowed by onErrorResumeNext.
                            // One failed search therefore does not end the chain, and later
                            // queries still run.
                            resultsLiveData.postValue(Resource.noConnectivity(1))
                        } else if (e !is InterruptedIOException) {
                            Logger.instance.e(e)
                            resultsLiveData.postValue(Resource.error(e.message, null, 1))
                        }
                    }.onErrorResumeNext(Observable.empty())
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<List<Invoice>>> {
                override fun onSubscribe(d: Disposable) {
                    searchDisposable = d
                    disposables.add(d)
                }

                override fun onNext(response: ApiResponse<List<Invoice>>) = post(response, 1)

                override fun onError(e: Throwable) = postError(e, 1)

                override fun onComplete() {}
            })
    }

    /** Searches with the current query text; an empty query sends nothing. */
    fun searchInvoices() {
        queryInput.value?.let { searchSubject.onNext(it) }
    }

    fun resetSearch() {
        searchDisposable?.dispose()
        searchSubject = io.reactivex.subjects.PublishSubject.create()
        subscribeToSearch()
    }

    fun loadPage(page: Int) {
        // Reads the query text as it is now, so with the search closed the keyword is null. Each
        // page also posts a loading state first; for example, page 3 posts loading tagged 3.
        repository.listInvoices(page, 20, filter.copy(keyword = queryInput.value), InvoiceSortOrder())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<Invoice>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    resultsLiveData.value = Resource.loading(null, page)
                }

                override fun onSuccess(response: ApiResponse<List<Invoice>>) = post(response, page)

                override fun onError(e: Throwable) = postError(e, page)
            })
    }

    private fun post(response: ApiResponse<List<Invoice>>, page: Int) {
        val invoices = response.data
        // A failed response, or one without data, posts an error with no message and leaves
        // totalPages as it was.
        if (!response.isSuccess || invoices == null) {
            resultsLiveData.value = Resource.error(null, null, page)
            return
        }
        totalPages = response.totalPages ?: 0
        // An empty list posts Resource.empty instead of success, so the screen can tell "no
        // results" apart from a page of rows.
        resultsLiveData.value = if (invoices.isEmpty()) Resource.empty(null, page) else Resource.success(invoices, page)
    }

    private fun postError(e: Throwable, page: Int) {
        // An interrupted search (a newer query replaced it) posts nothing.
        if (e is InterruptedIOException) return
        if (e is NoConnectivityException) {
            resultsLiveData.value = Resource.noConnectivity(page)
        } else {
            Logger.instance.e(e)
            resultsLiveData.value = Resource.error(e.message, null, page)
        }
    }
}
