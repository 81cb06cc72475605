/*
 * Uploads a signature file through the remote API under the "CUSTOMER_SIGNATURE" tag and publishes
 * the outcome as a Resource on signatureResult. The request runs on the IO scheduler and reports
 * on the main thread, so LiveData values are set directly, and the subscription joins the
 * inherited disposables.
 */
package app.signature

import androidx.lifecycle.MutableLiveData
import app.helpers.AppUtils
import app.model.ApiResponse
import resource.Resource
import app.tracking.FileUploadResponse
import app.upload3.RemoteApi
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import ui.base.DisposableViewModel

class SignatureViewModel(
    private val miscRepository: RemoteApi,
    private val commonUtils: AppUtils
) : DisposableViewModel() {
    /**
     * Emits loading first, then success with the attachment path, or an error or offline error.
     */
    val signatureResult: MutableLiveData<Resource<String>> = MutableLiveData()

    fun uploadSignature(filePath: String?) {
        // filePath must be non-null; otherwise the null assertion throws before any request is
        // made.
        miscRepository.getAccount(filePath!!, "CUSTOMER_SIGNATURE")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<FileUploadResponse>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    signatureResult.value = Resource.loading(null)
                }

                override fun onSuccess(response: ApiResponse<FileUploadResponse>) {
                    // A successful response with no attachment path is still reported as an error.
                    if (response.isSuccess && response.data?.attachmentPath !=null) {
                        signatureResult.value = Resource.success(response.data?.attachmentPath)
                    } else {
                        signatureResult.value = Resource.error(null, null)
                    }
                }

                override fun onError(e: Throwable) {
                    // Offline versus generic error depends on connectivity when the failure
                    // arrives, not on the exception type.
                    if (!commonUtils.isNetworkConnected()) {
                        signatureResult.value = Resource.offlineError()
                    } else {
                        signatureResult.value = Resource.error(null, null)
                    }
                }
            })
    }
}
