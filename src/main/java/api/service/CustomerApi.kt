/*
 * Declares the Retrofit service for customers: creating and updating them, their notes, category
 * lists, the customer custom-field template and a heavily filtered customer list. Two reads come
 * in pairs on the same endpoint with the same query names, one returning an RxJava Single for the
 * caller to subscribe to and one suspending. Create and update return CustomerActionResult
 * directly rather than an ApiResponse wrapper.
 */
package api.service

import io.reactivex.Single
import app.address.Customer
import app.address.CustomerCategory
import app.address.CustomerDetail
import app.jobs2.JobDetailsCategory
import app.master.MasterCustomField
import app.model.ApiResponse
import app.note.Note
import app.notes.model.CustomerNoteRequest
import customerrequest.CustomerRequestWrapper
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import customerlist.CustomerActionResult

interface CustomerApi {
    /**
     * Create and update share the CustomerRequestWrapper body and the CustomerActionResult reply.
     */
    @POST("api/customers")
    fun createCustomer(@Body newCustomer: CustomerRequestWrapper): Single<CustomerActionResult>

    /**
     * customerId is nullable here but fills a path segment, and Retrofit refuses a null path
     * value, so callers must pass one.
     */
    @PUT("api/customers/{cust_uuid}")
    fun updateCustomer(@Body customer: CustomerRequestWrapper,
                       @Path("cust_uuid") customerId: String?): Single<CustomerActionResult>

    /**
     * notify_users goes in the query, while the note content goes in the body.
     */
    @POST("api/customers/{cust_uuid}/note")
    suspend fun addCustomerNote(@Path("cust_uuid") customerUid: String,
                                @Body noteRequest: CustomerNoteRequest,
                                @Query("notify_users") notifyUsers: Boolean): ApiResponse<Note>

    /**
     * Only the is_private flag is sent, as a query parameter; no body goes with this PUT.
     */
    @PUT("api/customers/{customer_uid}/note/{note_uid}")
    suspend fun updateCustomerNote(@Path("customer_uid") customerUid: String,
                                   @Path("note_uid") noteUid: String,
                                   @Query("is_private") isPrivate: Boolean): ApiResponse<Void>


    /**
     * Both uids are needed to address the note. The Void type means no data payload is read from
     * the wrapper.
     */
    @DELETE("api/customers/{customer_uid}/note/{note_uid}")
    suspend fun deleteCustomerNote(@Path("customer_uid") customerUid: String,
                                   @Path("note_uid") noteUid: String): ApiResponse<Void>

    /**
     * Each read of this property calls the service method and yields a new Single.
     */
    @get:GET("api/customers/category")
    val customerCategories: Single<ApiResponse<List<CustomerCategory>>>

    /**
     * Served from the jobs path rather than the customers path, although it is declared on this
     * service.
     */
    @get:GET("api/jobs/category")
    val jobCategories: Single<ApiResponse<List<JobDetailsCategory>>>

    /**
     * Same query set as searchCustomers, but this one returns Single instead of suspending. A null
     * isActive omits filter.is_active.
     */
    @GET("api/customers")
    fun listCustomers(@Query("page") pageNumber: Int,
                      @Query("count") itemCount: Int,
                      @Query("sort") order: String?,
                      @Query("sort_by") sortBy: String?,
                      @Query("filter.keyword") filterString: String?,
                      @Query("filter.category") category: String?,
                      @Query("filter.from_no_of_jobs") fromNoOfJobs: String?,
                      @Query("filter.to_no_of_jobs") toNoOfJobs: String?,
                      @Query("filter.customer_tags") customerTags: String?,
                      @Query("filter.from_date") fromDate: String?,
                      @Query("filter.to_date") toDate: String?,
                      @Query("filter.created_by") createdBy: String?,
                      @Query("filter.custom_field") customField: String?,
                      @Query("filter.is_active") isActive: Boolean?,
                      @Query("filter.account_manager") accountManager: String?,
                      @Query("filter.customer_organization") customerOrganization: String?): Single<ApiResponse<List<Customer>>>

    /**
     * Suspending twin of listCustomers. Any nullable filter left null is dropped from the query,
     * so callers pass null, not an empty string, to skip a filter.
     */
    @GET("api/customers")
    suspend fun searchCustomers(@Query("page") page: Int,
                                @Query("count") count: Int,
                                @Query("sort") order: String?,
                                @Query("sort_by") sortBy: String?,
                                @Query("filter.keyword") keyword: String?,
                                @Query("filter.category") category: String?,
                                @Query("filter.from_no_of_jobs") fromNoOfJobs: String?,
                                @Query("filter.to_no_of_jobs") toNoOfJobs: String?,
                                @Query("filter.customer_tags") customerTags: String?,
                                @Query("filter.from_date") fromDate: String?,
                                @Query("filter.to_date") toDate: String?,
                                @Query("filter.created_by") createdBy: String?,
                                @Query("filter.custom_field") customField: String?,
                                @Query("filter.is_active") isActive: Boolean?,
                                @Query("filter.account_manager") accountManager: String?,
                                @Query("filter.customer_organization") customerOrganization: String?): ApiResponse<List<Customer>>

    /**
     * Returns all notes for one customer; the call takes no page or count.
     */
    @GET("api/customers/{cust_uuid}/note")
    fun listCustomerNotes(@Path("cust_uuid") customerUid: String): Single<ApiResponse<List<Note>>>

    /**
     * Same endpoint as getCustomer, which returns Single instead of suspending.
     */
    @GET("api/customers/{cust_uuid}")
    suspend fun getCustomerDetail(@Path("cust_uuid") customerUid: String): ApiResponse<CustomerDetail>

    @GET("api/customers/{cust_uuid}")
    fun getCustomer(@Path("cust_uuid") customerUid: String): Single<ApiResponse<CustomerDetail>>

    /**
     * The module name and original_template are fixed in the path, so this always fetches the
     * CUSTOMER template. InvoiceApi.getCustomFieldsByModule takes the module as a parameter
     * instead.
     */
    @get:GET("api/settings/custom_fields?original_template=true&module_name=CUSTOMER")
    val customFieldsTemplate: Single<ApiResponse<List<MasterCustomField>>>
}
