/*
 * Loads tags for a module: the module name is turned into a uid from the local database on the IO
 * dispatcher, then the remote api is queried with the keyword and uid. The outcome is published as
 * a Resource on one LiveData that the fragment observes. Each getTags call launches its own
 * coroutine, so the last result to finish overwrites earlier ones.
 */
package app.inject.factories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.common.isConnectivityError
import app.master.MasterTag
import app.upload3.RemoteApi
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.base.DisposableViewModel
import zuper.libraries.data.local.db.AppDatabase

class AddTagViewModel(
    private val miscRepository: RemoteApi,
    private val appDatabase: AppDatabase
) : DisposableViewModel() {

    /**
     * Set only from viewModelScope coroutines, which run on the main thread, so assigning value
     * directly is allowed.
     */
    private val tagsLiveData = MutableLiveData<Resource<List<MasterTag>>>()

    /**
     * Posts loading first, then success, empty or error. Exceptions become an offline error or a generic
     * error.
     */
    fun getTags(keyword: String, moduleName: String) {
        viewModelScope.launch {
            try {
                tagsLiveData.value = Resource.loading(null)
                val moduleUid = withContext(Dispatchers.IO) {
                    // A failing lookup is caught below and posted as an error.
                    appDatabase.fileUploadDao.getModuleUid(moduleName).moduleUid
                }
                val response =
                    miscRepository.fetchGroupMembers(keyword, moduleUid)
                if (response.isSuccess) {
                    val result = response.data
                    // A null or empty result posts EMPTY rather than SUCCESS.
                    if (result != null && result.isNotEmpty()) {
                        // Copies the response so inserting the keyword leaves the original list
                        // unchanged.
                        val newList = ArrayList<MasterTag>(result)
                        // Offer the typed keyword as a new tag when no existing tag matches it
                        val doesNotContainSearchTag = result.none { it.tagName == keyword }
                        // Exact match; keyword "red" with results ["Red","blue"] gives
                        // ["red","Red","blue"].
                        if (doesNotContainSearchTag) {
                            newList.add(0, MasterTag("", keyword))
                        }
                        tagsLiveData.value = Resource.success(newList)
                    } else {
                        tagsLiveData.value = Resource.empty(null)
                    }
                } else {
                    // An unsuccessful response posts an error with no data or message.
                    tagsLiveData.value = Resource.error(null, null)
                }
            } catch (e: Exception) {
                Logger.instance.logException(e)
                // Connectivity failures post OFFLINE_ERROR; every other exception posts a generic
                // error.
                if (e.isConnectivityError()) {
                    tagsLiveData.value = Resource.offlineError()
                } else {
                    tagsLiveData.value = Resource.error(null, null)
                }
            }
        }
    }

    fun getTagsResult(): LiveData<Resource<List<MasterTag>>> {
        return tagsLiveData
    }
}
