/*
 * Loads a filtered, paged asset history from HistoryService and publishes each load's state on one
 * LiveData as a Resource tagged with its page number. The filter, selected asset and page counter
 * stay here between calls. setCurrentPage both stores a page and starts its load, while setFilter
 * only stores the filter for the next load.
 */
package renralix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import resource.Resource
import app.jobs2.JobAsset
import app.model.ApiResponse
import app.network.HistoryService
import logging.Logger
import ui.base.DisposableViewModel
import app.remote.HistoryFilter

import kotlinx.coroutines.launch

import zuper.libraries.data.remote.NoConnectivityException

class RenraLixViewModel(private val assetRepository: HistoryService):DisposableViewModel() {
    private val assetsLiveData = MutableLiveData<Resource<List<JobAsset>>>()
    private var filter=HistoryFilter()
    private var selectedAsset:JobAsset?=null
    private var currentPage=1

    

    fun getAssets():LiveData<Resource<List<JobAsset>>> = assetsLiveData



    /**
     * Emits loading first, then exactly one of success, empty, error or no-connection for the same
     * page, so observers can match results to the page they asked for.
     */
    fun loadAssets(page: Int){
        viewModelScope.launch {
            try {
                var response: ApiResponse<List<JobAsset>>
                assetsLiveData.value=Resource.loading(null, page)
                // Requests 20 items per call, using the filter that is set at that moment.
                response=assetRepository.fetchHistory(page,20,filter)
                // Holds the total page count reported by the server
                currentPage=response.totalPages
                if(response.isSuccess&&response.data!=null){
                    if(response.data!!.isNotEmpty()){
                        assetsLiveData.value=Resource.success(response.data, page)
                    }else{
                        assetsLiveData.value=Resource.empty(response.data, page)
                    }
                }else{
                    // A failed response or one with null data yields an error with no message,
                    // unlike the exception path below, which forwards e.message.
                    assetsLiveData.value=Resource.error(null, null, page)
                }

            } catch (e: Exception) {
                Logger.log(e)
                if (e is NoConnectivityException) {
                    assetsLiveData.value = Resource.noConnection(page)
                } else {
                    assetsLiveData.value = Resource.error(e.message, null, page)
                }
            }

        }
    }

    fun getFilter(): HistoryFilter {
        return filter
    }

    fun getSelectedAsset(): JobAsset?{
        return selectedAsset
    }

    fun getCurrentPage():Int{
        return currentPage
    }

    fun setFilter(filter: HistoryFilter){
        this.filter=filter
    }

    fun setSelectedAsset(selectedAsset: JobAsset?){
        this.selectedAsset=selectedAsset
    }

    fun setCurrentPage(currentPage: Int){
       this.currentPage=currentPage
       loadAssets(currentPage)
    }

}
