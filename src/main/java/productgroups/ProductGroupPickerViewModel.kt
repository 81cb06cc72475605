/*
 * Each load call runs in viewModelScope and rewrites one LiveData state; the screen edits the
 * ProductGroupQuery it gets from productGroupQuery() and passes it back to loadProductGroups.
 * Selections accumulate in two plain lists.
 */
package productgroups

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import estimate.SelectedEstimateItem
import app.inventory.SelectedProduct
import inventory.InventoryRepository
import kotlinx.coroutines.launch
import logging.Logger
import product.group.ProductGroup
import product.group.ProductGroupDetail
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * The product group picker: pages of groups (with search), the detail of a tapped group (its
 * products, which the screen offers for selection), and what was chosen, returned as products
 * (job products) or line items (estimates and invoices).
 */
class ProductGroupPickerViewModel(private val repository: InventoryRepository) : DisposableViewModel() {

    private val query = ProductGroupQuery()
    private val groups = MutableLiveData<Resource<List<ProductGroup>>>()
    private val groupDetail = MutableLiveData<Resource<ProductGroupDetail>>()
    private val selection = MutableLiveData<Resource<Any>>()
    /**
     * Only grows: duplicates are kept, nothing here clears it, and the getters return this same
     * list, so callers see later additions.
     */
    private val products = mutableListOf<SelectedProduct>()
    private val estimateItems = mutableListOf<SelectedEstimateItem>()
    /**
     * Stays 1 until a list response arrives, and also when the server omits the count.
     */
    private var totalPages = 1

    fun productGroupQuery(): ProductGroupQuery = query

    fun productGroups(): LiveData<Resource<List<ProductGroup>>> = groups

    fun productGroupDetail(): LiveData<Resource<ProductGroupDetail>> = groupDetail

    /** A group selection's state, which the screen observes. */
    fun groupSelection(): LiveData<Resource<Any>> = selection

    /** The page count the server reported for the last list. */
    fun currentPage(): Int = totalPages

    fun selectedProducts(): List<SelectedProduct> = products

    fun selectedEstimateItems(): List<SelectedEstimateItem> = estimateItems

    fun addSelectedProduct(product: SelectedProduct) {
        products.add(product)
    }

    fun addSelectedEstimateItem(item: SelectedEstimateItem) {
        estimateItems.add(item)
    }

    fun loadProductGroups(query: ProductGroupQuery) {
        val page = query.page
        // viewModelScope uses the main dispatcher, which allows the direct value assignments
        // below.
        viewModelScope.launch {
            try {
                // Only page 1 shows loading, so later pages load while the list is still shown;
                // every state carries its page.
                if (page == 1) groups.value = Resource.loading(null, page)
                val response = repository.getProductGroups(page, 20, query.searchText)
                // Set before the list is posted, so observers reading currentPage() get this
                // response's count.
                totalPages = response.totalPages ?: 1
                groups.value = if (response.data.isNullOrEmpty()) Resource.empty(null, page)
                else Resource.success(response.data, page)
            } catch (e: Exception) {
                Logger.log(e)
                // NoConnectivityException gets its own state, any other exception a generic error;
                // both keep the page.
                groups.value = if (e is NoConnectivityException) Resource.noConnectivity(page)
                else Resource.error(null, null, page)
            }
        }
    }

    fun loadProductGroupDetail(groupUid: String) {
        viewModelScope.launch {
            try {
                groupDetail.value = Resource.loading()
                val detail = repository.getProductGroup(groupUid).data
                // Unpaged: every call starts with loading, and a null detail becomes an empty
                // state.
                groupDetail.value = if (detail == null) Resource.empty() else Resource.success(detail)
            } catch (e: Exception) {
                Logger.log(e)
                groupDetail.value = if (e is NoConnectivityException) Resource.noConnection() else Resource.error()
            }
        }
    }
}
