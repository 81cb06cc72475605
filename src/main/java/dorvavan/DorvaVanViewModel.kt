/*
 * Loads a customer's detail and a combined list of estimates and invoices for a job or customer,
 * and publishes each as a Resource through LiveData. The customer detail comes from a coroutine on
 * viewModelScope, while the estimate and invoice lists come from two RxJava requests zipped into
 * one Pair. Each public getter exposes its mutable holder as read-only LiveData, so only this
 * class writes state. Either load can be called again, and every call reports loading first, then
 * a success, error or no-connection state to the same holder.
 */
package dorvavan

import app.address.CustomerDetail
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.base.DisposableViewModel
import app.common.isConnectivityError
import app.config2.ConfigManager
import app.config2.ModuleType
import customerapi.CustomerApi
import estimate.Estimate
import app.estimate.EstimateFilter
import app.estimate.EstimateSort
import app.helpers.subscribeWithCallbacks
import invoice.Invoice
import app.invoice.InvoiceFilter
import app.invoice.InvoiceSortOrder
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.launch
import app.model.ApiResponse
import app.data.repo.EstimateApi
import resource.Resource
import zuper.libraries.data.remote.NoConnectivityException

class DorvaVanViewModel(private val repository: EstimateApi,
                               private val customerRepository: CustomerApi,
                               private val configManager: ConfigManager
) : DisposableViewModel() {


    /**
     * Holds estimates first and invoices second, and only loadEstimateInvoices writes it.
     */
    private val dorvaVanLiveData = MutableLiveData<Resource<Pair<List<Estimate>, List<Invoice>>>>()
    private val customerLiveData = MutableLiveData<Resource<CustomerDetail>>()

    val customerDetail: LiveData<Resource<CustomerDetail>>
        get() = customerLiveData

    val estimateInvoices: LiveData<Resource<Pair<List<Estimate>, List<Invoice>>>>
        get() = dorvaVanLiveData

    /**
     * Runs on viewModelScope, which dispatches on the main thread, so assigning value directly is
     * allowed. A response with null data becomes an error, and a thrown connectivity error becomes
     * noConnection rather than a generic error.
     */
    fun getCustomerDetail(customerUid: String) {
        viewModelScope.launch {
            try {
                customerLiveData.value = Resource.loading(null)
                val detail = customerRepository.fetchCustomerDetails(customerUid)
                detail.data?.let { customerLiveData.value = Resource.success(it) }
                        ?: run { customerLiveData.value = Resource.error(null, null) }
            } catch (e: Exception) {
                when {
                    e.isConnectivityError() -> customerLiveData.value = Resource.noConnection()
                    else -> customerLiveData.value = Resource.error(null, null)
                }
            }
        }

    }

    /**
     * Either id may be null and is passed unchanged into both filters. The zip emits once, when
     * both sides have produced a response, so one failing side fails the whole load.
     */
    fun loadEstimateInvoices(jobUid: String?, customer: String?) {
        // A disabled module contributes a plain ApiResponse, so zip still receives one item
        // from each side and emits.
        val estimateObservable = if (configManager.isModuleEnabled(ModuleType.ESTIMATES))
            repository.listEstimatesFiltered(1, 1000, EstimateFilter(customer = customer, jobUid = jobUid), EstimateSort())
                    .toObservable()
        else
            Observable.just(ApiResponse())

        val invoiceObservable = if (configManager.isModuleEnabled(ModuleType.INVOICE)) repository.listInvoices(1, 1000, InvoiceFilter(customer = customer, jobUid = jobUid), InvoiceSortOrder())
                .toObservable()
        else
            Observable.just(ApiResponse())

        val observable = Observable.zip<ApiResponse<List<Estimate>>, ApiResponse<List<Invoice>>, Pair<List<Estimate>, List<Invoice>>>(
                estimateObservable, invoiceObservable,
                BiFunction { t1, t2 -> Pair(t1.data, t2.data) })


        // The subscription is tied to the base class's disposable. The lambdas publish loading,
        // then the zipped pair as success, and on error only NoConnectivityException maps to
        // noConnection while any other error becomes a plain error.
        observable.subscribeWithCallbacks(disposable,
                { dorvaVanLiveData.value = Resource.loading(null) },
                { success -> dorvaVanLiveData.value = Resource.success(success) },
                {},
                {
                    when (it) {
                        is NoConnectivityException -> dorvaVanLiveData.value = Resource.noConnection()
                        else -> dorvaVanLiveData.value = Resource.error(null, null)
                    }
                })
    }


    /**
     * Publishes a success carrying null, so observers see a finished state with no customer
     * instead of the last one loaded.
     */
    fun clearCustomerDetail() {
        customerLiveData.value = Resource.success(null)
    }
}
