/*
 * Drives an asset listing screen: it loads pages of records from the history service into state
 * and, on request, fetches one asset's details to emit a navigation or error effect. Each page
 * load moves screenLceState to Loading and then to Success, Empty, OfflineError or Error, tagged
 * with the page number, and clears swipe-to-refresh on each outcome. Detail fetches only toggle
 * the loading dialog and report results through effects.
 */
package app.assets

import app.common.isConnectivityError
import app.ids.core.StringIds
import app.network.HistoryService
import app.remote.HistoryFilter
import com.airbnb.mvrx.MavericksViewModelFactory
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ui.base.BaseViewModel
import ui.base.PageState
import ui.base.ViewModelFactory
import zuper.libraries.data.remote.NoConnectivityException

class AssetsListingViewModel(
    private val initialState: AssetViewState,
    private val repository: HistoryService
) : BaseViewModel<AssetViewState, AssetEffect>(initialState) {

    companion object : MavericksViewModelFactory<AssetsListingViewModel, AssetViewState> by ViewModelFactory(
        AssetsListingViewModel::class.java
    )

    /**
     * getAssets reads this on every call, so the first page load in init always uses this default
     * filter.
     */
    private var assetsSortAndFilter: HistoryFilter = HistoryFilter()

    /**
     * This only stores the filter and does not reload, so a later getAssets call is needed for it
     * to take effect.
     */
    fun setAssetsSortAndFilter(assetsSortAndFilter: HistoryFilter) {
        this.assetsSortAndFilter = assetsSortAndFilter
    }

    fun getAssetDetails(assetUid: String) {
        viewModelScope.launch {
            try {
                setState { copy(showLoadingDialog = true) }
                // Exceptions from this call are handled in the catch below, which maps each one to
                // a dialog close plus an effect.
                val response = repository.fetchDetails(assetUid)
                if (response.isSuccess) {
                    setState { copy(showLoadingDialog = false) }
                    // Navigation uses the uid returned in the response data rather than the
                    // assetUid argument.
                    emitEffect { AssetEffect.RedirectToAssetDetail(response.data.assetUid) }
                } else {
                    setState { copy(showLoadingDialog = false) }
                    emitEffect { AssetEffect.FailedToFetchAssetDetail(StringIds.errorFetchingAssetDetails) }
                }
            } catch (ex: Exception) {
                if (ex.isConnectivityError()) {
                    setState { copy(showLoadingDialog = false) }
                    emitEffect {
                        AssetEffect.FailedToFetchAssetDetail(StringIds.noInternetConnection)
                    }
                } else if ((ex as? HttpException)?.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    setState { copy(showLoadingDialog = false) }
                    emitEffect {
                        AssetEffect.None
                    }
                } else {
                    setState { copy(showLoadingDialog = false) }
                    emitEffect {
                        AssetEffect.FailedToFetchAssetDetail(StringIds.errorFetchingAssetDetails)
                    }
                }
            }
        }
    }

    fun getAssets(page: Int) {
        viewModelScope.launch {
            try {
                setState {
                    copy(
                        screenLceState = PageState.Loading(pageNo = page)
                    )
                }
                // Page size is fixed at 20, and pages count from 1 (see init).
                val response = repository.fetchHistory(page, 20, assetsSortAndFilter)

                // A successful response with a null or empty list is treated as Empty. That branch
                // leaves the previous assets list in state but still updates the totals.
                if (response.isSuccess && response.data != null && response.data.isNotEmpty()) {
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Success(pageNo = page),
                            assets = response.data,
                            totalAssetPages = response.totalPages,
                            totalAssetRecords = response.totalRecords
                        )
                    }
                } else {
                    setState {
                        copy(
                            showSwipeToRefresh = false,
                            screenLceState = PageState.Empty(pageNo = page),
                            totalAssetPages = response.totalPages,
                            totalAssetRecords = response.totalRecords
                        )
                    }
                }
            } catch (ex: Exception) {
                // Only NoConnectivityException yields the offline state here, while
                // getAssetDetails checks isConnectivityError(). An HttpException lands in Error.
                when (ex) {
                    is NoConnectivityException -> {
                        setState {
                            copy(
                                showSwipeToRefresh = false,
                                screenLceState = PageState.OfflineError(pageNo = page)
                            )
                        }
                    }
                    else -> {
                        setState {
                            copy(
                                showSwipeToRefresh = false,
                                screenLceState = PageState.Error(pageNo = page)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This runs during construction, before any caller can set a filter.
     */
    init {
        getAssets(1)
    }
}
