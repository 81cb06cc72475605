/*
 * Drives an estimate or invoice sharing screen, publishing each action's Resource states on its
 * own LiveData. It loads one email template or a module's template list, and it sends the share
 * request. Template loads run as coroutines in viewModelScope and detect connectivity failures via
 * isConnectivityError. The two share calls go through subscribeSingleWithCallbacks with the
 * inherited disposable and test for NoConnectivityException instead. Both share calls write to the
 * same status LiveData and differ only in the success payload.
 */
package welnevo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import app.common.isConnectivityError
import resource.Resource
import app.helpers.subscribeSingleWithCallbacks
import app.config2.ModuleType
import app.estimate.ShareDorvaVanRequest
import app.model.ApiResponse
import app.data.repo.EstimateApi
import app.upload3.RemoteApi
import app.master.EmailTemplate
import ui.base.DisposableViewModel

import kotlinx.coroutines.launch

import zuper.libraries.data.remote.NoConnectivityException

class ShareEstimateViewModel(
    private val repository: EstimateApi,
    private val miscRepository: RemoteApi
) : DisposableViewModel() {
    private val shareResultLiveData = MutableLiveData<Resource<EmailTemplate>>()
    private val emailTemplatesLiveData = MutableLiveData<Resource<List<EmailTemplate>>>()
    private val sharedStatusLiveData = MutableLiveData<Resource<String>>()

    fun getShareResult(): LiveData<Resource<EmailTemplate>> = shareResultLiveData
    fun getEmailTemplates(): LiveData<Resource<List<EmailTemplate>>> = emailTemplatesLiveData
    fun getSharedStatus(): LiveData<Resource<String>> = sharedStatusLiveData

    /**
     * Publishes loading, then the template's data on success. Null data and non-connectivity
     * exceptions both map to an error without a message, so the screen cannot tell them apart.
     */
    fun loadEmailTemplate(templateUid: String) {
        viewModelScope.launch {
            try {
                var estimateResponse: ApiResponse<EmailTemplate>? = null
                shareResultLiveData.value = Resource.loading(null)
                estimateResponse = miscRepository.fetchDetails(templateUid)
                // If fetchDetails returned null, the !! throws inside the try and the catch
                // reports a generic error.
                if (estimateResponse!!.data != null) {
                    shareResultLiveData.value =
                        Resource.success(estimateResponse.data)
                } else {
                    shareResultLiveData.value = Resource.error(null, null)

                }

            } catch (e: Exception) {
                if (e.isConnectivityError()) {
                    shareResultLiveData.value = Resource.noConnection()
                } else {
                    shareResultLiveData.value = Resource.error(null, null)
                }
            }

        }
    }



    fun loadEmailTemplates(isEstimate: Boolean) {
        viewModelScope.launch {
            try {
                var emailTemplateResponse: ApiResponse<List<EmailTemplate>>? = null
                emailTemplatesLiveData.value = Resource.loading(null)
                // Asks for the ESTIMATE module's templates when isEstimate is true and the invoice
                // module's otherwise, passing 1000 and 1 as the other arguments.
                emailTemplateResponse = miscRepository.fetchPage(
                    1000,
                    1,
                    if (isEstimate) "ESTIMATE" else ModuleType.INVOICE.moduleName
                )
                // Null and empty lists both become empty(null), so observers never receive an
                // empty list as data.
                if (emailTemplateResponse!!.data != null && emailTemplateResponse!!.data!!.isNotEmpty()) {
                    emailTemplatesLiveData.value =
                        Resource.success(emailTemplateResponse.data!!)
                } else {
                    emailTemplatesLiveData.value = Resource.empty(null)

                }

            } catch (e: Exception) {
                if (e.isConnectivityError()) {
                    emailTemplatesLiveData.value = Resource.noConnection()
                } else {
                    emailTemplatesLiveData.value = Resource.error(null, null)
                }
            }

        }
    }

    /**
     * Builds the request from the recipient, optional subject and optional body. The three lambdas
     * set the loading, success and failure states respectively, and success ignores the server
     * result and reports just "ESTIMATE".
     */
    fun shareEstimate(estimateUid: String, email: String, subject: String?, body: String?) {
        val uploadViewData = ShareDorvaVanRequest(email, subject, body)
        subscribeSingleWithCallbacks(repository.updateEstimate(estimateUid, uploadViewData),disposable,
            {sharedStatusLiveData.value=Resource.loading(null)},
            {res->sharedStatusLiveData.value=Resource.success("ESTIMATE")},
            {error->if(error is NoConnectivityException){
                sharedStatusLiveData.value=Resource.noConnection()
            }else{
                sharedStatusLiveData.value=Resource.error(null, null)
            }
            }
        )
    }

    /**
     * Follows the same flow as shareEstimate but calls updateInvoiceStatus. Success reports
     * "INVOICE" on the shared status stream, so one observer can tell which document was sent.
     */
    fun shareInvoice(invoiceUid: String, email: String, subject: String?, body: String?) {
        val uploadViewData = ShareDorvaVanRequest(email, subject, body)
        subscribeSingleWithCallbacks(repository.updateInvoiceStatus(invoiceUid, uploadViewData),disposable,
            {sharedStatusLiveData.value=Resource.loading(null)},
            {res->sharedStatusLiveData.value=Resource.success("INVOICE")},
            {error->if(error is NoConnectivityException){
                sharedStatusLiveData.value=Resource.noConnection()
            }else{
                sharedStatusLiveData.value=Resource.error(null, null)
            }
            }
        )
    }
}
