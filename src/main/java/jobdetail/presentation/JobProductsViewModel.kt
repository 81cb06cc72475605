/*
 * Holds a job's product selection in memory and sends product lists to the job service, reporting
 * that call through a status LiveData. The in-memory list is built with addOrMergeProduct or
 * replaceProducts and read with getProducts. updateJobProducts sends whatever list it is given,
 * not this one.
 */
package jobdetail.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.helpers.AppUtils
import app.inventory.JobProductRequest
import app.inventory.SelectedProduct
import app.job3.JobService
import logging.Logger
import resource.Resource
import kotlinx.coroutines.launch
import ui.base.DisposableViewModel

internal class JobProductsViewModel(private val jobRepository: JobService) : DisposableViewModel() {

    private val statusLiveData = MutableLiveData<Resource<String>>()
    private val products = mutableListOf<SelectedProduct>()

    fun addOrMergeProduct(item: SelectedProduct) {
        // Matching products merge: quantities add (2 then 3 gives 5), and selectedLocations are
        // replaced by the new item's. A quantity of zero or less is ignored, even when a match
        // exists.
        val index = products.indexOfFirst { it.matchesProduct(item) }
        if (item.quantity > 0) {
            if (index != -1) {
                products[index] = products[index]
                    .copy(
                        quantity = products[index].quantity + item.quantity,
                        selectedLocations = item.selectedLocations
                    )
            } else {
                products.add(item)
            }
        }
    }

    fun clearProducts() {
        products.clear()
    }

    fun getProducts(): List<SelectedProduct> {
        // Returns the backing list itself, so later adds or clears show through to callers holding
        // it.
        return products
    }

    fun getStatus(): LiveData<Resource<String>> {
        return statusLiveData
    }

    fun updateJobProducts(jobUuid: String, products: List<JobProductRequest>) {
        viewModelScope.launch {
            try {
                statusLiveData.value = Resource.loading(null)
                val listResult = products.toMutableList()
                // Sends a mutable copy of the parameter, which shadows the products field.
                val response = jobRepository.setJobLabels(jobUuid, listResult)
                statusLiveData.value = Resource.success(null)
            } catch (e: Exception) {
                Logger.logException(e)
                if (AppUtils.isNoConnectivity(e)) {
                    statusLiveData.value = Resource.noInternet()
                } else {
                    statusLiveData.value = Resource.error(null, null)
                }
            }
        }

    }

    fun replaceProducts(newProducts: List<SelectedProduct>) {
        products.clear()
        products.addAll(newProducts)
    }

}
