/*
 * Drives an estimate detail screen by loading the estimate summary with its notes and grouped
 * custom fields, changing the estimate's status or deposit, adding notes, downloading the estimate
 * PDF and loading a list of payment modes. Each operation publishes a Resource state to its own
 * MutableLiveData, starting with loading and ending with success, empty, noConnectivity or error,
 * and the screen reads these through read-only getters. Rx calls register their Disposable in the
 * inherited disposable container, while the two update methods run as coroutines in
 * viewModelScope. estimateId must be assigned before any method that sends it to the repository,
 * and the notes list is shared by loadEstimate and the reload that follows addNote.
 */
package app.injection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.address.CustomField
import app.common.DateUtils2
import app.customfield.CustomFieldUtils
import app.data.repo.EstimateApi
import app.estimate.EstimateAttachmentResponse
import app.estimate.EstimateDepositUpdateRequest
import app.estimate.DorvaVanNoteRequest
import app.helpers.FileUtils
import app.helpers.AppUtils
import app.helpers.subscribeSingleWithCallbacks
import app.helpers.FileUtils.writeResponseBodyToFile
import logging.Logger
import app.model.ApiResponse
import app.prefs.PreferencesHelper
import resource.Resource
import estimate.EstimateDetail
import estimate.EstimateDetailDeposit
import estimate.DorvaVanLineItemReviewStatus
import estimate.DorvaVanNote
import invoice.InvoicePaymentMode
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import okhttp3.ResponseBody
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

