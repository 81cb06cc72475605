/*
 * The view model creates and updates customers, loads customer categories and custom field
 * definitions, and works out which custom fields a form shows for a chosen category.
 * createCustomer and updateCustomer run as coroutines on viewModelScope. They first upload FILE
 * fields that hold local values, swap in the returned attachment paths, then send the request and
 * post loading, success, no-connection or error to LiveData. loadCustomer zips the customer's
 * details with the field definitions, and its combiner fills the shared customFields list,
 * existingCustomFieldsForCustomer and customer. onCategorySelected reads that state, so it
 * prefills answers only once loadCustomer has succeeded. Each RxJava subscription is added to the
 * base class's disposables.
 */
package features.customers.newcustomer

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.address.CustomField
import app.address.CustomerCategory
import app.address.CustomerDetail
import app.address.CustomerDetailHolder
import resource.Resource
import app.common.isConnectivityError
import app.customfield.CustomFieldUtils
import app.helpers.getServerMessage
import logging.Logger
import app.master.MasterCustomField
import app.model.ApiResponse
import customerlist.CustomerActionResult
import customerrequest.CustomerRequestWrapper
import app.upload3.RemoteApi
import customerapi.CustomerApi
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import retrofit2.HttpException
import ui.base.DisposableViewModel
import zuper.libraries.data.remote.NoConnectivityException

/**
 * customerRepository serves every customer, category and field-definition call, and miscRepository
 * is used only for file uploads.
 */
