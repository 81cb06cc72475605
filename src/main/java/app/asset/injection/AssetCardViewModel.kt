/*
 * Loads asset card templates, saves an asset card as a PDF and shares one by email, each through a
 * coroutine on viewModelScope. Each flow first publishes loading to its own LiveData, then
 * success, empty, error or noConnectivity. The flows share only the injected context and
 * repository, so they can be called in any order. Repeated calls each launch a new coroutine, and
 * whichever finishes last sets the value observers see.
 */
package app.asset.injection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import resource.Resource
import app.helpers.FileUtils
import logging.Logger
import app.model.ApiResponse
import app.network.HistoryService
import app.remote.AssetCardRequest
import app.remote.AssetTemplate
import kotlinx.coroutines.launch
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class AssetCardViewModel(
    private val context: Context,
    private val assetRepository: HistoryService
) : DisposableViewModel() {

    /**
     * Only this class writes these mutable holders; observers read them through the LiveData views
     * below.
     */
    private val _templates = MutableLiveData<Resource<List<AssetTemplate>>>()
    private val _document = MutableLiveData<Resource<String>>()
    private val _shareResult = MutableLiveData<Resource<ApiResponse<Any>>>()

    val templates: LiveData<Resource<List<AssetTemplate>>> get() = _templates
    val document: LiveData<Resource<String>> get() = _document
    val shareResult: LiveData<Resource<ApiResponse<Any>>> get() = _shareResult

    fun loadTemplates() {
        viewModelScope.launch {
            _templates.value = Resource.loading(null)
            try {
                val response = assetRepository.fetchLocationList()
                // A failed response and a successful one with an empty list both become empty, not
                // error. Only a non-empty list is published as success.
                if (response.isSuccess && response.data.isNotEmpty()) {
                    _templates.value = Resource.success(response.data)
                } else {
                    _templates.value = Resource.empty(null)
                }
            } catch (e: Exception) {
                // Only NoConnectivityException maps to noConnectivity; any other Exception becomes
                // an error with no data or message.
                if (e is NoConnectivityException) {
                    _templates.value = Resource.noConnectivity()
                } else {
                    _templates.value = Resource.error(null, null)
                }
            }
        }
    }

    fun saveDocument(assetUid: String, templateUid: String) {
        viewModelScope.launch {
            _document.value = Resource.loading(null)
            try {
                // Only the template uid is sent here, and the three email fields stay null, unlike
                // in shareViaEmail.
                val response = assetRepository.submitData(
                    assetUid, AssetCardRequest(templateUid, null, null, null)
                )
                val body = response.body()
                // A null body is published as error, and no file is created.
                if (body == null) {
                    _document.value = Resource.error(null, null)
                } else {
                    // The file is named after the asset uid, so asset "a1" gives "a1.pdf" in the
                    // documents folder, and saving the same asset again targets the same path.
                    val document = FileUtils.createFile(
                        context,
                        "/Sample App/Media/Sample App Documents",
                        "/$assetUid.pdf"
                    )
                    FileUtils.writeResponseBodyToFile(body, document)
                    // The path is published only after the write returns; if createFile or the
                    // write throws, the catch publishes error or noConnectivity instead.
                    _document.value = Resource.success(document.absolutePath)
                }
            } catch (e: Exception) {
                // This flow logs the exception before mapping it; loadTemplates and shareViaEmail
                // do not log.
                Logger.log(e)
                if (e is NoConnectivityException) {
                    _document.value = Resource.noConnectivity()
                } else {
                    _document.value = Resource.error(null, null)
                }
            }
        }
    }

    fun shareViaEmail(assetUid: String, templateUid: String, email: String, subject: String, body: String) {
        viewModelScope.launch {
            _shareResult.value = Resource.loading(null)
            try {
                // The return value is not checked, so success with null data is published whenever
                // this call returns without throwing.
                assetRepository.deleteHistory(
                    assetUid,
                    AssetCardRequest(templateUid, email, subject, body)
                )
                _shareResult.value = Resource.success(null)
            } catch (e: Exception) {
                if (e is NoConnectivityException) {
                    _shareResult.value = Resource.noConnectivity()
                } else {
                    _shareResult.value = Resource.error(null, null)
                }
            }
        }
    }
}
