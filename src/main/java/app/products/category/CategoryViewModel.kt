package app.products.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.inventory.ProductCategory
import inventory.InventoryRepository
import kotlinx.coroutines.launch
import logging.Logger
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * The product categories for the product list's filter sheet. Nothing loads until retry: the
 * sheet calls it when it finds no categories yet or a failed load.
 */
class CategoryViewModel(private val repository: InventoryRepository) : DisposableViewModel() {

    private val productCategoryLiveData = MutableLiveData<Resource<List<ProductCategory>>>()

    fun getProductCategoryLivedata(): LiveData<Resource<List<ProductCategory>>> = productCategoryLiveData

    /** Loads the first 100 categories, which the filter shows in one dropdown. */
    fun retry() {
        viewModelScope.launch {
            try {
                productCategoryLiveData.value = Resource.loading()
                val response = repository.getCategories(1, 100)
                productCategoryLiveData.value = Resource.success(response.data.orEmpty(), 1)
            } catch (e: Exception) {
                Logger.log(e)
                productCategoryLiveData.value =
                    if (e is NoConnectivityException) Resource.noConnection() else Resource.error()
            }
        }
    }
}
