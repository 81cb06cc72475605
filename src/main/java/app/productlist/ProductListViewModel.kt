/*
 * Keeps the product list as LiveData of Resource values, each tagged with a page number. It loads
 * results in two ways. submitQuery pushes the filter keyword into a search subject, which is
 * debounced, filtered, de-duplicated and switch-mapped to a first-page fetch. loadPage fetches any
 * page directly. Both paths update totalPages and register their subscriptions in the inherited
 * disposable, and refresh rebuilds the search chain.
 */
package app.productlist

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.subscribeSingleWithCallbacks
import app.inventory.Product
import app.inventory.ProductsFilter
import logging.Logger
import app.model.ApiResponse
import product.ProductRepository
import resource.Resource
import ui.base.DisposableViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import zuper.libraries.data.remote.NoConnectivityException

class ProductListViewModel(val repository: ProductRepository) : DisposableViewModel() {

    /**
     * Search results are always tagged page 1, while loadPage results carry the requested page.
     */
    private val productsLiveData: MutableLiveData<Resource<List<Product>>> = MutableLiveData()
    val products: LiveData<Resource<List<Product>>>
        get() = productsLiveData

    /**
     * This is a var because refresh replaces it, and from then on submitQuery feeds only the new
     * chain.
     */
    private var searchQuery = PublishSubject.create<String>()
    val productFilter = ProductsFilter()
    /**
     * Starts at 1 and is overwritten by each successful search or page load.
     */
    var totalPages: Int = 1


    init {
        subscribeToSearch()
    }

    private fun subscribeToSearch() {
        // Typing "a" then "ab" within 500 ms emits only "ab" once input is quiet. Empty strings
        // and a repeat of the previous query are dropped, and a new query disposes the request
        // still in flight.
        searchQuery
                .debounce(500, TimeUnit.MILLISECONDS)
                .filter { this.isValidQuery(it) }
                .distinctUntilChanged()
                .switchMap { this.searchProducts(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<List<Product>>> {
                    override fun onSubscribe(d: Disposable) {
                        disposable.add(d)
                    }

                    override fun onNext(results: ApiResponse<List<Product>>) {
                        // A success flag with null data is still reported as an error.
                        if (results.isSuccess && results.data != null) {
                            productsLiveData.value = Resource.success(results.data, 1)
                            totalPages = results.totalPages.toInt()
                        } else {
                            productsLiveData.value = Resource.error<List<Product>>(null, null, 1)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Fetch errors are absorbed in searchProducts, so only errors from the
                        // outer chain land here. Either way, this ends the search stream until
                        // refresh is called. An InterruptedIOException leaves the LiveData
                        // unchanged.
                        if (e !is InterruptedIOException) {
                            if (e is NoConnectivityException) {
                                productsLiveData.value = Resource.noConnectivity(1)
                            } else {
                                Logger.error(e)
                                productsLiveData.value = Resource.error<List<Product>>(e.message, null, 1)
                            }
                        }
                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun isValidQuery(query: String): Boolean {
        return !TextUtils.isEmpty(query)
    }

    // Searches always load the first page using the current product filter.
    private fun searchProducts(query: String): Observable<ApiResponse<List<Product>>> {
        // switchMap calls this on the debounce timer's thread rather than the main thread, so
        // postValue is used.
        productsLiveData.postValue(Resource.loading(null, 1))
        // Asks for page 1 with 20 items, and the search terms come from productFilter.
        return repository.getProducts(1, 20, productFilter)
                .toObservable()
                .doOnError { e ->
                    if (e !is InterruptedIOException) {
                        if (e is NoConnectivityException) {
                            productsLiveData.postValue(Resource.noConnectivity(1))
                        } else {
                            Logger.error(e)
                            productsLiveData.postValue(Resource.error<List<Product>>(e.message, null, 1))
                        }
                    }
                }
                .onErrorResumeNext(Observable.empty())
    }

    fun loadPage(page: Int) {
        // Uses the same page size of 20 as search.
        val searchQuery = repository.getProducts(page, 20, productFilter)
        subscribeSingleWithCallbacks(
                searchQuery,
                disposable,
                { productsLiveData.value = Resource.loading(null, page) },
                { repos: ApiResponse<List<Product>> ->
                    totalPages = repos.totalPages.toInt()
                    // A null or empty list becomes an empty state here, whereas search reports an
                    // empty list as success.
                    if (repos.data.isNullOrEmpty()) {
                        productsLiveData.value = Resource.empty(null, page)
                    } else {
                        productsLiveData.value = Resource.success(repos.data, page)
                    }

                },
                { e: Throwable ->
                    Logger.log(e)
                    if (e is NoConnectivityException) {
                        productsLiveData.value = Resource.noConnectivity(page)
                    } else {
                        // Unlike search, this error state drops the exception message.
                        productsLiveData.value = Resource.error(null, null, page)
                    }
                }
        )
    }

    /**
     * A fresh subject also resets distinctUntilChanged, so the same keyword can be searched again.
     */
    fun refresh() {
        searchQuery = PublishSubject.create()
        subscribeToSearch()
    }


    fun submitQuery() {
        // A null keyword emits nothing, and an empty one is later dropped by isValidQuery.
        productFilter.keyword?.let { searchQuery.onNext(it) }
    }
}
