/*
 * Turns the outcome of one paged product request into Resource states on the view model's
 * productsLiveData, each tagged with the requested page. onSubscribe registers the subscription
 * with the view model's disposables. onSuccess posts empty, success or error, and onError posts
 * noConnectivity or error.
 */
package app.di.fragment

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import app.inventory.Product
import logging.Logger
import app.model.ApiResponse
import resource.Resource
import zuper.libraries.data.remote.NoConnectivityException

class ProductListCallback(private val viewModel: ProductSelectionViewModel, private val page: Int) :
  SingleObserver<ApiResponse<List<Product>>> {
  override fun onSubscribe(disposable: Disposable) {
    viewModel.disposables.add(disposable)
    // Only the first page posts a loading state; later pages post none before their result
    // arrives.
    if (page == 1) {
      viewModel.productsLiveData.value = Resource.loading(null, page)
    }
  }

  override fun onSuccess(listGenericResponse: ApiResponse<List<Product>>) {
    // An unsuccessful response posts an error state tagged with the page.
    if (listGenericResponse.isSuccess) {
      // This stores the server's total page count in the view model's page, not the page just
      // loaded.
      viewModel.page = listGenericResponse.totalPages.toInt()

      val data = listGenericResponse.data
      // A null list and an empty list both post empty.
      if (data == null || data.isEmpty()) {
        viewModel.productsLiveData.value = Resource.empty(null, page)

      } else {
        val resource = Resource.success(data, page)
        resource.totalRecords = listGenericResponse.totalRecords.toInt()
        viewModel.productsLiveData.value = resource
      }
    } else {
      viewModel.productsLiveData.value = Resource.error(null, null, page)
    }

  }

  override fun onError(throwable: Throwable) {
    Logger.log("test error $throwable")
    if (throwable is NoConnectivityException) {
      viewModel.productsLiveData.value = Resource.noConnectivity(page)
    } else {
      viewModel.productsLiveData.value = Resource.error(null, null, page)
    }
  }
}
