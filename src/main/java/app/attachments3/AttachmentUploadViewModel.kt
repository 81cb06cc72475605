/*
 * Uploads an attachment in two chained stages and reports the outcome through one LiveData. The
 * first stage sends the file, from a Uri or a path, to RemoteApi and yields an ApiResponse whose
 * data is read as a FileUploadResponse. flatMap then builds an UploadRequest from that response
 * and the user id in PreferencesHelper, and passes it to AttachmentRepository.addAttachment for
 * the property. Work runs on the IO scheduler and results arrive on the main thread as loading,
 * success, no-connectivity or error states. Both entry points write to the same result, so
 * observers cannot tell which call produced a state.
 */
package app.attachments3

import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import logging.Logger
import app.model.ApiResponse
import app.prefs.PreferencesHelper
import app.repository.AttachmentRepository
import app.requests.UploadRequest
import resource.Resource
import app.tracking.FileUploadResponse
import app.upload3.RemoteApi
import io.reactivex.disposables.Disposable
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class AttachmentUploadViewModel
constructor(
    private val repository: AttachmentRepository,
    private val miscRepository: RemoteApi,
    private val preferencesHelper: PreferencesHelper
) : DisposableViewModel() {

    // Holds only the latest state. Success carries null data, so observers learn the status but
    // never see the repository response.
    private val result: MutableLiveData<Resource<ApiResponse<*>>> = MutableLiveData()

    // The fixed string "OTHERS" is passed through unchanged to the upload call. The second stage
    // starts only after the first emits.
    fun uploadFile(propertyId: String, attachmentUri : Uri, attachmentName : String, filename: String) {
        miscRepository.uploadAttachment(attachmentUri, attachmentName, "OTHERS")
            .flatMap { response ->
                buildUploadRequestFromUri(propertyId, filename, response)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {
                // onSubscribe runs on the thread that calls uploadFile, and setValue requires the
                // main thread, so this method must be called from there. Adding the disposable
                // ties the request's lifetime to the ViewModel's disposables.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    getResultLiveData().setValue(Resource.loading(null))
                }

                override fun onSuccess(t: ApiResponse<*>) {
                    getResultLiveData().setValue(Resource.success(null))
                }

                // Any failure in either stage ends here, including a cast or null-check failure
                // inside the flatMap. Only NoConnectivityException gets its own state, and
                // everything else becomes an error with null message and data.
                override fun onError(e: Throwable) {
                    Logger.instance.logError(e)
                    if(e is NoConnectivityException){
                        getResultLiveData().setValue(Resource.noConnectivity())
                    }else{
                        getResultLiveData().setValue(Resource.error(null,null))
                    }
                }
            })
    }

    // Same flow as uploadFile, except that the first stage calls getAccount with a file path
    // instead of uploading from a Uri.
    fun uploadFromPath(propertyId: String, attachmentPath : String, filename: String) {
        miscRepository.getAccount(attachmentPath, "OTHERS")
            .flatMap { response ->
                buildUploadRequest(propertyId, filename, response)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    getResultLiveData().setValue(Resource.loading(null))
                }

                override fun onSuccess(t: ApiResponse<*>) {
                    getResultLiveData().setValue(Resource.success(null))
                }

                override fun onError(e: Throwable) {
                    Logger.instance.logError(e)
                    if(e is NoConnectivityException){
                        getResultLiveData().setValue(Resource.noConnectivity())
                    }else{
                        getResultLiveData().setValue(Resource.error(null,null))
                    }
                }
            })
    }

    fun getResultLiveData() = result

    private fun buildUploadRequest(
        propertyId: String,
        filename: String,
        response: ApiResponse<*>
    ): SingleSource<ApiResponse<*>> {
        // A non-FileUploadResponse payload throws ClassCastException, and a null uid throws
        // NullPointerException. Both reach onError as a generic error. attachmentPath is passed on
        // as is, even when null.
        val attachuri = (response.data as FileUploadResponse).attachmentPath
        val attachid = (response.data as FileUploadResponse).attachmentUid!!
        val user_id: String = preferencesHelper.userId
        return repository.addAttachment(
            propertyId,
            UploadRequest(filename, attachuri, attachid, user_id)
        )
    }

    private fun buildUploadRequestFromUri(
        propertyId: String,
        filename: String,
        response: ApiResponse<*>
    ): SingleSource<ApiResponse<*>> {
        // Unlike buildUploadRequest, this variant forces both fields non-null. Null data, a null
        // path or a null uid throws, and the throw surfaces in onError.
        val attachuri = (response.data as FileUploadResponse?)?.attachmentPath!!
        val attachid = (response.data as FileUploadResponse?)?.attachmentUid!!
        val user_id: String = preferencesHelper.userId
        return repository.addAttachment(
            propertyId,
            UploadRequest(filename, attachuri, attachid, user_id)
        )
    }
}