class NewCustomerViewModel(
    private val customerRepository: CustomerApi,
    private val miscRepository: RemoteApi
) : DisposableViewModel() {

    /**
     * The value goes to loading at the start of createCustomer, then to success with the server
     * result or to one of the failure states chosen in its catch block.
     */
    private val _createResult = MutableLiveData<Resource<CustomerActionResult>>()
    val createResult: LiveData<Resource<CustomerActionResult>> = _createResult

    private val _updateResult = MutableLiveData<Resource<CustomerActionResult>>()
    val updateResult: LiveData<Resource<CustomerActionResult>> = _updateResult


    /**
     * The coroutine runs on viewModelScope's main dispatcher, so each LiveData value is set
     * directly. Network calls are moved to Schedulers.io() and are suspended on with await or
     * awaitFirst.
     */
    fun updateCustomer(customerUid: String, customerRequestWrapper: CustomerRequestWrapper) {
        viewModelScope.launch {
            try {
                _updateResult.value = Resource.loading()
                // Local files of FILE fields are uploaded first and replaced by their uploaded paths
                val customFieldsToUpload = customerRequestWrapper.customerRequest.customFields
                    .filter { cf ->
                        val v = cf.value
                        // A value beginning with http counts as already uploaded and is skipped. A
                        // local path such as "/data/a.jpg" is kept, and so is a content URI.
                        cf.type == "FILE" && v != null && !v.isBlank() && !v.startsWith("http") && !v.startsWith("https")
                    }
                // This working copy is edited by index while the loop walks the filtered list. The
                // request receives it only after every upload has returned.
                val updatedCustomFields = customerRequestWrapper.customerRequest.customFields.toMutableList()
                for (cf in customFieldsToUpload) {
                    // Uri.parse("/data/a.jpg") has a null scheme, so that value takes the String
                    // overload below. Only content-scheme values go through the Uri overload.
                    val uri = Uri.parse(cf.value!!)
                    val response = if (uri.scheme == "content") {
                        miscRepository.uploadFile(uri, "OTHERS")
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                            .awaitFirst()
                            .response
                    } else {
                        miscRepository.uploadFile(cf.value!!, "OTHERS")
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                            .awaitFirst()
                            .response
                    }
                    // A null response or attachmentPath leaves the field's value null, and the
                    // customer is still sent.
                    val filePath = response?.attachmentPath
                    // The matching field is found by label and groupName, not by object identity,
                    // because the list holds copies made with copy().
                    val idx = updatedCustomFields.indexOfFirst { it.label == cf.label && it.groupName == cf.groupName }
                    if (idx != -1) {
                        updatedCustomFields[idx] = updatedCustomFields[idx].copy(value = filePath)
                    }
                }
                // This writes into the wrapper the caller passed in, so the caller's request
                // object now holds the uploaded paths.
                customerRequestWrapper.customerRequest.customFields = updatedCustomFields
                val result = customerRepository.updateCustomerRequest(customerRequestWrapper, customerUid)
                    .subscribeOn(Schedulers.io())
                    .await()
                _updateResult.value = Resource.success(result)
            } catch (e: Exception) {
                // The checks run in order: connectivity errors first, then HTTP errors, which
                // carry the server's message when it is not blank, then a generic error. Upload
                // failures end up here as well.
                if (e.isConnectivityError()) {
                    _updateResult.value = Resource.noConnection()
                } else if (e is HttpException) {
                    val msg = e.getServerMessage()
                    _updateResult.value = if (!msg.isNullOrBlank()) Resource.error(msg) else Resource.error()
                } else {
                    _updateResult.value = Resource.error()
                }
            }
        }
    }

    /**
     * The flow matches updateCustomer, except that it calls createCustomer and posts to
     * createResult.
     */
    fun createCustomer(customerRequestWrapper: CustomerRequestWrapper) {
        viewModelScope.launch {
            try {
                _createResult.value = Resource.loading()

                // Local files of FILE fields are uploaded first and replaced by their uploaded paths
                val customFieldsToUpload = customerRequestWrapper.customerRequest.customFields
                    .filter { cf ->
                        val v = cf.value
                        cf.type == "FILE" && v != null && !v.isBlank() && !v.startsWith("http") && !v.startsWith("https")
                    }

                val updatedCustomFields = customerRequestWrapper.customerRequest.customFields.toMutableList()

                for (cf in customFieldsToUpload) {
                    val uri = Uri.parse(cf.value!!)
                    val response = if (uri.scheme == "content") {
                        miscRepository.uploadFile(uri, "OTHERS")
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                            .awaitFirst()
                            .response
                    } else {
                        miscRepository.uploadFile(cf.value!!, "OTHERS")
                            .subscribeOn(Schedulers.io())
                            .toObservable()
                            .awaitFirst()
                            .response
                    }
                    val filePath = response?.attachmentPath
                    val idx = updatedCustomFields.indexOfFirst { it.label == cf.label && it.groupName == cf.groupName }
                    if (idx != -1) {
                        updatedCustomFields[idx] = updatedCustomFields[idx].copy(value = filePath)
                    }
                }

                customerRequestWrapper.customerRequest.customFields = updatedCustomFields
                // This runs only after every FILE upload has finished and the rewritten list has
                // been stored in the request.
                val response = customerRepository.createCustomer(customerRequestWrapper)
                    .subscribeOn(Schedulers.io())
                    .await()
                _createResult.value = Resource.success(response)
            } catch (e: Exception) {
                if (e.isConnectivityError()) {
                    _createResult.value = Resource.noConnection()
                } else if (e is HttpException) {
                    val msg = e.getServerMessage()
                    _createResult.value = if (!msg.isNullOrBlank()) Resource.error(msg) else Resource.error()
                } else {
                    _createResult.value = Resource.error()
                }
            }
        }
    }

    // Categories
    private val _categoriesResource = MutableLiveData<Resource<List<CustomerCategory>>>()
    /**
     * Only loadCategories sets this.
     */
    val categoriesResource: LiveData<Resource<List<CustomerCategory>>> = _categoriesResource

    // Custom Fields state
    private val _customFieldsResource = MutableLiveData<Resource<List<MasterCustomField>>>()

    // Customer Details state
    private val _customerResource = MutableLiveData<Resource<CustomerDetail>>()
    val customerResource: LiveData<Resource<CustomerDetail>> = _customerResource

    /**
     * After each onCategorySelected, this receives a snapshot of filteredCustomFields.
     */
    private val _customFieldsLiveData = MutableLiveData<List<MasterCustomField>>()
    val customFieldsLiveData: LiveData<List<MasterCustomField>> = _customFieldsLiveData

    /**
     * The list is shared between loadCustomFields and combineCustomerResponses, and both append
     * without clearing, so each load adds its definitions again. Every access locks on this list
     * object, because the combiner may run off the main thread.
     */
    private var customFields: MutableList<MasterCustomField> = ArrayList()
    private val _categoryCustomFields = ArrayList<MasterCustomField>()
    /**
     * These public lists are read-only views of the backing ArrayLists. They change whenever
     * onCategorySelected clears and refills those lists.
     */
    val categoryCustomFields: List<MasterCustomField> = _categoryCustomFields
    private val _customFieldValues = ArrayList<CustomField>()
    val customFieldValues: List<CustomField> = _customFieldValues
    private val _filteredCustomFields = ArrayList<MasterCustomField>()
    val filteredCustomFields: List<MasterCustomField> = _filteredCustomFields
    /**
     * Keys come from CustomFieldUtils.fieldKey(label, groupUid) of the customer's stored values.
     * The combiner's success branch is the only place this is assigned.
     */
    private lateinit var existingCustomFieldsForCustomer: Map<String, CustomField>
    /**
     * It is written in the zip combiner on a background thread and read on the main thread in
     * onCategorySelected.
     */
    @Volatile
    private var customer: CustomerDetail? = null

    /**
     * This is Observable.zip's combiner. If either response is unsuccessful, it returns an error
     * with a fixed message and stores nothing.
     */
    private fun combineCustomerResponses(
        customerResp: ApiResponse<CustomerDetail>,
        customFieldResp: ApiResponse<List<MasterCustomField>>
    ): Resource<CustomerDetail> {
        return if (customerResp.isSuccess && customFieldResp.isSuccess) {
            // customer is set after existingCustomFieldsForCustomer in this branch, so any
            // non-null customer means the map is initialised.
            CustomerDetailHolder().setDetail(customerResp.data)
            // A null data list adds nothing.
            synchronized(customFields) { customFields.addAll(customFieldResp.data ?: emptyList()) }
            existingCustomFieldsForCustomer = customerResp.data.customFields?.associateBy {
                CustomFieldUtils.fieldKey(it.label, it.groupUid)
            } ?: emptyMap()
            customer = customerResp.data
            Resource.success(customerResp.data)
        } else {
            Resource.error("Something went wrong")
        }
    }


    /**
     * Example: fields H (hidden, in the category), V (visible, in the category) and O (another
     * category), for a customer with stored values for H, V and X, where X has no field.
     * categoryCustomFields becomes [H], filteredCustomFields becomes [V], both H and V get
     * answers, and customFieldValues becomes [X].
     */
    fun onCategorySelected(categoryId: String) {
        viewModelScope.launch {
            // The three lists the UI reads are cleared and refilled on the main thread.
            withContext(Dispatchers.Main) {
                // Iterating a snapshot taken under the lock keeps the loops below off the shared
                // list while a load appends to it.
                val allFields = synchronized(customFields) { customFields.toMutableList() }
                _filteredCustomFields.clear()
                _customFieldValues.clear()
                _categoryCustomFields.clear()
                if (allFields.isNotEmpty()) {
                    // A local copy of the volatile field makes both null checks below see the same
                    // customer.
                    val customer = customer
                    val selectedFieldValues = ArrayList<CustomField>()
                    // Hidden fields that belong to the selected category
                    val categorySpecificFields = allFields
                        .filter { !it.isVisible && CustomFieldUtils.belongsToCategory(it, categoryId) }

                    if (customer != null) {
                        for (field in categorySpecificFields) {
                            val key = CustomFieldUtils.fieldKey(field.fieldName, field.group?.groupUid)
                            val existing = existingCustomFieldsForCustomer[key]
                            // A stored value is applied only when the key matches and isSameField
                            // agrees. answer and refUid are set on the shared definition objects
                            // themselves, so they persist into later selections.
                            if (existing != null && CustomFieldUtils.isSameField(existing, field)) {
                                field.answer = existing.value
                                field.refUid = existing.refUid
                                selectedFieldValues.add(existing)
                            }
                        }
                    }
                    _categoryCustomFields.addAll(categorySpecificFields)
                    // The hidden fields are removed first, so no field appears in both lists.
                    val allCategoryFields = (allFields - categorySpecificFields)
                        .filter { CustomFieldUtils.belongsToCategory(it, categoryId) }

                    if (customer != null) {
                        for (field in allCategoryFields) {
                            val key = CustomFieldUtils.fieldKey(field.fieldName, field.group?.groupUid)
                            val existing = existingCustomFieldsForCustomer[key]
                            if (existing != null && CustomFieldUtils.isSameField(existing, field)) {
                                field.answer = existing.value
                                field.refUid = existing.refUid
                                selectedFieldValues.add(existing)
                            }
                        }
                        // Keep the customer's values that no shown field took over
                        _customFieldValues.addAll(existingCustomFieldsForCustomer.values - selectedFieldValues)
                    }
                    _filteredCustomFields.addAll(allCategoryFields)
                }
            }
            // This is set on the main thread after the filtering work ends. It publishes a copy,
            // so later calls that clear and refill the list do not change it.
            _customFieldsLiveData.value = _filteredCustomFields.toList()
        }
    }

    /**
     * If the response has null data, nothing is posted and categoriesResource keeps its earlier
     * value. Only NoConnectivityException maps to noConnection here.
     */
    fun loadCategories() {
        customerRepository.getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<CustomerCategory>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: ApiResponse<List<CustomerCategory>>) {
                    if (t.data != null) {
                        _categoriesResource.value = Resource.success(t.data)
                    }
                }

                override fun onError(e: Throwable) {
                    if (e is NoConnectivityException)
                        _categoriesResource.setValue(Resource.noConnection<List<CustomerCategory>>())
                    else
                        _categoriesResource.value = Resource.error()
                }
            })
    }

    /**
     * The definitions come from getCustomers. Loading is posted in onSubscribe, which runs on the
     * calling thread before the request starts.
     */
    fun loadCustomFields() {
        customerRepository.getCustomers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ApiResponse<List<MasterCustomField>>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    _customFieldsResource.value = Resource.loading()
                }


                override fun onSuccess(t: ApiResponse<List<MasterCustomField>>) {
                    _customFieldsResource.value = Resource.success(t.data)
                    // These definitions are appended to the same list that loadCustomer's combiner
                    // fills.
                    synchronized(customFields) { customFields.addAll(t.data) }
                }

                override fun onError(e: Throwable) {
                    Logger.log(e)
                    if (e is NoConnectivityException)
                        _customFieldsResource.setValue(Resource.noConnection<List<MasterCustomField>>())
                    else
                        _customFieldsResource.value = Resource.error()
                }
            })
    }

    /**
     * zip emits once, after both requests have answered. If either fails, onError runs and the
     * combiner is never called.
     */
    fun loadCustomer(customerUid: String) {
        Observable.zip(
            customerRepository.getCustomerDetails(customerUid).toObservable(),
            customerRepository.getCustomers().toObservable(),
            { customerResponse, customFieldsResponse ->
                combineCustomerResponses(customerResponse, customFieldsResponse)
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Resource<CustomerDetail>> {

                override fun onSubscribe(d: Disposable) {
                    _customerResource.value = Resource.loading()
                    disposables.add(d)
                }

                override fun onNext(t: Resource<CustomerDetail>) {
                    // This publishes the state the combiner returned.
                    _customerResource.value = t
                }

                override fun onError(e: Throwable) {
                    Logger.log(e)
                    if (e is NoConnectivityException)
                        _customerResource.setValue(Resource.noConnection<CustomerDetail>())
                    else
                        _customerResource.value = Resource.error()
                }

                override fun onComplete() {}
            })
    }
}
