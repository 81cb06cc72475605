/*
 * Loads products for selection in two ways. The paged list comes from productRepository as an Rx
 * Single, and ProductListCallback writes its states to productsLiveData. A single product's detail
 * comes from inventoryRepository inside a coroutine and is written to detailLiveData.
 */
package app.di.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ui.base.DisposableViewModel
import app.helpers.AppUtils
import app.inventory.Product
import app.inventory.ProductsFilter
import inventory.InventoryRepository
import kotlinx.coroutines.launch
import logging.Logger
import app.product.ProductFilter
import product.ProductRepository
import resource.Resource

class ProductSelectionViewModel(
  private val inventoryRepository: InventoryRepository,
  private val productRepository: ProductRepository
) : DisposableViewModel() {

  internal val productsLiveData = MutableLiveData<Resource<List<Product>>>()
  /**
   * ProductListCallback overwrites this with the total page count after each successful response.
   */
  var page = 1
  private var filter = ProductsFilter()

  private val detailLiveData: MutableLiveData<Resource<Product>> = MutableLiveData()

  fun getDetailLiveData(): LiveData<Resource<Product>> = detailLiveData

  /**
   * Asks for at most one product matching the id or uid. If none comes back, it posts empty and
   * reloads page 1 of the list. Any exception posts noConnectivity when AppUtils.isNoConnectivity
   * accepts it, and error otherwise.
   */
  fun getProductDetail(productId: String?, productUid: String?) {
    viewModelScope.launch {
      try {
        detailLiveData.value = Resource.loading(null)
        val response = inventoryRepository.getProducts(
            ProductFilter(
                count = 1,
                page = 1,
                productId = productId,
                productUid = productUid
            )
        )
        // An empty data list gives null here instead of throwing.
        val product = response.data.firstOrNull()
        if (product != null) {
          detailLiveData.value = Resource.success(product)
        } else {
          detailLiveData.value = Resource.empty(null)
          loadProducts(1)
        }
      } catch(e: Exception) {
        Logger.logException(e)
        if(AppUtils.isNoConnectivity(e)) {
          detailLiveData.value = Resource.noConnectivity()
        } else {
          detailLiveData.value = Resource.error(null, null)
        }
      }
    }
  }

  /**
   * Requests 20 items per page with the current filter. Work runs on the io scheduler, and results
   * arrive on the main thread, where the callback sets LiveData values.
   */
  fun loadProducts(page: Int) {
    viewModelScope.launch {
      productRepository.getProducts(page, 20, filter)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(ProductListCallback(this@ProductSelectionViewModel, page))
    }

  }

  fun getProductsLiveData(): LiveData<Resource<List<Product>>> = productsLiveData

  fun getFilter() = filter
}
