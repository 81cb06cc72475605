/*
 * Uploads or resolves an attachment through miscRepository, then links the resulting attachment
 * path to an estimate or invoice through repository, reporting progress through one shared status
 * LiveData. Each entry point builds a two-step RxJava Single: flatMap takes the first response's
 * attachmentPath, wraps it with the filename in a DorvaVanAttachmentRequest and makes the second
 * call. Work runs on the io scheduler and results arrive on the main thread, where the observer
 * sets loading, then success or an error state. Because all four methods write to the same status,
 * overlapping calls overwrite each other's states.
 */
package app.attachments2

import io.reactivex.SingleObserver
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.data.repo.EstimateApi
import app.estimate.DorvaVanAttachmentRequest
import app.model.ApiResponse
import app.tracking.FileUploadResponse
import app.upload3.RemoteApi
import io.reactivex.disposables.Disposable
import resource.Resource
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class AttachmentViewModel(
    private val repository: EstimateApi,
    private val miscRepository: RemoteApi
) : DisposableViewModel() {

    /**
     * Holds only the state of the latest operation: every value is wrapped with a null payload, so
     * observers learn loading, success, noInternet or error but never the response body.
     */
    val status = MutableLiveData<Resource<ApiResponse<*>>>()

    /**
     * Uploads the file at attachmentUri under attachmentName with category "OTHERS", then attaches
     * the returned path to the estimate estimateId with filename as content; nothing runs until
     * the subscribe at the end.
     */
    fun attachToEstimate(
        estimateId: String,
        attachmentUri: Uri,
        attachmentName: String,
        filename: String
    ) {
        miscRepository.uploadAttachment(attachmentUri, attachmentName, "OTHERS")
            .flatMap {
                // If the upload response has null data or a null path, the `!!` throws inside
                // flatMap, which ends the chain in onError and so in the generic error state.
                return@flatMap repository.updateEstimateDiscount(
                    estimateId,
                    DorvaVanAttachmentRequest(
                        content = filename, url = it.data?.attachmentPath!!
                    )
                )
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {
                // Runs before any network work, so observers see loading first; adding d to
                // disposables lets the inherited view model machinery dispose the running chain.
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    status.setValue(Resource.loading(null))
                }

                override fun onSuccess(t: ApiResponse<*>) {
                    status.setValue(Resource.success(null))
                }

                // A NoConnectivityException from either step maps to noInternet; every other
                // failure, including a null path above, maps to an error with no data or message.
                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        status.setValue(Resource.noInternet())
                    } else {
                        status.setValue(Resource.error(null, null))
                    }
                }
            })
    }

    /**
     * Same flow as attachToEstimate, but the first step is
     * miscRepository.getAccount(attachmentPath, "OTHERS") instead of an upload from a Uri.
     */
    fun attachToEstimateFromPath(
        estimateId: String,
        attachmentPath: String,
        filename: String
    ) {
        miscRepository.getAccount(attachmentPath, "OTHERS")
            .flatMap {
                // The response data is cast to FileUploadResponse; if the cast fails, the
                // exception is raised inside flatMap and reaches onError as a generic error.
                return@flatMap repository.updateEstimateDiscount(
                    estimateId,
                    DorvaVanAttachmentRequest(
                        content = filename,
                        url = (it.data as FileUploadResponse).attachmentPath
                    )
                )
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    status.setValue(Resource.loading(null))
                }

                override fun onSuccess(t: ApiResponse<*>) {
                    status.setValue(Resource.success(null))
                }

                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        status.setValue(Resource.noInternet())
                    } else {
                        status.setValue(Resource.error(null, null))
                    }
                }
            })
    }

    /**
     * Same upload-then-link flow as attachToEstimate, but the second call is
     * repository.updateInvoice for invoiceId.
     */
    fun attachToInvoice(
        invoiceId: String, attachmentUri: Uri, attachmentName: String, filename: String
    ) {
        miscRepository.uploadAttachment(attachmentUri, attachmentName, "OTHERS")
            .flatMap {
                return@flatMap repository.updateInvoice(
                    invoiceId, DorvaVanAttachmentRequest(
                        filename, it.data?.attachmentPath!!
                    )
                )
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    status.setValue(Resource.loading(null))
                }

                override fun onSuccess(t: ApiResponse<*>) {
                    status.setValue(Resource.success(null))
                }

                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        status.setValue(Resource.noInternet())
                    } else {
                        status.setValue(Resource.error(null, null))
                    }
                }
            })
    }

    /**
     * Combines the getAccount first step of attachToEstimateFromPath with the updateInvoice second
     * step of attachToInvoice.
     */
    fun attachToInvoiceFromPath(
        invoiceId: String, attachmentPath: String, filename: String
    ) {
        miscRepository.getAccount(attachmentPath, "OTHERS")
            .flatMap {
                return@flatMap repository.updateInvoice(
                    invoiceId, DorvaVanAttachmentRequest(
                        content = filename, url = (it.data as FileUploadResponse).attachmentPath
                    )
                )
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<*>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    status.setValue(Resource.loading(null))
                }

                override fun onSuccess(t: ApiResponse<*>) {
                    status.setValue(Resource.success(null))
                }

                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException) {
                        status.setValue(Resource.noInternet())
                    } else {
                        status.setValue(Resource.error(null, null))
                    }
                }
            })
    }

}
