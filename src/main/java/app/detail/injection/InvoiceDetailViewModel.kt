/*
 * Drives an invoice detail screen: each public method starts one repository call and reports its
 * progress into a private MutableLiveData, which the screen watches through a read-only LiveData
 * getter. RxJava Singles subscribe on the io scheduler, deliver on the main thread and add their
 * subscription to the inherited disposable. getPaymentIntent and updatePayment instead use
 * viewModelScope coroutines that switch to Dispatchers.IO. Most streams move from loading to
 * success, noData, noConnection (for a NoConnectivityException) or error. invoiceId must be
 * assigned before addNote, updateStatus, downloadPdf or loadInvoiceDetails run, and the invoice's
 * notes reach paymentsLiveData from both loadInvoiceDetails and the private fetchInvoice.
 */
package app.detail.injection

import io.reactivex.Single
import io.reactivex.SingleObserver
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.address.CustomField
import app.billing.UpdatePaymentAlertDialogStatus
import app.billing.AlertType
import app.common.DateUtils2
import app.customfield.CustomFieldUtils
import app.data.repo.EstimateApi
import estimate.DorvaVanNote
import app.estimate.DorvaVanNoteRequest
import app.helpers.FileUtils
import app.helpers.LokaliseStringProvider
import app.helpers.getServerMessage
import app.helpers.subscribeSingleWithCallbacks
import logging.Logger
import app.model.ApiResponse
import resource.Resource
import app.strings.StringIds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import invoice.InvoiceDetail
import invoice.InvoicePaymentIntent
import invoice.InvoicePaymentMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.base.DisposableViewModel
import io.reactivex.schedulers.Schedulers
import zuper.libraries.data.remote.NoConnectivityException

/**
 * context is used only to create the PDF file in downloadPdf, and resourceProvider only to supply
 * the fallback unknown-error text.
 */
