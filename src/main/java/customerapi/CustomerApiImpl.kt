/*
 * Implements CustomerApi as a thin adapter over a Retrofit-generated service: each method forwards
 * its arguments to one service call and returns that call's Single or ApiResponse unchanged. The
 * only local work is wrapping a NoteRequest in CustomerNoteRequest and flattening
 * CustomerSortAndFilter into the search calls' separate arguments.
 */
package customerapi

import io.reactivex.Single
import api.service.CustomerApi as CustomerService
import app.address.Customer
import app.address.CustomerCategory
import app.address.CustomerDetail
import app.jobs2.JobDetailsCategory
import app.master.MasterCustomField
import app.model.ApiResponse
import app.note.Note
import app.notes.model.CustomerNoteRequest
import app.notes.model.NoteRequest
import customerlist.CustomerActionResult
import app.customers.CustomerSortAndFilter
import customerrequest.CustomerRequestWrapper
import retrofit2.Retrofit

class CustomerApiImpl : CustomerApi {
    /**
     * Created once in the constructor and shared by every method, so the given Retrofit's base URL
     * and converters apply to all calls.
     */
    private val service: CustomerService

    constructor(retrofit: Retrofit) {
        service = retrofit.create(CustomerService::class.java)
    }


    /**
     * The returned Single sends its request only when subscribed, and sends it again on each new
     * subscription.
     */
    override fun getCustomers(): Single<ApiResponse<List<MasterCustomField>>> =
        service.customFieldsTemplate

    /**
     * Forwards to the service's note-delete call with the same customer and attribute uids.
     */
    override suspend fun updateCustomerAttribute(
        customerUid: String,
        attributeUid: String
    ): ApiResponse<Void> = service.deleteCustomerNote(customerUid, attributeUid)

    override fun getCustomerList(): Single<ApiResponse<List<JobDetailsCategory>>> =
        service.jobCategories

    override suspend fun updateCustomerFlag(
        customerUid: String,
        noteUid: String,
        noteFlag: Boolean
    ): ApiResponse<Void> = service.updateCustomerNote(customerUid, noteUid, noteFlag)

    /**
     * The NoteRequest is wrapped in CustomerNoteRequest before sending; isPrivate goes as a
     * separate argument, not inside the wrapper.
     */
    override suspend fun updateCustomer(
        customerUid: String,
        updatedNoteRequest: NoteRequest,
        isPrivate: Boolean
    ): ApiResponse<Note> = service.addCustomerNote(
        customerUid,
        CustomerNoteRequest(updatedNoteRequest),
        isPrivate
    )

    /**
     * Argument order matches the service call: wrapper first, then customer uid.
     */
    override fun updateCustomerRequest(
        customerRequestWrapper: CustomerRequestWrapper,
        customerUid: String
    ): Single<CustomerActionResult> =
        service.updateCustomer(customerRequestWrapper, customerUid)


    override fun getCategories(): Single<ApiResponse<List<CustomerCategory>>> =
        service.customerCategories

    /**
     * Uses getCustomerDetail, a different service method from the getCustomer call behind
     * getCustomerDetails below.
     */
    override suspend fun fetchCustomerDetails(customerUid: String): ApiResponse<CustomerDetail> {
        return service.getCustomerDetail(customerUid)
    }

    override fun getCustomerDetails(customerUid: String): Single<ApiResponse<CustomerDetail>> {
        return service.getCustomer(customerUid)
    }

    override fun getCustomerAttributes(customerUid: String): Single<ApiResponse<List<Note>>> {
        return service.listCustomerNotes(customerUid)
    }

    override fun createCustomer(customerRequestWrapper: CustomerRequestWrapper): Single<CustomerActionResult> {
        return service.createCustomer(customerRequestWrapper)
    }

    override fun searchCustomers(
        page: Int,
        pageSize: Int,
        sortAndFilter: CustomerSortAndFilter
    ): Single<ApiResponse<List<Customer>>> {
        // Tags are joined with commas into one string, and a null tag list becomes an empty one,
        // e.g. [vip, new] gives "vip,new" and null gives "". The other filter fields pass
        // unchanged.
        return service.listCustomers(
            page,
            pageSize,
            sortAndFilter.sortType,
            sortAndFilter.sortBy,
            sortAndFilter.keyword,
            sortAndFilter.category,
            sortAndFilter.fromJobCount,
            sortAndFilter.toJobCount,
            sortAndFilter.customerTags.orEmpty().joinToString(","),
            sortAndFilter.fromDate,
            sortAndFilter.toDate,
            sortAndFilter.createdByUid,
            sortAndFilter.customFieldJson,
            sortAndFilter.active,
            sortAndFilter.accountManager,
            sortAndFilter.organizationUid
        )
    }

    override suspend fun fetchCustomers(
        page: Int,
        pageSize: Int,
        sortAndFilter: CustomerSortAndFilter
    ): ApiResponse<List<Customer>> {
        // Same sixteen arguments in the same order as searchCustomers above, sent through the
        // suspend search method; changing one argument list without the other makes the two
        // searches differ.
        return service.searchCustomers(
            page,
            pageSize,
            sortAndFilter.sortType,
            sortAndFilter.sortBy,
            sortAndFilter.keyword,
            sortAndFilter.category,
            sortAndFilter.fromJobCount,
            sortAndFilter.toJobCount,
            sortAndFilter.customerTags.orEmpty().joinToString(","),
            sortAndFilter.fromDate,
            sortAndFilter.toDate,
            sortAndFilter.createdByUid,
            sortAndFilter.customFieldJson,
            sortAndFilter.active,
            sortAndFilter.accountManager,
            sortAndFilter.organizationUid
        )
    }
}
