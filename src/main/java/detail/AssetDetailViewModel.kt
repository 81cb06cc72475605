/*
 * Holds the asset uid given to start and, on each refresh, loads that asset's details from
 * HistoryService in viewModelScope. Each load posts loading, then either success or an error
 * state, to assetDetails. asset reads the latest value's asset, so it is null before the first
 * load, while loading, after a failure, and when the server sent none.
 */
package detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.isConnectivityError
import app.network.HistoryService
import app.remote.AssetDetail
import kotlinx.coroutines.launch
import resource.Resource

/**
 * Loads one asset for the asset detail screen; [start] names the asset, [refresh] (re)loads it.
 */
class AssetDetailViewModel(private val historyService: HistoryService) : ViewModel() {

    var assetUid: String? = null
        private set

    val asset: AssetDetail?
        get() = assetDetails.value?.data?.asset

    private val details = MutableLiveData<Resource<JobDetails>>()
    val assetDetails: LiveData<Resource<JobDetails>> = details

    fun start(assetUid: String) {
        this.assetUid = assetUid
    }

    fun refresh() {
        // refresh does nothing until start has supplied a uid.
        val uid = assetUid ?: return
        viewModelScope.launch {
            details.value = Resource.loading(null)
            try {
                details.value = Resource.success(JobDetails(historyService.fetchDetails(uid).data))
            } catch (e: Exception) {
                // A connectivity failure gets its own state; any other exception becomes an error
                // with no data or message.
                details.value = if (e.isConnectivityError()) Resource.noConnectivity() else Resource.error(null, null)
            }
        }
    }
}
