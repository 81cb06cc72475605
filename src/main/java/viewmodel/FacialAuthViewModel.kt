/*
 * Uploads a face image as one multipart part and publishes the request's progress through a single
 * LiveData. The request is subscribed on the IO scheduler and observed on the main thread. A
 * success carries the server's returned string. A failure carries either the server's message or a
 * localized fallback text.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.helpers.AppUtils
import app.helpers.LokaliseStringProvider
import app.model.ApiResponse
import app.resources.AppStrings
import auth.AuthRepository
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import resource.Resource
import ui.base.DisposableViewModel
import java.io.File

/**
 * Sends the face picture taken for a punch and reports the call: loading, then the stored picture's
 * URL, the server's refusal, or no connection.
 */
class FacialAuthViewModel(
    private val repository: AuthRepository,
    private val config: AppUtils,
    private val client: LokaliseStringProvider
) : DisposableViewModel() {

    private val upload = MutableLiveData<Resource<Any?>>()

    fun uploadState(): LiveData<Resource<Any?>> = upload

    fun uploadImage(file: File) {
        // Sends the file under the form field "attachment" with its own file name, typed as JPEG
        // whatever its contents are.
        val part = MultipartBody.Part.createFormData("attachment", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
        repository.verifyFace(part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<String>> {
                override fun onSubscribe(d: Disposable) {
                    // Keeps the subscription with the view model's other disposables, then
                    // publishes loading before any result arrives.
                    disposables.add(d)
                    upload.value = Resource.loading(null)
                }

                override fun onSuccess(response: ApiResponse<String>) {
                    // A refused response publishes the server's own message as the error text.
                    upload.value = if (response.isSuccess) Resource.success(response.data) else Resource.error(response.message, null)
                }

                override fun onError(e: Throwable) {
                    // Connectivity failures become a network error. Any other throwable shows the
                    // provider's generic "something went wrong" string instead of the exception's
                    // text.
                    upload.value = if (AppUtils.isNoConnectivity(e)) Resource.networkError()
                    else Resource.error(client.getString(AppStrings.error_msg_something_went_wrong), null)
                }
            })
    }
}
