/*
 * Loads what an invoice form needs and keeps the form's choices until they are saved. Each load
 * zips the four lookups that templates(), paymentTerms(), customFields() and taxes() fetch, plus
 * an estimate or an invoice when converting or editing, into one result that load() publishes
 * through formDataState and messageState. The customer, job, dates, addresses, tags and custom
 * fields live in mutable properties that the screen reads and writes. A save builds an
 * InvoiceRequest from those properties after uploading the local files of FILE fields, and reports
 * a CREATE or UPDATE pair through uploadState.
 */
package app.di.invoice

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.address.Address2
import app.address.CustomField
import app.common.isConnectivityError
import app.config2.ConfigManager
import app.customfield.CustomFieldUtils
import app.data.repo.EstimateApi
import app.estimate.EstimateTax
import app.helpers.subscribeWithCallbacks
import app.invoice.InvoiceRequest
import app.master.MasterCustomField
import app.master.toAddressModel
import app.model.request.CustomFieldRequest
import app.upload3.RemoteApi
import estimate.DorvaVanCustomer
import estimate.DorvaVanJob
import estimate.Estimate
import estimate.EstimateDetail
import estimate.SelectedEstimateItem
import estimate.mergeLineItem
import estimate.toLineItemRequests
import estimate.upsertLineItem
import invoice.InvoiceDetail
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import resource.Resource
import tax.Tax
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * Form state for a new, converted or edited invoice. shippingAddress is the service address.
 */