class InvoiceDetailViewModel(
    val context : Context,
    val repository : EstimateApi,
    val resourceProvider: LokaliseStringProvider

) : DisposableViewModel() {

    /**
     * Holds an InvoiceData that pairs the invoice detail with its custom fields grouped by
     * category; only loadInvoiceDetails writes it.
     */
    private val invoiceLiveData = MutableLiveData<Resource<InvoiceData>>()
    private val statusLiveData = MutableLiveData<Resource<String>>()
    /**
     * Only ever set to true, by showLoading, which runs after a status update succeeds.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * invoice-bound call depends on the screen setting it first.
     */
    lateinit var invoiceId : String
    var selectedIndex = 0
    private val itemsLiveData = MutableLiveData<Resource<List<InvoicePaymentMode>>>()
    /**
     * Despite its name, this holds the invoice's list of DorvaVanNote notes, and it is exposed as
     * paymentMethodsLiveData.
     */
    private val paymentsLiveData = MutableLiveData<Resource<List<DorvaVanNote>>>()
    /**
     * Reports only the outcome of addNote; its success value is always null.
     */
    private val noteLiveData = MutableLiveData<Resource<String>>()

    private val pdfLiveData = MutableLiveData<Resource<String>>()

    val messageLiveData = MutableLiveData<String>()

    private val paymentIntentLiveData  = MutableLiveData<Resource<InvoicePaymentIntent>>()
    private val paymentUpdateLiveData  = MutableLiveData<Resource<ApiResponse<Any>>>()

    /**
     * Carries the latest alert request from showAlert as a plain value, without a Resource
     * wrapper.
     */
    private val alertLiveData = MutableLiveData<UpdatePaymentAlertDialogStatus>()

    val invoiceLiveDataPublic : LiveData<Resource<InvoiceData>>
            get() = invoiceLiveData

    val statusLiveDataPublic : LiveData<Resource<String>>
            get() = statusLiveData

    val paymentMethodsLiveData : LiveData<Resource<List<DorvaVanNote>>>
            get() = paymentsLiveData

    val loadingLiveDataPublic : LiveData<Boolean>
            get() = loadingLiveData

    val itemsLiveDataPublic : LiveData<Resource<List<InvoicePaymentMode>>>
            get() = itemsLiveData

    val paymentUpdateLiveDataPublic : LiveData<Resource<ApiResponse<Any>>>
            get() = paymentUpdateLiveData

    val alertLiveDataPublic : LiveData<UpdatePaymentAlertDialogStatus>
            get() = alertLiveData

    /**
     * Builds a public note stamped with the current UTC time and sends it for invoiceId. On
     * success it calls fetchInvoice, so the notes stream is refreshed and includes the new note.
     * Failures become noConnection or an error with a null message.
     */
    fun addNote(note: String) {
        val additionalNotesRequest=
            DorvaVanNoteRequest(
                content = note,
                isPrivate = false,
                createdAt = DateUtils2.formatNowUtc()
            )
        repository.updateInvoiceItems(invoiceId, additionalNotesRequest)
            .subscribeSingleWithCallbacks(disposable,
                onSubscribe = { noteLiveData.value = Resource.loading(null) },
                onSuccess = {
                    noteLiveData.value = Resource.success(null)
                    fetchInvoice()
                },
                onFailure = { error ->
                    when (error) {
                        is NoConnectivityException -> noteLiveData.value = Resource.noConnection()
                        else ->                               noteLiveData.value = Resource.error(null,null)

                    }
                }
            )
    }
    /**
     * Re-reads the invoice but updates only paymentsLiveData, leaving invoiceLiveData as it was.
     * Null data gives noData, while an empty notes list is still published as success;
     * loadInvoiceDetails would report that same list as noData.
     */
    private fun fetchInvoice() = repository.getInvoice(invoiceId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : SingleObserver<ApiResponse<InvoiceDetail>> {
                override fun onSuccess(it: ApiResponse<InvoiceDetail>) {
                   if(it.data!=null) {
                       paymentsLiveData.value = Resource.success(it.data.notes)
                   }
                    else  {
                       paymentsLiveData.value = Resource.noData(null)
                   }
                }

                override fun onSubscribe(d: Disposable) {
                    // Adding the subscription to disposable makes this request cancellable
                    // together with the others.
                    disposable.add(d)
                    paymentsLiveData.value = Resource.loading(null)
                }

                override fun onError(e: Throwable) {
                    // Errors are logged before being mapped, whereas the
                    // subscribeSingleWithCallbacks paths in this class do not call Logger.
                    Logger.instance.logError(e)
                    when (e) {
                        is NoConnectivityException -> paymentsLiveData.value = Resource.noConnection()
                        else ->                               paymentsLiveData.value = Resource.error(null,null)

                    }
                }
            }
        )

    val noteLiveDataPublic : LiveData<Resource<String>>
        get() = noteLiveData

    val pdfLiveDataPublic : LiveData<Resource<String>>
        get() = pdfLiveData

    val paymentIntentLiveDataPublic : LiveData<Resource<InvoicePaymentIntent>>
        get() = paymentIntentLiveData

    /**
     * Requests listCustomers and publishes the returned list as payment modes. An empty list is
     * reported as noData rather than as a successful empty list.
     */
    fun fetchItems()  {
        repository.listCustomers()
            .subscribeSingleWithCallbacks(disposable,
                onSubscribe = {
                    itemsLiveData.value = Resource.loading(null)
                },
                onSuccess = {
                    if (it.data.isEmpty()) {
                        itemsLiveData.value = Resource.noData(null)
                    } else {
                        itemsLiveData.value = Resource.success(it.data)
                    }
                },
                onFailure = {
                    when (it) {
                        is NoConnectivityException -> itemsLiveData.value = Resource.noConnection()
                        else -> itemsLiveData.value = Resource.error(null, null)
                    }
                }
            )
    }

    /**
     * The loading value is set on the main dispatcher that viewModelScope uses, only the
     * repository call runs on IO, and the result is published after withContext resumes back on
     * the main dispatcher.
     */
    fun getPaymentIntent(invoiceUid : String, amount: Double){
        viewModelScope.launch {

            try {
                paymentIntentLiveData.value = Resource.loading(null)
                // withContext returns the block's value, so paymentIntent is whatever
                // getEstimateTotal returns for this invoiceUid and amount.
                val paymentIntent = withContext(Dispatchers.IO) {
                    repository.getEstimateTotal(invoiceUid, amount)
                }
                paymentIntentLiveData.value = Resource.success(paymentIntent)
            }
            catch (e:Exception){
                when(e){
                    is NoConnectivityException->{
                        paymentIntentLiveData.value = Resource.noConnection()
                    }
                    else->{
                        // The let block assigns a value and yields Unit, which is non-null, so run
                        // executes only when getServerMessage returns null. In that case the error
                        // carries the localized UNKNOWN_ERROR text, so this stream never reports a
                        // null message.
                        e.getServerMessage()?.let { message ->
                            paymentIntentLiveData.value = Resource.error(message,null)
                        } ?: run {
                            paymentIntentLiveData.value = Resource.error(resourceProvider.getString(StringIds.UNKNOWN_ERROR),null)

                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same coroutine pattern as getPaymentIntent but uses the invoiceUid argument
     * instead of invoiceId. The whole ApiResponse is wrapped in success, and the error messages
     * are chosen the same way.
     */
    fun updatePayment(invoiceUid: String, paymentIntentId: String){
        viewModelScope.launch {

            try {
                paymentUpdateLiveData.value = Resource.loading(null)

                val response =
                    withContext(Dispatchers.IO){
                        repository.sendInvoice(invoiceUid, paymentIntentId)
                    }

                paymentUpdateLiveData.value= Resource.success(response)
            }
            catch (e : Exception){
                when(e){
                    is NoConnectivityException->{
                        paymentUpdateLiveData.value= Resource.noConnection()
                    }
                    else->{
                        e.getServerMessage()?.let { message ->
                            paymentUpdateLiveData.value= Resource.error(message,null)
                        } ?: run {
                            paymentUpdateLiveData.value= Resource.error(resourceProvider.getString(StringIds.UNKNOWN_ERROR),null)
                        }
                    }
                }
            }
        }

    }

    /**
     * Each call replaces the previous alert value, and an observer sees only the latest one.
     */
    fun showAlert(alertType: AlertType, alertMessage: String){
        alertLiveData.value = UpdatePaymentAlertDialogStatus(alertType,alertMessage)
    }

    /**
     * Forwards the status and the optional payment fields, each defaulting to null, to
     * updateEstimateStatus for invoiceId. Because subscribe with a SingleObserver returns Unit,
     * the expression body returns nothing to the caller.
     */
    fun updateStatus(
        status: String,
        note: String? = null,
        amount: Double? = null,
        paymentMode: String? = null,
        reference: String? = null,
        paymentDate: String? = null
    ) = repository.updateEstimateStatus(invoiceId,status,note,amount, paymentMode, reference, paymentDate  )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : SingleObserver<ApiResponse<Any>> {
            override fun onSuccess(response: ApiResponse<Any>) {
                // The published value echoes the status argument, not the server response; for
                // example, updateStatus("sent") yields Resource.success("sent").
                statusLiveData.value = Resource.success(status)
                showLoading()
            }

            override fun onSubscribe(d: Disposable) {
                disposable.add(d)
                statusLiveData.value = Resource.loading(null)
            }

            override fun onError(e: Throwable) {
                Logger.instance.logError(e)
                when (e) {
                    is NoConnectivityException -> statusLiveData.value = Resource.noConnection()
                    else ->                               statusLiveData.value = Resource.error(null,null)

                }
            }
        })

    fun showLoading(){
        loadingLiveData.value = true
    }
    /**
     * Downloads the PDF body, writes it to a file named after invoiceId and publishes the file's
     * absolute path.
     */
    fun downloadPdf() {
        repository.getInvoicePdf(invoiceId)
            .flatMap {
                // Writes the downloaded PDF into the media folder and emits its path
                val file = FileUtils.createFile(
                    context,
                    "/Acme Desk/Media/Acme Desk Documents",
                    "/" + invoiceId + ".pdf"
                )
                FileUtils.writeResponseBodyToFile(it, file)
                // The file is written before observeOn, so only the path string is delivered on
                // the main thread. Every download for the same invoice targets the same file name.
                Single.just(file.absolutePath)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<String> {
                override fun onSuccess(path: String) {
                    pdfLiveData.value = Resource.success(path)
                }

                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    pdfLiveData.value = Resource.loading(null)
                }

                override fun onError(e: Throwable) {
                    Logger.instance.logError(e)
                    when (e) {
                        is NoConnectivityException -> pdfLiveData.value = Resource.noConnection()
                        else ->                               pdfLiveData.value = Resource.error(null,null)

                    }
                }
            })
    }

    /**
     * Loads the invoice, groups its custom fields by category inside map, before the main-thread
     * hop, and publishes both the invoice and its notes.
     */
    fun loadInvoiceDetails(){
        repository.getInvoice(invoiceId)
            .map { response ->
                val map = CustomFieldUtils.groupByCategory(
                    response.data.customFields)
                // Pairing the detail with the grouped map lets one emission carry everything
                // InvoiceData needs.
                Pair(response.data, map)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<Pair<InvoiceDetail, Map<String, List<CustomField>>>> {
                override fun onSuccess(it: Pair<InvoiceDetail, Map<String, List<CustomField>>> ) {
                    val invoice = it.first
                    invoiceLiveData.value = Resource.success(InvoiceData(it.first, it.second))
                    // A null or empty notes list is published as noData, so observers do not
                    // receive an empty success here.
                    if(invoice.notes.isNullOrEmpty()){
                        paymentsLiveData.value = Resource.noData(null)
                    }
                    else{
                        paymentsLiveData.value = Resource.success(invoice.notes)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposable.add(d)
                    invoiceLiveData.value = Resource.loading(null)
                    // Both streams enter loading together, so an observer of either one sees the
                    // same request in flight.
                    paymentsLiveData.value = Resource.loading(null)
                }

                override fun onError(e: Throwable) {
                    Logger.instance.logError(e)
                    // Both streams get the same failure state, which keeps them from contradicting
                    // each other after an error.
                    when (e) {
                        is NoConnectivityException -> {
                            invoiceLiveData.value = Resource.noConnection()
                            paymentsLiveData.value = Resource.noConnection()
                        }
                        else ->{
                            invoiceLiveData.value = Resource.error(null,null)
                            paymentsLiveData.value = Resource.error(null,null)
                        }


                    }
                }
            })
    }


}
