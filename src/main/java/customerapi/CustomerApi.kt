package customerapi

import al.r_2
import app.address.Customer
import app.address.CustomerCategory
import app.address.CustomerDetail
import app.jobs2.JobDetailsCategory
import app.master.MasterCustomField
import app.model.ApiResponse
import app.note.Note
import app.notes.model.NoteRequest
import customerlist.CustomerActionResult
import customerlist.CustomerSortAndFilter
import customerrequest.CustomerRequest

/**
 * Plain functions return an r_2 of the response, while suspend functions return the ApiResponse
 * directly. Callers handle the two styles differently.
 */
interface CustomerApi {
    fun getCategories(): r_2<ApiResponse<List<CustomerCategory>>>
    fun getCustomers(): r_2<ApiResponse<List<MasterCustomField>>>
    /**
     * ApiResponse<Void> carries no body value, only the response itself.
     */
    suspend fun updateCustomerAttribute(customerUid: String, attributeUid: String): ApiResponse<Void>
    fun getCustomerList(): r_2<ApiResponse<List<JobDetailsCategory>>>
    suspend fun updateCustomerFlag(customerUid: String, noteUid: String, noteFlag: Boolean): ApiResponse<Void>
    suspend fun updateCustomer(customerUid: String, updatedNoteRequest: NoteRequest, isPrivate: Boolean): ApiResponse<Note>
    fun updateCustomerRequest(
        customerRequestWrapper: CustomerRequest,
        customerUid: String
    ): r_2<CustomerActionResult>

    fun getCustomerDetails(customerUid: String): r_2<ApiResponse<CustomerDetail>>
    fun getCustomerAttributes(customerUid: String): r_2<ApiResponse<List<Note>>>
    fun createCustomer(customerRequestWrapper: CustomerRequest): r_2<CustomerActionResult>
    /**
     * page and pageSize pass through unchanged. Every other query value comes from sortAndFilter.
     */
    fun searchCustomers(page: Int, pageSize: Int, sortAndFilter: CustomerSortAndFilter): r_2<ApiResponse<List<Customer>>>
    suspend fun fetchCustomerDetails(customerUid: String): ApiResponse<CustomerDetail>
    suspend fun fetchCustomers(
        page: Int,
        pageSize: Int,
        sortAndFilter: CustomerSortAndFilter
    ): ApiResponse<List<Customer>>
}