class NewInvoiceViewModel(private val repository: EstimateApi,
                          private val miscRepository: RemoteApi,
                          private val configManager: ConfigManager) : DisposableViewModel() {
    /**
     * Tracks load() only: idle when it subscribes, success with an empty string on data, then
     * offline or error on failure.
     */
    private val _messageState = MutableLiveData<Resource<String>>()
    val messageState: LiveData<Resource<String>> get() = _messageState
    /**
     * On success it holds only the templates whose type is INVOICE.
     */
    private val _formDataState = MutableLiveData<Resource<InvoicesData>>()
    val formDataState: LiveData<Resource<InvoicesData>> get() = _formDataState
    /**
     * Receives the selectedCustomFields list itself rather than a copy, so later edits to that
     * list show through without a new value.
     */
    private val _customFieldsState = MutableLiveData<List<MasterCustomField>>()
    val customFieldsState: LiveData<List<MasterCustomField>> get() = _customFieldsState
    /**
     * Holds the action and an id: ("CREATE", the id from the response) or ("UPDATE", "").
     */
    private val _uploadState = MutableLiveData<Resource<Pair<String, String>>>()
    val uploadState: LiveData<Resource<Pair<String, String>>> get() = _uploadState
    private val _invoiceState = MutableLiveData<Resource<InvoiceDetail>>()
    val invoiceState: LiveData<Resource<InvoiceDetail>> get() = _invoiceState
    private val _estimateState = MutableLiveData<Resource<EstimateDetail>>()
    val estimateState: LiveData<Resource<EstimateDetail>> get() = _estimateState
    /**
     * Set only when the loaded estimate or invoice has a customer.
     */
    private val _customerState = MutableLiveData<DorvaVanCustomer>()
    val customerState: LiveData<DorvaVanCustomer> get() = _customerState
    /**
     * Receives the loaded estimate's or invoice's job, or null when it has none.
     */
    private val _paymentState = MutableLiveData<DorvaVanJob?>()
    val paymentState: LiveData<DorvaVanJob?> get() = _paymentState
    /** Whether the customer field may be changed. */
    private val _busyState = MutableLiveData<Boolean>()
    /**
     * Set to false by the convert and edit loads; this class never sets it to true.
     */
    val busyState: LiveData<Boolean> get() = _busyState
    /** Whether the job field may be changed. */
    private val _editableState = MutableLiveData<Boolean>()
    val editableState: LiveData<Boolean> get() = _editableState

    /**
     * request() asserts customerUid, invoiceDate, dueDate, templateUid and paymentTermUid with !!,
     * so a save made before they are set throws inside submit and is reported through uploadState.
     */
    var customerUid: String? = null
    var jobUid: String? = null
    var estimateUid: String? = null
    var invoiceDate: String? = null
    var dueDate: String? = null
    var templateUid: String? = null
    var paymentTermUid: String? = null
    /**
     * Null until setPaymentTermsId, reiterateAddresses or an edit load sets it; a null value is
     * sent in the request as it is.
     */
    var shippingAddress: Address2? = null
    var billingAddress: Address2? = null
    /**
     * Replaced wholesale by each convert or edit load; request() sends a snapshot taken with
     * toList().
     */
    val selectedTags: MutableList<String> = ArrayList()
    /**
     * Rebuilt from scratch by populateAddressList, with one entry per display line.
     */
    val addressList = arrayListOf<Address2>()
    /**
     * Edited through addLineItem, updateLineItem and removeLineItem; a save uses the items passed
     * to it, not this list.
     */
    val lineItems: MutableList<SelectedEstimateItem> = ArrayList()

    /**
     * Set inside the zip combiners, so it is in place before load() publishes the form data.
     */
    var masterCustomFieldsFromMaster: List<MasterCustomField> = emptyList()
    /** The saved values of the invoice or estimate, by CustomFieldUtils.fieldKey. */
    var customFieldValues: Map<String, CustomField> = emptyMap()
    val selectedCustomFields: MutableList<MasterCustomField> = ArrayList()
    val allCustomFields: MutableList<MasterCustomField> = ArrayList()
    val estimateCustomFields: MutableList<CustomField> = ArrayList()

    /**
     * Each lookup subscribes on the io scheduler, so the zipped sources fetch at the same time;
     * toObservable lets them join Observable.zip.
     */
    private fun templates() = repository.listEstimates().subscribeOn(Schedulers.io()).toObservable()
    private fun paymentTerms() = repository.listInvoiceItems().subscribeOn(Schedulers.io()).toObservable()
    private fun customFields() = repository.listInvoiceTemplates().subscribeOn(Schedulers.io()).toObservable()
    private fun taxes() = repository.listTaxRates().subscribeOn(Schedulers.io()).toObservable()

    /**
     * onData turns the zipped value into InvoicesData; for a new form that is the identity. On
     * failure both states become offline for a NoConnectivityException and error otherwise, and a
     * new subscription resets both to idle.
     */
    private fun <T : Any> load(source: Observable<T>, onData: (T) -> InvoicesData) {
        source.subscribeWithCallbacks(
            disposables,
            onSubscribe = {
                _messageState.value = Resource.idle(null)
                _formDataState.value = Resource.idle(null)
            },
            onNext = {
                val data = onData(it)
                _messageState.value = Resource.success("")
                _formDataState.value = Resource.success(data.copy(templates = data.templates.filter { t -> t.type == "INVOICE" }))
                _customFieldsState.value = selectedCustomFields
            },
            onComplete = {},
            onFailure = {
                if (it is NoConnectivityException) {
                    _messageState.value = Resource.offline()
                    _formDataState.value = Resource.offline()
                } else {
                    _messageState.value = Resource.error(null, null)
                    _formDataState.value = Resource.error(null, null)
                }
            }
        )
    }

    fun loadNewInvoiceForm() {
        // The combiner runs once all four lookups have emitted. A new invoice has no saved values,
        // so they are cleared. A missing data hits !!, which throws inside the combiner and
        // reaches onFailure.
        load(Observable.zip(templates(), paymentTerms(), customFields(), taxes()) { templates, terms, fields, taxes ->
            masterCustomFieldsFromMaster = fields.data!!
            customFieldValues = emptyMap()
            updateCustomFieldsCoroutine(this, null)
            InvoicesData(templates.data!!, terms.data!!, taxes.data!!)
        }) { it }
    }

    /**
     * The combiner builds ConvertToInvoiceData, so that onData can copy the estimate's uid,
     * customer, job and tags into the form before reducing it to InvoicesData.
     */
    fun loadEstimateForNewInvoice(estimateId: String) {
        load(Observable.zip(templates(), paymentTerms(), customFields(), taxes(),
            repository.getEstimateSummary(estimateId).subscribeOn(Schedulers.io()).toObservable()
        ) { templates, terms, fields, taxes, estimate ->
            masterCustomFieldsFromMaster = fields.data!!
            updateCustomFieldsFromEstimateCoroutine(this, estimateFieldsByKey(estimate.data!!))
            ConvertToInvoiceData(templates.data!!, terms.data!!, estimate.data!!, taxes.data!!)
        }) { data ->
            val estimate = data.estimateDetail
            estimateUid = estimate.estimateUid
            // With no customer on the estimate, the previous customerUid and customerState stay as
            // they were.
            estimate.customer?.let {
                customerUid = it.customerUid
                _customerState.value = it
            }
            _busyState.value = false
            // jobUid changes only when the estimate has a job, yet paymentState always takes the
            // job. For example, an estimate without a job leaves jobUid as it was and posts null.
            estimate.job?.let { jobUid = it.jobUid }
            _paymentState.value = estimate.job
            selectedTags.clear()
            selectedTags.addAll(estimate.tags)
            // Posted, so that it arrives after load() has set the form data: the quote's taxes are matched against its tax list.
            _estimateState.postValue(Resource.success(estimate))
            InvoicesData(data.templates, data.paymentTerms, data.taxes)
        }
    }

    /**
     * Unlike the convert path, this sets every form property from the invoice, null ones included;
     * an invoice without a job clears jobUid.
     */
    fun loadInvoiceForEdit(invoiceId: String) {
        load(Observable.zip(templates(), paymentTerms(), customFields(), taxes(),
            repository.getInvoice(invoiceId).subscribeOn(Schedulers.io()).toObservable()
        ) { templates, terms, fields, taxes, invoice ->
            masterCustomFieldsFromMaster = fields.data!!
            // The saved values are keyed by label and groupUid.
            customFieldValues = invoice.data!!.customFields.associateBy { CustomFieldUtils.fieldKey(it.label, it.groupUid) }
            updateCustomFieldsCoroutine(this, invoice.data!!.customFields)
            EditInvoiceData(templates.data!!, terms.data!!, invoice.data!!, taxes.data!!)
        }) { data ->
            val invoice = data.invoiceDetail
            invoice.customer?.let {
                customerUid = it.customerUid
                _customerState.value = it
            }
            _busyState.value = false
            jobUid = invoice.job?.jobUid
            _paymentState.value = invoice.job
            estimateUid = invoice.estimate?.estimateUid
            invoiceDate = invoice.invoiceDate
            dueDate = invoice.dueDate
            templateUid = invoice.template?.templateUid
            paymentTermUid = invoice.paymentTerm?.paymentTermUid
            shippingAddress = invoice.customerServiceAddress
            billingAddress = invoice.customerBillingAddress
            selectedTags.clear()
            selectedTags.addAll(invoice.tags)
            // Posted after the form data, as the quote above.
            _invoiceState.postValue(Resource.success(invoice))
            InvoicesData(data.templates, data.paymentTerms, data.taxes)
        }
    }

    /** An estimate picked for a new invoice: its detail, and its custom values for the selected fields. */
    fun loadEstimateDetail(estimateUid: String) {
        // A single fetch outside load(): only estimateState follows it, so the form data and
        // message states stay as they were.
        repository.getEstimateSummary(estimateUid).subscribeOn(Schedulers.io()).toObservable().subscribeWithCallbacks(
            disposables,
            onSubscribe = { _estimateState.value = Resource.idle(null) },
            onNext = {
                val estimate = it.data!!
                updateCustomFieldsOnSelectingEstimateCoroutine(this, estimateFieldsByKey(estimate))
                _estimateState.value = Resource.success(estimate)
                _customFieldsState.value = selectedCustomFields
            },
            onComplete = {},
            onFailure = {
                _estimateState.value = if (it is NoConnectivityException) Resource.offline() else Resource.error(null, null)
            }
        )
    }

    /**
     * Keys by label and groupName, the same arguments applyCustomFieldToItem passes from fieldName
     * and its group's name. For example, an estimate value labelled Size in group Extra matches a
     * master field named Size in group Extra.
     */
    private fun estimateFieldsByKey(estimate: EstimateDetail): Map<String, CustomField> =
        estimate.customFields.associateBy { CustomFieldUtils.fieldKey(it.label, it.groupName) }

    /** Gives a selected field the estimate's value for it, if the estimate has one. */
    fun applyCustomFieldToItem(customField: MasterCustomField, values: Map<String, CustomField>) {
        // With no matching value, the field keeps its current answer and refUid.
        values[CustomFieldUtils.fieldKey(customField.fieldName, customField.group?.groupName)]?.let {
            customField.answer = it.value
            customField.refUid = it.refUid
        }
    }

    /**
     * Picks the service and billing addresses for the chosen invoice, estimate, job and customer,
     * in that order; an address already chosen stays.
     */
    fun setPaymentTermsId(invoice: InvoiceDetail?, estimate: Estimate?, job: DorvaVanJob?, customer: DorvaVanCustomer?) {
        // For example, with no invoice and an estimate that has no service address, the job's
        // customer address is used; with no job either, the customer's own address. The chosen
        // source is copied before fillMissing takes the customer's name, e-mail and numbers.
        if (shippingAddress == null) {
            shippingAddress = (invoice?.customerServiceAddress ?: estimate?.customerServiceAddress
                ?: job?.customerAddress ?: customer?.customerAddress)?.copy()?.fillMissing(customer)
        }
        // The billing order puts the organization's address ahead of the customer's own billing
        // address.
        if (billingAddress == null) {
            billingAddress = (invoice?.customerBillingAddress ?: estimate?.customerBillingAddress
                ?: job?.customerBillingAddress ?: organizationAddress(customer)
                ?: customer?.customerBillingAddress)?.copy()?.fillMissing(customer)
        }
    }

    /** The estimate's own addresses replace the chosen ones. */
    fun reiterateAddresses(estimate: EstimateDetail, job: DorvaVanJob?, customer: DorvaVanCustomer?) {
        (estimate.customerServiceAddress ?: job?.customerAddress ?: customer?.customerAddress)?.let {
            // Unlike setPaymentTermsId, this overwrites the current choice; only when every source
            // is null does the old address stay.
            shippingAddress = it.copy().fillMissing(customer)
        }
        (estimate.customerBillingAddress ?: job?.customerBillingAddress ?: organizationAddress(customer)
            ?: customer?.customerBillingAddress)?.let {
            billingAddress = it.copy().fillMissing(customer)
        }
    }

    /**
     * Null when the customer, its organization or that address is missing; the result is marked
     * synced.
     */
    private fun organizationAddress(customer: DorvaVanCustomer?): Address2? =
        customer?.organization?.organizationAddress?.toAddressModel()?.apply { synced = true }

    /**
     * With a null customer, every default passed is null.
     */
    private fun Address2.fillMissing(customer: DorvaVanCustomer?): Address2 = fillMissing(
        defaultFirstName = customer?.firstName,
        defaultLastName = customer?.lastName,
        defaultEmail = customer?.customerEmail,
        contactNo = customer?.customerContactNo
    )

    fun populateAddressList(estimate: EstimateDetail?, job: DorvaVanJob?, customer: DorvaVanCustomer?) {
        populateAddressList(null, estimate?.let {
            listOfNotNull(it.customerServiceAddress, it.customerBillingAddress)
        }, job, customer)
    }

    fun populateAddressList(invoice: InvoiceDetail?, estimate: Estimate?, job: DorvaVanJob?, customer: DorvaVanCustomer?) {
        populateAddressList(invoice, estimate?.let {
            listOfNotNull(it.customerServiceAddress, it.customerBillingAddress)
        }, job, customer)
    }

    /**
     * The order of calls sets priority: invoice, estimate, job, the customer's address, the
     * organization's address, the customer's billing address, then each of the customer's other
     * addresses. As repeats are dropped, the first source to give a display line wins.
     */
    private fun populateAddressList(invoice: InvoiceDetail?, estimateAddresses: List<Address2>?, job: DorvaVanJob?, customer: DorvaVanCustomer?) {
        addressList.clear()
        invoice?.customerServiceAddress?.let { addAddressIfAbsent(it, customer) }
        invoice?.customerBillingAddress?.let { addAddressIfAbsent(it, customer) }
        estimateAddresses?.forEach { addAddressIfAbsent(it, customer) }
        job?.customerAddress?.let { addAddressIfAbsent(it, customer) }
        job?.customerBillingAddress?.let { addAddressIfAbsent(it, customer) }
        customer?.customerAddress?.let { addAddressIfAbsent(it, customer) }
        organizationAddress(customer)?.let { addAddressIfAbsent(it, customer) }
        customer?.customerBillingAddress?.let { addAddressIfAbsent(it, customer) }
        customer?.allAddresses?.forEach { addAddressIfAbsent(it, customer) }
    }

    /** Addresses with the same display line count as one; the first keeps its synced flag. */
    fun addAddressIfAbsent(address: Address2, customer: DorvaVanCustomer?) {
        // For example, if the job's address prints the same line as the customer's, only the job's
        // copy is listed. Each entry is a copy, so filling it in leaves the source unchanged.
        if (addressList.none { it.toDisplayLine() == address.toDisplayLine() }) {
            addressList.add(address.copy().fillMissing(customer).apply { synced = address.synced })
        }
    }

    /** Adds an item, or adds its quantity to the item of the same product. */
    fun addLineItem(item: SelectedEstimateItem) = lineItems.mergeLineItem(item)

    /** Replaces the edited item's own row (a custom item has no product to match); else adds it, or replaces the item of the same product. */
    fun updateLineItem(item: SelectedEstimateItem, replaced: SelectedEstimateItem? = null) {
        // With no replaced item, or one no longer in the list, index is -1. An edit to quantity 0
        // also skips the in-place replace, and in both cases the item goes to upsertLineItem.
        val index = if (replaced == null) -1 else lineItems.indexOf(replaced)
        if (index != -1 && item.quantity > 0) lineItems[index] = item else lineItems.upsertLineItem(item)
    }

    fun removeLineItem(item: SelectedEstimateItem) {
        // MutableList.remove drops only the first matching element.
        lineItems.remove(item)
    }

    /** Local files of FILE fields are uploaded first and their values become the uploaded paths. */
    private suspend fun uploadFileFields(customFields: List<CustomFieldRequest>): List<CustomFieldRequest> {
        // Works on a copy, so the loop reads the original values while entries are replaced. A
        // field is skipped when it is not FILE, when its value is blank, or when it already starts
        // with http.
        val updated = customFields.toMutableList()
        customFields.forEach { field ->
                val path = field.value
                if (field.type != "FILE" || path.isNullOrBlank() || path.startsWith("http")) return@forEach
                // A content scheme is uploaded as a Uri; any other value is treated as a file
                // path.
                val upload = if (Uri.parse(path).scheme == "content") {
                    miscRepository.uploadFile(Uri.parse(path), "OTHERS")
                } else {
                    miscRepository.uploadFile(path, "OTHERS")
                }
                // Uploads run one after another, each awaited; a failed upload throws out of
                // request() into submit. A null response leaves the field's value null.
                val uploadedPath = upload.subscribeOn(Schedulers.io()).toObservable().awaitFirst().response?.attachmentPath
                // The entry is found by label and group name, not by position.
                val index = updated.indexOfFirst { it.label == field.label && it.groupName == field.groupName }
                if (index != -1) updated[index] = updated[index].copy(value = uploadedPath)
            }
        return updated
    }

    private suspend fun request(organization: String?, referenceNo: String, remarks: String, items: List<SelectedEstimateItem>,
                                customFields: List<CustomFieldRequest>, taxes: List<Tax>) = InvoiceRequest(
        referenceNo = referenceNo,
        invoiceDate = invoiceDate!!,
        dueDate = dueDate!!,
        customer = customerUid!!,
        job = jobUid,
        estimate = estimateUid,
        template = templateUid!!,
        paymentTerm = paymentTermUid!!,
        lineItems = items.toLineItemRequests(),
        remarks = remarks,
        tags = selectedTags.toList(),
        customFields = uploadFileFields(customFields),
        prefix = configManager.companyConfig?.invoice?.prefix,
        taxes = taxes.map { EstimateTax(it.uid) },
        serviceAddress = shippingAddress,
        billingAddress = billingAddress,
        organization = organization
    )

    /**
     * viewModelScope launches on the main dispatcher, so these setValue calls run on the main
     * thread. Idle marks the start, then success carries the block's pair, or offline or error
     * reports a thrown exception.
     */
    private fun submit(block: suspend () -> Pair<String, String>) {
        viewModelScope.launch {
            try {
                _uploadState.value = Resource.idle(null)
                _uploadState.value = Resource.success(block())
            } catch (e: Exception) {
                _uploadState.value = if (e.isConnectivityError()) Resource.offline() else Resource.error(null, null)
            }
        }
    }

    fun createNewInvoice(organization: String?, referenceNo: String, remarks: String, items: List<SelectedEstimateItem>,
                         customFields: List<CustomFieldRequest>, taxes: List<Tax>) = submit {
        // The response's id becomes the pair's second value; a missing data or id throws, and
        // submit reports it as a failure.
        val response = repository.createEstimate(request(organization, referenceNo, remarks, items, customFields, taxes))
            .subscribeOn(Schedulers.io()).await()
        Pair("CREATE", response.data!!.id!!)
    }

    fun updateInvoice(organization: String?, invoiceId: String, referenceNo: String, remarks: String,
                      items: List<SelectedEstimateItem>, customFields: List<CustomFieldRequest>, taxes: List<Tax>) = submit {
        repository.updateInvoiceDetails(invoiceId, request(organization, referenceNo, remarks, items, customFields, taxes))
            .subscribeOn(Schedulers.io()).await()
        // Returns an empty id, as the caller already holds invoiceId.
        Pair("UPDATE", "")
    }
}
