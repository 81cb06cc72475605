/*
 * Loads invoice pages from the repository and publishes each outcome on one LiveData as a Resource
 * tagged with its page number. Every request asks for 20 invoices using the current invoiceFilter
 * and sortOrder. The work runs on the IO scheduler, and results are delivered on the main thread,
 * where LiveData.value may be set. Subscriptions are added to the inherited disposables.
 */
package app.injection4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repo.EstimateApi
import app.invoice.InvoiceFilter
import app.invoice.InvoiceSortOrder
import app.model.ApiResponse
import invoice.Invoice
import logging.Logger
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class InvoicesViewModel(private val repository: EstimateApi) : DisposableViewModel() {

    private val invoices = MutableLiveData<Resource<List<Invoice>>>()
    /**
     * Overwritten by every successful response and read by the fragment's PageInfo to decide
     * whether more pages exist.
     */
    var totalPages = 1
    var invoiceFilter: InvoiceFilter = InvoiceFilter()
    var sortOrder = InvoiceSortOrder()
    var pendingRequest: InvoiceFilterViewState? = null

    fun getInvoices(): LiveData<Resource<List<Invoice>>> {
        return invoices
    }

    fun loadPage(page: Int) {
        repository.listInvoices(page, 20, invoiceFilter, sortOrder)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.SingleObserver<ApiResponse<List<Invoice>>> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    disposables.add(d)
                    // Only page 1 emits loading, so fetching later pages does not replace the list
                    // state with a loading state.
                    if (page == 1) {
                        invoices.value = Resource.loading(null, page)
                    }
                }

                override fun onSuccess(t: ApiResponse<List<Invoice>>) {
                    totalPages = t.totalPages.toInt()
                    // A null or empty page yields empty, but totalPages is still updated from the
                    // response.
                    if (t.data.isNullOrEmpty()) {
                        invoices.value = Resource.empty(null, page)
                    } else {
                        invoices.value = Resource.success(t.data, page).apply {
                            totalRecords = t.totalRecords.toInt()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.e(e)
                    // Connectivity failures are kept apart from other errors so the screen can
                    // react differently.
                    if (e is NoConnectivityException) {
                        invoices.value = Resource.offlineError(page)
                    } else {
                        invoices.value = Resource.error(null, null, page)
                    }
                }

            })
    }
}
