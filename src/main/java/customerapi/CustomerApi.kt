/*
 * Declares the remote customer operations the app uses: loading categories and custom-field
 * templates, listing and searching customers, reading details and notes, creating and updating
 * customers, and changing their notes. CustomerApiImpl fulfils it by forwarding each call to a
 * Retrofit service.
 */
package customerapi

import io.reactivex.Single
import app.address.Customer
import app.address.CustomerCategory
import app.address.CustomerDetail
import app.jobs2.JobDetailsCategory
import app.master.MasterCustomField
import app.model.ApiResponse
import app.note.Note
import app.notes.model.NoteRequest
import customerlist.CustomerActionResult
import app.customers.CustomerSortAndFilter
import customerrequest.CustomerRequestWrapper

/**
 * Plain functions return an Single of the response, while suspend functions return the ApiResponse
 * directly. Callers handle the two styles differently.
 */
interface CustomerApi {
    fun getCategories(): Single<ApiResponse<List<CustomerCategory>>>
    fun getCustomers(): Single<ApiResponse<List<MasterCustomField>>>
    suspend fun updateCustomerAttribute(customerUid: String, attributeUid: String): ApiResponse<Void>
    fun getCustomerList(): Single<ApiResponse<List<JobDetailsCategory>>>
    suspend fun updateCustomerFlag(customerUid: String, noteUid: String, noteFlag: Boolean): ApiResponse<Void>
    suspend fun updateCustomer(customerUid: String, updatedNoteRequest: NoteRequest, isPrivate: Boolean): ApiResponse<Note>
    /**
     * Unlike most calls here, create and update return CustomerActionResult directly rather than
     * wrapped in ApiResponse.
     */
    fun updateCustomerRequest(
        customerRequestWrapper: CustomerRequestWrapper,
        customerUid: String
    ): Single<CustomerActionResult>

    fun getCustomerDetails(customerUid: String): Single<ApiResponse<CustomerDetail>>
    fun getCustomerAttributes(customerUid: String): Single<ApiResponse<List<Note>>>
    fun createCustomer(customerRequestWrapper: CustomerRequestWrapper): Single<CustomerActionResult>
    /**
     * The filter's fields are flattened by the implementation into separate service arguments.
     */
    fun searchCustomers(page: Int, pageSize: Int, sortAndFilter: CustomerSortAndFilter): Single<ApiResponse<List<Customer>>>
    /**
     * Returns the detail response directly; the implementation calls a different service method
     * than getCustomerDetails does.
     */
    suspend fun fetchCustomerDetails(customerUid: String): ApiResponse<CustomerDetail>
    suspend fun fetchCustomers(
        page: Int,
        pageSize: Int,
        sortAndFilter: CustomerSortAndFilter
    ): ApiResponse<List<Customer>>
}
