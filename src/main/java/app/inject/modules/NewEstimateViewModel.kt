/*
 * Backs a screen that creates or edits an estimate. loadFormData, or loadEstimate when editing,
 * fetches templates, custom field definitions, tax rates and, when editing, the estimate summary
 * in parallel. It zips the responses and publishes them as Resource idle, success, offline or
 * error states through LiveData. While the responses are combined, updateCustomFields rebuilds the
 * custom field lists; loading an estimate also fills the header fields, resolves the service and
 * billing addresses and rebuilds the address list without duplicates. createNewEstimate or
 * updateEstimate then uploads local file fields, builds an EstimateRequest from this shared state
 * and reports the outcome on submitResultState. setMode must run before loadEstimate, because
 * matching custom fields against an estimate reads the mode.
 */
package app.inject.modules

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.address.Address2
import app.address.CustomField
import app.common.isConnectivityError
import app.config2.ConfigManager
import app.customfield.CustomFieldMatcher
import app.data.repo.EstimateApi
import app.estimate.EstimateAttachmentResponse
import app.estimate.EstimateChangeDepositAmountRequest
import app.estimate.EstimateRequest
import app.estimate.EstimateTax
import app.helpers.subscribeWithCallbacks
import app.master.MasterCustomField
import app.master.toAddressModel
import app.model.ApiResponse
import app.model.request.CustomFieldRequest
import tax.Tax
import app.upload3.RemoteApi
import resource.Resource
import estimate.CollectionStatus
import estimate.Estimate
import estimate.EstimateDetail
import estimate.DorvaVanCustomer
import estimate.DorvaVanJob
import estimate.DorvaVanTemplate
import estimate.SelectedEstimateItem
import estimate.mergeLineItem
import estimate.toLineItemRequests
import estimate.upsertLineItem
import estimate.toSummary
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * repository supplies the lists, the estimate summary and the create and update calls,
 * miscRepository uploads files, and configManager gives the estimate prefix; Rx subscriptions are
 * added to the inherited disposables.
 */
