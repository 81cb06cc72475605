package app.filter2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.data.repo.EstimateApi
import app.estimate.EstimateFilter
import app.estimate.EstimateSort
import app.model.ApiResponse
import estimate.Estimate
import logging.Logger
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Pages of estimates (20 a page) for the drawer's estimates list, with the filter and sort that
 * the list's filter and sort sheets set. Scoped to the activity, so the sheets share it.
 */
class EstimateListViewModel(private val repository: EstimateApi) : DisposableViewModel() {

    private val estimates = MutableLiveData<Resource<List<Estimate>>>()

    var filter: EstimateFilter = EstimateFilter()
    /** The list's own order until the sort sheet applies another: newest first. */
    var sort: EstimateSort = EstimateSort(sortType = "DESC", sortBy = "CREATED_AT")
    /** What the filter sheet shows as chosen. */
    var selected: EstimateFilterViewState = EstimateFilterViewState()
    var totalPages = 1

    fun getEstimates(): LiveData<Resource<List<Estimate>>> = estimates

    fun loadEstimates(page: Int) {
        repository.listEstimatesFiltered(page, 20, filter, sort)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.SingleObserver<ApiResponse<List<Estimate>>> {
                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    disposables.add(d)
                    // Only page 1 shows loading, so a later page does not replace the list.
                    if (page == 1) estimates.value = Resource.loading(null, page)
                }

                override fun onSuccess(t: ApiResponse<List<Estimate>>) {
                    totalPages = t.totalPages ?: 1
                    if (t.data.isNullOrEmpty()) {
                        estimates.value = Resource.empty(null, page)
                    } else {
                        estimates.value = Resource.success(t.data, page).apply {
                            totalRecords = t.totalRecords ?: 0
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.e(e)
                    estimates.value = if (e is NoConnectivityException) Resource.offlineError(page)
                    else Resource.error(null, null, page)
                }
            })
    }
}