class EstimateDetailViewModel(
    private val context: Context,
    private val repository: EstimateApi,
    private val preferencesHelper: PreferencesHelper
) : DisposableViewModel() {

    /**
     * On success, this wraps the estimate together with its custom fields, which toDetailPair has
     * already grouped.
     */
    private val estimateDetail = MutableLiveData<Resource<EstimateData>>()


    /**
     * On success this carries the status string that was sent, so observers know which status was
     * applied.
     */
    private val lineItemsState = MutableLiveData<Resource<String>>()
    /**
     * This class only ever sets it to true, after a successful updateEstimateStatus, and nothing
     * here resets it.
     */
    private val depositUpdated = MutableLiveData<Boolean>()
    /**
     * Both loadEstimate and fetchEstimateLines write to it, so whichever of the two finishes last
     * decides what the notes list shows.
     */
    private val itemListState = MutableLiveData<Resource<List<DorvaVanNote>>>()
    private val noteSaved = MutableLiveData<Resource<String>>()
    private val pdfUrl = MutableLiveData<Resource<String>>()
    private val productList = MutableLiveData<Resource<List<InvoicePaymentMode>>>()
    private val paymentResult = MutableLiveData<Resource<ApiResponse<Any>>>()
    private val noteText= MutableLiveData<String>()
    /**
     * Reading it before it is assigned throws UninitializedPropertyAccessException, so every
     * request method here depends on the screen setting it first.
     */
    lateinit var estimateId: String
    var tabIndex = 0


    fun getProductList(): LiveData<Resource<List<InvoicePaymentMode>>> {
        return productList
    }

    /**
     * Publishes loading on subscribe. A returned list with zero items gives empty, and one with
     * three items gives success with those three. A NoConnectivityException becomes
     * noConnectivity, and any other failure becomes a generic error.
     */
    fun loadCatalog() {
        val query: Single<ApiResponse<List<InvoicePaymentMode>>> = repository.listCustomers()
        subscribeSingleWithCallbacks<ApiResponse<List<InvoicePaymentMode>>>(
            source = query,
            compositeDisposable = disposable,
            onSubscribed = {
                productList.value = Resource.loading(null)
            },
            onSuccess = { result ->
                if (result.data.isEmpty()) {
                    productList.value = Resource.empty(null)
                } else {
                    productList.value = Resource.success(result.data)
                }
            },
            onError = { throwable ->
                if (throwable is NoConnectivityException) {
                    productList.value = Resource.noConnectivity()
                } else {
                    productList.value = Resource.error(null, null)
                }
            }
        )
    }

    fun getRepository(): EstimateApi {
        return repository
    }

    fun getDepositUpdated(): LiveData<Boolean> {
        return depositUpdated
    }

    fun getPaymentResult(): LiveData<Resource<ApiResponse<Any>>> {
        return paymentResult
    }
    /**
     * Unlike the other getters, this returns the MutableLiveData itself, so callers can write the
     * note text directly.
     */
    fun getNoteText(): MutableLiveData<String> {
        return noteText
    }

    /**
     * Sets loading, builds the deposit request and awaits repository.updateEstimateNotes inside
     * viewModelScope. A response whose isSuccess is false becomes error, just as a thrown
     * exception does. Connectivity failures are detected through AppUtils.isNoConnectivity rather
     * than a type check.
     */
    fun updateDepositStatus(
        status: String,
        selectedPaymentMethod: String,
        amount: Double,
        referenceNumber: String,
        remarks: String,
        date: String
    ) {
        viewModelScope.launch {
            paymentResult.value = Resource.loading(null)
            try {
                // amount fills two consecutive request fields, so a deposit of 250.0 is sent as
                // 250.0 in both.
                val request = EstimateDepositUpdateRequest(
                    status,
                    selectedPaymentMethod,
                    amount,
                    amount,
                    referenceNumber,
                    remarks,
                    date
                )

                val response = repository.updateEstimateNotes(estimateId, request)
                if (response.isSuccess) {
                    paymentResult.value = Resource.success(response)
                } else {
                    paymentResult.value = Resource.error(null, null)
                }

            } catch (e: Exception) {
                if (AppUtils.isNoConnectivity(e)) {
                    paymentResult.value = Resource.noConnectivity()
                } else {
                    paymentResult.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * The three optional arguments default to null, so a plain status change sends only estimateId
     * and status, with null for the rest.
     */
    fun updateEstimateStatus(
        status: String,
        paymentModeUid: String? = null,
        deposit: EstimateDetailDeposit? = null,
        serviceItemlist: List<DorvaVanLineItemReviewStatus>? = null
    ) {
        viewModelScope.launch {
            try {
                lineItemsState.value = Resource.loading(null)
                // The Rx Single is subscribed on the io scheduler and awaited, so the request runs
                // off the main thread. The coroutine then resumes in viewModelScope, where setting
                // LiveData values directly is allowed.
                val res = repository.updateEstimateDetails(
                    estimateId,
                    status,
                    paymentModeUid,
                    deposit,
                    serviceItemlist
                ).subscribeOn(Schedulers.io())
                    .await()

                // lineItemsState is set before depositUpdated, so an observer of both sees the
                // success state first.
                lineItemsState.value = Resource.success(status)
                depositUpdated.value = true
            } catch (e: Exception) {
                // Every failure is logged before its state is published.
                Logger.e(e)
                if (e is NoConnectivityException) {
                    lineItemsState.value = Resource.noConnectivity()
                } else {
                    lineItemsState.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * Stamps the note with the current UTC time and sends it with the flag set to false. On
     * success, noteSaved gets a success with no payload, and the notes are then fetched again so
     * the list includes the new note.
     */
    fun addNote(note: String) {
        val now = DateUtils2.formatNowUtc()
        val request = DorvaVanNoteRequest(note, false, now)
        val query: Single<ApiResponse<EstimateAttachmentResponse>> =
            repository.updateEstimateItems(estimateId, request)
        subscribeSingleWithCallbacks<ApiResponse<EstimateAttachmentResponse>>(
            source = query,
            compositeDisposable = disposable,
            onSubscribed = {
                noteSaved?.value = Resource.loading(null)
            },
            onSuccess = {
                noteSaved.value = Resource.success(null)
                fetchEstimateLines()
            },
            onError = { throwable ->
                if (throwable is NoConnectivityException) {
                    noteSaved?.value = Resource.noConnectivity()
                } else {
                    noteSaved.value = Resource.error(null, null)
                }
            }
        )
    }

    /**
     * Unlike loadEstimate, this treats only a null data payload as empty. Data with an empty notes
     * list still publishes success with that empty list.
     */
    private fun fetchEstimateLines() {
        repository.getEstimateSummary(estimateId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<estimate.EstimateDetail>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    itemListState.value = Resource.loading(null)
                }

                override fun onSuccess(t: ApiResponse<estimate.EstimateDetail>) {
                    if (t.data != null) {
                        // A present payload is published as success as-is, even when its notes
                        // list has zero entries.
                        itemListState.value = Resource.success(t.data.notes)
                    } else {
                        itemListState.value = Resource.empty(null)
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.e(e)
                    if (e is NoConnectivityException) {
                        itemListState.value = Resource.noConnectivity()
                    } else {
                        itemListState.value = Resource.error(null, null)
                    }
                }
            })
    }

    /**
     * The PDF body is written to a file inside flatMap, before observeOn moves delivery to the
     * main thread, and the resulting path is published through pdfUrl. Any exception thrown while
     * creating or writing the file reaches onError and shows as an error state.
     */
    fun downloadPdf() {
        repository.getEstimatePdf(estimateId)
            .flatMap { responseBody ->
                savePdf(responseBody)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    pdfUrl.value = Resource.loading(null)
                }

                override fun onSuccess(it: String) {
                    pdfUrl.value = Resource.success(it)
                }

                override fun onError(e: Throwable) {
                    Logger.e(e)
                    if (e is NoConnectivityException) {
                        pdfUrl.value = Resource.noConnectivity()
                    } else {
                        pdfUrl.value = Resource.error(null, null)
                    }
                }
            })
    }

    // Writes the downloaded PDF to device storage and emits the saved file's path.
    private fun savePdf(body: ResponseBody): SingleSource<String> {
        // Files land in this fixed folder and are named after estimateId, so downloading the same
        // estimate again targets the same file name.
        val path = "/Acme Office/Media/Acme Office Documents"
        val invoicePdf =
            FileUtils.createFile(context, path, "/" + estimateId + ".pdf")
        // The write runs synchronously inside the flatMap, so the path below is emitted only after
        // this call returns.
        writeResponseBodyToFile(body, invoicePdf)

        return Single.just(invoicePdf.getAbsolutePath())
    }

    fun getContext(): Context {
        return context
    }

    fun getNoteSaved(): LiveData<Resource<String>> {
        return noteSaved
    }

    fun getPdfUrl(): LiveData<Resource<String>> {
        return pdfUrl
    }

    fun getEstimateDetail(): LiveData<Resource<EstimateData>> {
        return estimateDetail
    }

    /**
     * Maps the summary into the estimate plus its grouped custom fields before delivery to the
     * main thread. estimateDetail and itemListState both switch to loading on subscribe and
     * receive the same error or noConnectivity outcome, so the notes list follows the state of
     * this load.
     */
    fun loadEstimate() {
        val observable = repository.getEstimateSummary(estimateId)
            .map {
                toDetailPair(it)
            }

        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Pair<EstimateDetail, Map<String, List<CustomField>>>> {
                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    estimateDetail.value = Resource.loading(null)
                    itemListState.value = Resource.loading(null)
                }

                override fun onSuccess(data: Pair<EstimateDetail, Map<String, List<CustomField>>>) {
                    val result = data.first

                    estimateDetail.value = Resource.success(
                        EstimateData(data.first, data.second)
                    )


                    // Null and empty notes both map to empty here, so an estimate with zero notes
                    // shows the empty state rather than a success with nothing in it.
                    if (result.notes.isNullOrEmpty()) {
                        itemListState.value = Resource.empty(null)
                    } else {
                        itemListState.value = Resource.success(result.notes)
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.e(e)
                    if (e is NoConnectivityException) {
                        estimateDetail.value = Resource.noConnectivity()
                        itemListState.value = Resource.noConnectivity()

                    } else {
                        estimateDetail.value = Resource.error(null, null)
                        itemListState.value = Resource.error(null, null)

                    }
                }
            })
    }

    /**
     * Pairs the raw estimate with the map that CustomFieldUtils.groupByCategory returns for its
     * customFields. This runs inside the Rx map, so an exception thrown here reaches
     * loadEstimate's onError.
     */
    private fun toDetailPair(result: ApiResponse<EstimateDetail>): Pair<EstimateDetail, Map<String, List<CustomField>>> {
        val groupedFields =
            CustomFieldUtils.groupByCategory(
                result.data.customFields
            )
        return Pair(result.data, groupedFields)
    }

    fun getLineItemsState(): LiveData<Resource<String>> {
        return lineItemsState
    }

    fun getItemListState(): LiveData<Resource<List<DorvaVanNote>>> {
        return itemListState
    }

}