class NewEstimateViewModel(private val repository: EstimateApi,
                           private val miscRepository: RemoteApi,
                           private val configManager: ConfigManager) : DisposableViewModel() {
    /**
     * messageState and formDataState always change together: idle on subscribe, then success, or
     * offline on NoConnectivityException, or error for any other failure.
     */
    private val _messageState = MutableLiveData<Resource<String>>()
    val messageState: LiveData<Resource<String>> get() = _messageState
    private val _formDataState = MutableLiveData<Resource<EstimatesData>>()
    val formDataState: LiveData<Resource<EstimatesData>> get() = _formDataState
    private val _customFieldsState = MutableLiveData<List<MasterCustomField>>()
    val customFieldsState: LiveData<List<MasterCustomField>> get() = _customFieldsState
    /**
     * On success the pair holds the action, "CREATE" or "UPDATE", and for a create the id taken
     * from the response; an update sends an empty string.
     */
    private val _submitResultState = MutableLiveData<Resource<Pair<String, String?>>>()
    val submitResultState: LiveData<Resource<Pair<String, String?>>> get() = _submitResultState
    private val _estimateDetailState = MutableLiveData<Resource<EstimateDetail>>()
    val estimateDetailState: LiveData<Resource<EstimateDetail>> get() = _estimateDetailState
    /**
     * Holds the customer of a loaded estimate, while estimateHeaderState holds its job.
     */
    private val _estimateState = MutableLiveData<DorvaVanCustomer>()
    val estimateState: LiveData<DorvaVanCustomer> get() = _estimateState
    private val _estimateHeaderState = MutableLiveData<DorvaVanJob>()
    val estimateHeaderState: LiveData<DorvaVanJob> get() = _estimateHeaderState
    /**
     * Set from estimate.toSummary() each time an estimate loads.
     */
    private val _summaryState = MutableLiveData<Estimate>()
    fun getSummary(): LiveData<Estimate> = _summaryState
    /**
     * loadEstimate fills this with the customer's uid, and both submit methods send it as the
     * request's customer.
     */
    var estimateId: String? = null
    /**
     * Holds the job uid of a loaded estimate and is sent as job, which may stay null.
     */
    var contactId: String? = null
    /**
     * projectId, warehouseId and title take the estimate date, expiry date and template uid of a
     * loaded estimate and are sent as estimateDate, expiryDate and template; each is unwrapped
     * with !! on submit, so a null one sends that submit into its catch block.
     */
    var projectId: String? = null
    var warehouseId: String? = null
    var title: String? = null
    /**
     * Service address, sent as serviceAddress; selectedAddress is the billing address, sent as
     * billingAddress.
     */
    var estimate: Address2? = null
    var selectedAddress: Address2? = null
    /**
     * Read only while custom fields are matched against an estimate, so reading it before setMode
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var currentMode: String
    var tags: MutableList<String> = ArrayList()
    /**
     * Both are assigned at the start of every updateCustomFields call; the map is keyed by
     * CustomFieldMatcher.buildKey of the estimate field's label and group uid.
     */
    private lateinit var masterCustomFieldsFromMaster: List<MasterCustomField>
    private lateinit var existingCustomFieldsForEstimate: Map<String, CustomField>
    /**
     * Candidate addresses for the screen, kept unique by display line through addAddress.
     */
    val addresses = arrayListOf<Address2>()
    /**
     * Every master definition in server order, some carrying answers copied from the loaded
     * estimate.
     */
    val customFieldDefinitions: MutableList<MasterCustomField> = ArrayList()
    /**
     * Holds the hidden definitions, those whose isVisible is false; getExtraCustomFields returns
     * this same list.
     */
    val selectedCustomFields: MutableList<MasterCustomField> = ArrayList()
    fun getExtraCustomFields(): List<MasterCustomField> = selectedCustomFields
    /**
     * Estimate fields that matched no master definition; filled only in EDIT_ESTIMATE mode.
     */
    val editedCustomFields: MutableList<CustomField> = ArrayList()
    /**
     * Working cart; the submit methods take their own list parameter, so the caller has to pass
     * this list in.
     */
    val lineItems: MutableList<SelectedEstimateItem> = ArrayList()

    fun setMode(action: String) {
        currentMode = action
    }

    /**
     * Each request runs on the io scheduler, and zip waits for one response from each before
     * buildFormData runs; a null data there makes !! throw inside the zipper, and RxJava delivers
     * that as an error to onFailure.
     */
    fun loadFormData() {
        val source = Observable.zip(
            repository.listEstimates().subscribeOn(Schedulers.io()).toObservable(),
            repository.listServices().subscribeOn(Schedulers.io()).toObservable(),
            repository.listTaxRates().subscribeOn(Schedulers.io()).toObservable()
        ) { templates, customFields, taxes ->
            buildFormData(templates, customFields, taxes)
        }

        // onNext keeps only templates whose type is "ESTIMATE" and republishes
        // customFieldDefinitions, which the zipper has already rebuilt.
        source.subscribeWithCallbacks(
            disposables,
            onSubscribe = {
                _messageState.value = Resource.idle(null)
                _formDataState.value = Resource.idle(null)
            },
            onNext = {
                val templates = it.templates.filter { item ->
                    item.type == "ESTIMATE"
                }
                _messageState.value = Resource.success("")
                _formDataState.value = Resource.success(
                    it.copy(templates = templates)
                )
                _customFieldsState.value = customFieldDefinitions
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

    /**
     * Same as loadFormData with the summary as a fourth source; the combiner passes the summary to
     * updateCustomFields, so saved answers are matched onto the definitions.
     */
    fun loadEstimate(estimateId: String) {
        val source = Observable.zip(
            repository.listEstimates().subscribeOn(Schedulers.io()).toObservable(),
            repository.listServices().subscribeOn(Schedulers.io()).toObservable(),
            repository.listTaxRates().subscribeOn(Schedulers.io()).toObservable(),
            repository.getEstimateSummary(estimateId).subscribeOn(Schedulers.io()).toObservable()
        ) { templates, customFields, taxes, estimate ->
            buildEstimateForm(templates, customFields, taxes, estimate)
        }

        // onNext chooses the service and billing addresses first, then rebuilds the address list
        // with the estimate's own job and customer, so the estimate's addresses lead the list; a
        // summary without data makes the cast to EstimateDetail throw.
        source.subscribeWithCallbacks(
            disposables,
            onSubscribe = {
                _messageState.value = Resource.idle(null)
                _formDataState.value = Resource.idle(null)
            },
            onNext = { data ->
                val templates = data.first.templates.filter { item ->
                    item.type == "ESTIMATE"
                }
                _formDataState.value = Resource.success(
                    data.first.copy(templates = templates)
                )
                _messageState.value = Resource.success("")

                val estimate = data.second as EstimateDetail
                updateEstimateFromDetail(estimate)
                updateAddressList(estimate, estimate.job, estimate.customer)

                _estimateDetailState.value = Resource.success(estimate)
                _summaryState.value = estimate.toSummary()
                _customFieldsState.value = customFieldDefinitions

                estimate.customer?.let {
                    // The customer's uid is stored in estimateId, the value the submit methods
                    // send as customer.
                    this.estimateId = it.customerUid
                    _estimateState.value = it
                }

                estimate.job?.let {
                    // Without a job, contactId keeps whatever value it had before.
                    contactId = it.jobUid
                    _estimateHeaderState.value = it
                }

                projectId = estimate.estimateDate
                warehouseId = estimate.expiryDate
                estimate.template?.let {
                    // Without a template, title keeps its prior value; tags always become a copy
                    // of the estimate's tags.
                    title = it.templateUid
                }
                tags = estimate.tags.toMutableList()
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

    /**
     * Builds the combined form data from multiple API responses.
     */
    private fun buildFormData(
        templatesResponse: ApiResponse<List<DorvaVanTemplate>>,
        customFieldsResponse: ApiResponse<List<MasterCustomField>>,
        taxesResponse: ApiResponse<List<Tax>>
    ): EstimatesData {
        // Runs inside the zipper, so the lists are complete before onNext reads them; with a null
        // estimate no answers are matched and editedCustomFields stays empty.
        updateCustomFields(customFieldsResponse.data!!, null)
        return EstimatesData(
            templates = templatesResponse.data!!,
            taxes = taxesResponse.data!!
        )
    }

    /**
     * Prepares the full estimate form data when editing an existing estimate.
     */
    private fun buildEstimateForm(
        templatesResponse: ApiResponse<List<DorvaVanTemplate>>,
        customFieldsResponse: ApiResponse<List<MasterCustomField>>,
        taxesResponse: ApiResponse<List<Tax>>,
        estimateResponse: ApiResponse<EstimateDetail>
    ): Pair<EstimatesData, EstimateDetail?> {
        // Unlike buildFormData, missing custom field data becomes an empty list, which leaves all
        // three lists empty; a null estimate is passed through in the pair.
        updateCustomFields(customFieldsResponse.data ?: emptyList(), estimateResponse.data)
        val data = EstimatesData(templates = templatesResponse.data!!, taxes = taxesResponse.data!!)
        return Pair(data, estimateResponse.data)
    }

    /**
     * The service address is taken from the first of these that exists: the estimate's service
     * address, the job's customer address, then the customer's address. For example, with no
     * service address but a job address, the job address is used.
     */
    private fun updateEstimateFromDetail(estimate: EstimateDetail) {
        // An address is only replaced when a source provides one
        when {
            estimate.customerServiceAddress != null -> this.estimate = estimate.customerServiceAddress
            estimate.job?.customerAddress != null -> this.estimate = estimate.job?.customerAddress
            estimate.customer?.customerAddress != null -> this.estimate = estimate.customer?.customerAddress
        }
        // The chosen address is passed through fillMissing with the customer's first and last
        // name, email and contact number as defaults.
        this.estimate = this.estimate?.copy()?.fillMissing(
            defaultFirstName = estimate.customer?.firstName,
            defaultLastName = estimate.customer?.lastName,
            defaultEmail = estimate.customer?.customerEmail,
            contactNo = estimate.customer?.customerContactNo
        )

        // The billing address is taken from the first of these that exists: the estimate's billing
        // address, the job's billing address, the estimate's organization address, the customer's
        // organization address, then the customer's billing address.
        when {
            estimate.customerBillingAddress != null -> selectedAddress = estimate.customerBillingAddress
            estimate.job?.customerBillingAddress != null -> selectedAddress = estimate.job?.customerBillingAddress
            // Organization addresses are converted with toAddressModel and marked synced, which
            // addAddress carries over into the list.
            estimate.organization?.organizationAddress?.toAddressModel() != null ->
                selectedAddress = estimate.organization!!.organizationAddress?.toAddressModel()?.apply {
                    synced = true
                }
            estimate.customer?.organization?.organizationAddress?.toAddressModel() != null ->
                selectedAddress = estimate.customer?.organization?.organizationAddress?.toAddressModel()?.apply {
                    synced = true
                }
            estimate.customer?.customerBillingAddress != null -> selectedAddress = estimate.customer?.customerBillingAddress
        }

        selectedAddress = selectedAddress?.copy()?.fillMissing(
            defaultFirstName = estimate.customer?.firstName,
            defaultLastName = estimate.customer?.lastName,
            defaultEmail = estimate.customer?.customerEmail,
            contactNo = estimate.customer?.customerContactNo
        )
    }

    /**
     * Used when a job or customer is picked without a full estimate; it sets the service address
     * first, then the billing address, and the two steps share no state.
     */
    fun resolveAddresses(job: DorvaVanJob?, customer: DorvaVanCustomer?) {
        resolveEstimateAddress(job, customer)
        resolveSelectedAddress(job, customer)
    }

    private fun resolveEstimateAddress(
        job: DorvaVanJob?,
        customer: DorvaVanCustomer?
    ) {
        // Same order as in updateEstimateFromDetail, without the estimate-level sources; if
        // neither source has an address, the current value is kept.
        when {
            job?.customerAddress != null -> estimate = job?.customerAddress
            customer?.customerAddress != null -> estimate = customer?.customerAddress
        }

        estimate = estimate?.copy()?.fillMissing(
            defaultFirstName = customer?.firstName,
            defaultLastName = customer?.lastName,
            defaultEmail = customer?.customerEmail,
            contactNo = customer?.customerContactNo
        )
    }

    private fun resolveSelectedAddress(
        job: DorvaVanJob?,
        customer: DorvaVanCustomer?
    ) {
        when {
            job?.customerBillingAddress != null -> selectedAddress = job?.customerBillingAddress
            // Here an organization address comes only from the customer, and it outranks the
            // customer's own billing address.
            customer?.organization?.organizationAddress?.toAddressModel() != null ->
                selectedAddress = customer?.organization?.organizationAddress?.toAddressModel()?.apply {
                    synced = true
                }
            customer?.customerBillingAddress != null -> selectedAddress = customer?.customerBillingAddress
        }

        selectedAddress = selectedAddress?.copy()?.fillMissing(
            defaultFirstName = customer?.firstName,
            defaultLastName = customer?.lastName,
            defaultEmail = customer?.customerEmail,
            contactNo = customer?.customerContactNo
        )
    }

    /**
     * Populates and updates the address list.
     */
    fun updateAddressList(
        estimate: EstimateDetail?,
        job: DorvaVanJob?,
        customer: DorvaVanCustomer?
    ) {
        // The list is rebuilt from scratch on every call.
        addresses.clear()

        // The estimate's addresses are added only when its customer's uid equals the given
        // customer's; a null uid on both sides also counts as equal. Since addAddress keeps the
        // first of any duplicates, these come first.
        if (estimate?.customer != null && estimate.customer!!.customerUid == customer?.customerUid) {
            estimate.customerServiceAddress?.let { addAddress(it, estimate.customer) }
            estimate.job?.customerAddress?.let { addAddress(it, estimate.customer) }
            estimate.customer?.customerAddress?.let { addAddress(it, estimate.customer) }
            estimate.customerBillingAddress?.let { addAddress(it, estimate.customer) }
            estimate.job?.customerBillingAddress?.let { addAddress(it, estimate.customer) }
            // The elvis branch uses the customer's organization address only when the estimate has
            // no convertible organization address, because addAddress returns Unit, which is not
            // null.
            estimate.organization?.organizationAddress?.toAddressModel()?.apply {
                synced = true
            }?.let {
                addAddress(it, estimate.customer)
            } ?: estimate.customer?.organization?.organizationAddress?.toAddressModel()?.apply {
                synced = true
            }?.let {
                addAddress(it, estimate.customer)
            }
            estimate.customer?.customerBillingAddress?.let { addAddress(it, estimate.customer) }
            estimate.customer?.allAddresses?.forEach {
                addAddress(it, estimate.customer)
            }
        }

        // Next come the given job's and customer's addresses. One that prints the same as an
        // address already added is dropped, so the estimate version and its customer's defaults
        // win.
        job?.customerAddress?.let { addAddress(it, customer) }
        customer?.customerAddress?.let { addAddress(it, customer) }
        job?.customerBillingAddress?.let { addAddress(it, customer) }
        customer?.organization?.organizationAddress?.toAddressModel()?.apply {
            synced = true
        }?.let {
            addAddress(it, customer)
        }
        customer?.customerBillingAddress?.let { addAddress(it, customer) }
        customer?.allAddresses?.forEach { addAddress(it, customer) }
    }

    /**
     * Duplicates are found by comparing toDisplayLine strings, so two addresses that print the
     * same count as one even if other fields differ; the stored entry gets the customer's defaults
     * through fillMissing and keeps the source's synced flag.
     */
    fun addAddress(address: Address2, customer: DorvaVanCustomer?) {
        if (addresses.firstOrNull { existing ->
                existing.toDisplayLine() == address.toDisplayLine()
            } == null) {
            addresses.add(
                address.copy().fillMissing(
                    defaultFirstName = customer?.firstName,
                    defaultLastName = customer?.lastName,
                    defaultEmail = customer?.customerEmail,
                    contactNo = customer?.customerContactNo
                ).apply {
                    synced = address.synced
                }
            )
        }
    }

    /**
     * The definition lists are cleared and refilled on Dispatchers.IO before this returns.
     */
    private fun updateCustomFields(list: List<MasterCustomField>, estimate: EstimateDetail?) {
        masterCustomFieldsFromMaster = list
        // associateBy keeps the last estimate field when two share a key; with no estimate the map
        // is empty.
        existingCustomFieldsForEstimate = estimate?.customFields?.associateBy { field ->
            CustomFieldMatcher.buildKey(field.label, field.groupUid)
        } ?: emptyMap()

        // runBlocking holds the calling thread until the lists are refilled, so
        // customFieldDefinitions is complete by the time onNext publishes it.
        runBlocking {
            withContext(Dispatchers.IO) {
                val sourceFields = masterCustomFieldsFromMaster.toMutableList()

                customFieldDefinitions.clear()
                editedCustomFields.clear()
                selectedCustomFields.clear()

                // An empty master list leaves all three lists cleared.
                if (masterCustomFieldsFromMaster.isNotEmpty()) {
                    val matchedCustomFields = mutableListOf<CustomField>()

                    // A master field matches when its key, built from fieldName and group uid,
                    // finds an estimate field and CustomFieldMatcher.matches accepts the pair; the
                    // saved value and refUid are then written into the master object, which
                    // customFieldDefinitions also holds.
                    fun matchExisting(customField: MasterCustomField) {
                        val matchingField =
                            existingCustomFieldsForEstimate[CustomFieldMatcher.buildKey(customField.fieldName, customField.group?.groupUid)]
                        if (matchingField != null && CustomFieldMatcher.matches(matchingField, customField)) {
                            customField.answer = matchingField.value
                            customField.refUid = matchingField.refUid
                            matchedCustomFields += matchingField
                        }
                    }

                    val hiddenCustomFields = sourceFields.filter { field ->
                        !field.isVisible
                    }

                    // Answers are matched only when an estimate was loaded; hidden fields are
                    // matched first, then visible ones.
                    if (estimate != null) {
                        hiddenCustomFields.forEach(::matchExisting)
                    }

                    selectedCustomFields.addAll(hiddenCustomFields)

                    // For example, with master fields A (visible) and B (hidden) and estimate
                    // fields A and C: selected is [B], A gets its saved answer, edited is [C] in
                    // EDIT_ESTIMATE mode, and the definitions are [A, B].
                    val visibleCustomFields = sourceFields - hiddenCustomFields.toSet()
                    if (estimate != null) {
                        visibleCustomFields.forEach(::matchExisting)
                        if (currentMode == "EDIT_ESTIMATE") {
                            editedCustomFields += existingCustomFieldsForEstimate.values - matchedCustomFields.toSet()
                        }
                    }

                    // All definitions, hidden ones included, are published in server order.
                    customFieldDefinitions.addAll(sourceFields)
                }
            }
        }
    }

    /**
     * Adds or replaces a selected line item if its quantity is greater than zero; an edited row's
     * item replaces the row's former item (replaced).
     */
    fun upsertLineItem(item: SelectedEstimateItem, replaced: SelectedEstimateItem? = null) {
        // The replaced row is found by equality. If it is missing, or the new quantity is zero or
        // less, the list's upsertLineItem extension handles the item; for example, an edit to
        // quantity 2 of a row that is present overwrites that row in place.
        val index = if (replaced == null) -1 else lineItems.indexOf(replaced)
        if (index != -1 && item.quantity > 0) lineItems[index] = item else lineItems.upsertLineItem(item)
    }

    /**
     * Delegates to the mergeLineItem extension on the cart.
     */
    fun mergeLineItem(item: SelectedEstimateItem) = lineItems.mergeLineItem(item)

    /**
     * Removes a selected item from the cart.
     */
    fun removeLineItem(item: SelectedEstimateItem) {
        // Removes the first equal item; the cart is unchanged if there is none.
        lineItems.remove(item)
    }

    private fun isLocalFile(value: String?): Boolean {
        return !value.isNullOrBlank() && !value.startsWith("http") && !value.startsWith("https")
    }

    /**
     * Uploads run one at a time, and each awaitFirst suspends until that upload emits; a failed
     * upload throws out to the caller's catch block, and nothing is sent.
     */
    private suspend fun uploadFileFields(customFields: List<CustomFieldRequest>): MutableList<CustomFieldRequest> {
        val updatedList = customFields.toMutableList()

        customFields.filter { field ->
            field.type == "FILE" && isLocalFile(field.value)
        }.forEach { field ->
            val path = field.value ?: return@forEach
            val uri = Uri.parse(path)
            // Content URIs go to the Uri overload, and anything else is uploaded as a plain path
            // string.
            val uploadedPath = if (uri.scheme == "content") {
                miscRepository.uploadFile(uri, "OTHERS")
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .awaitFirst().attachment?.attachmentPath
            } else {
                miscRepository.uploadFile(path, "OTHERS")
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .awaitFirst().attachment?.attachmentPath
            }

            // The first request with the same label and group name gets the remote path; a
            // response without an attachment sets that value to null.
            val index = updatedList.indexOfFirst {
                it.label == field.label && it.groupName == field.groupName
            }

            if (index != -1) {
                updatedList[index] = updatedList[index].copy(value = uploadedPath)
            }
        }

        return updatedList
    }

    /**
     * Converts tax list into request format.
     */
    private fun taxRequests(taxes: List<Tax>): List<EstimateTax> {
        // Each tax is sent by uid only.
        return taxes.map {
            EstimateTax(it.uid)
        }
    }

    /**
     * Builds deposit request if applicable.
     */
    private fun depositRequest(deposit: Double?, status: CollectionStatus?): EstimateChangeDepositAmountRequest? {
        // A null deposit sends no deposit change; a non-null deposit needs a status with a
        // non-null value, since it is unwrapped with !!.
        return deposit?.let {
            EstimateChangeDepositAmountRequest(status?.value!!, it)
        }
    }

    /**
     * Updates an existing estimate.
     */
    fun updateEstimate(
        organization: String?,
        estimateId: String,
        referenceNo: String,
        remarks: String,
        lineItems: List<SelectedEstimateItem>,
        customFields: List<CustomFieldRequest>,
        taxes: List<Tax>,
        deposit: Double?,
        collectionStatus: CollectionStatus?
    ) {
        // viewModelScope runs on the main thread and is cancelled when the model is cleared; the
        // idle state is posted before any work starts.
        viewModelScope.launch {
            try {
                _submitResultState.value = Resource.idle(null)
                val lineItemPayload = lineItems.toLineItemRequests()
                // Files are uploaded before the payload is built, so the request carries remote
                // paths instead of local ones.
                val uploadedCustomFields = uploadFileFields(customFields)

                val estimatePayload = EstimateRequest(
                    referenceNo = referenceNo,
                    estimateDate = projectId!!,
                    expiryDate = warehouseId!!,
                    customer = this@NewEstimateViewModel.estimateId!!,
                    job = contactId,
                    lineItems = lineItemPayload,
                    remarks = remarks,
                    tags = tags,
                    customFields = uploadedCustomFields,
                    template = title!!,
                    prefix = configManager.companyConfig?.estimate?.prefix,
                    tax = taxRequests(taxes),
                    deposit = depositRequest(deposit, collectionStatus),
                    serviceAddress = estimate,
                    billingAddress = selectedAddress,
                    organization = organization
                )

                // await suspends until the call completes, and any error is thrown into the catch
                // block below.
                repository.updateEstimateCustomer(estimateId, estimatePayload)
                    .subscribeOn(Schedulers.io())
                    .await()

                _submitResultState.value = Resource.success(Pair("UPDATE", ""))
            } catch (e: Exception) {
                // Connectivity failures post offline, and every other exception, including a
                // failed !!, posts error.
                if (e.isConnectivityError()) {
                    _submitResultState.value = Resource.offline()
                } else {
                    _submitResultState.value = Resource.error(null, null)
                }
            }
        }
    }

    /**
     * Creates a new estimate.
     */
    fun createNewEstimate(
        organization: String?,
        referenceNo: String,
        remarks: String,
        lineItems: List<SelectedEstimateItem>,
        customFields: List<CustomFieldRequest>,
        taxes: List<Tax>,
        deposit: Double?,
        collectionStatus: CollectionStatus?
    ) {
        // Follows the same steps as updateEstimate, but posts the created id instead of an empty
        // string.
        viewModelScope.launch {
            try {
                _submitResultState.value = Resource.idle(null)
                val lineItemPayload = lineItems.toLineItemRequests()
                val uploadedCustomFields = uploadFileFields(customFields)

                // Here estimateId, with no parameter to shadow it, is the property holding the
                // customer uid.
                val estimatePayload = EstimateRequest(
                    referenceNo = referenceNo,
                    estimateDate = projectId!!,
                    expiryDate = warehouseId!!,
                    customer = estimateId!!,
                    job = contactId,
                    lineItems = lineItemPayload,
                    remarks = remarks,
                    tags = tags,
                    customFields = uploadedCustomFields,
                    template = title!!,
                    prefix = configManager.companyConfig?.estimate?.prefix,
                    tax = taxRequests(taxes),
                    deposit = depositRequest(deposit, collectionStatus),
                    serviceAddress = estimate,
                    billingAddress = selectedAddress,
                    organization = organization
                )

                // The new estimate is sent through createInvoice, and the coroutine suspends until
                // it returns.
                val response = repository.createInvoice(estimatePayload)
                    .subscribeOn(Schedulers.io())
                    .await()

                // If the response data is not an EstimateAttachmentResponse, the cast throws, and
                // the catch block posts a failure.
                _submitResultState.value = Resource.success(data = Pair("CREATE", (response.data as EstimateAttachmentResponse).id))
            } catch (e: Exception) {
                if (e.isConnectivityError()) {
                    _submitResultState.value = Resource.offline()
                } else {
                    _submitResultState.value = Resource.error(null, null)
                }
            }
        }
    }
}
