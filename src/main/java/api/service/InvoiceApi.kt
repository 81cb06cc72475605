/*
 * Declares the Retrofit service for invoices and estimates: paged filtered lists, detail, create
 * and update, status changes, sending and note attachments, plus shared lookups for templates,
 * taxes, payment terms and modes and custom fields. Nearly every call returns an RxJava Single the
 * caller must subscribe to; updatePayment, updateEstimateDeposit and createPaymentIntent suspend
 * instead. The invoice and estimate halves mirror each other: each has a send with and without a
 * message body, and two note_attachment calls that differ only in body type. Create and update
 * replies are typed as attachment responses.
 */
package api.service

import io.reactivex.Single
import app.estimate.EstimateAttachmentResponse
import app.estimate.EstimateDepositRequest
import app.estimate.EstimateNoteFileRequest
import app.estimate.EstimateNoteRequest
import app.estimate.EstimateRequest2
import app.estimate.EstimateStatusUpdateRequest
import app.estimate.ShareDorvaVanRequest
import app.invoice.InvoiceAttachmentResponse
import app.invoice.InvoiceNoteFileRequest
import app.invoice.InvoiceNoteRequest
import app.invoice.InvoicePaymentIntentRequest
import app.invoice.InvoiceRequestWrapper
import app.invoice.InvoiceStatusRequest
import app.invoice.PaymentUpdateRequest
import app.master.MasterCustomField
import app.model.ApiResponse
import estimate.Estimate
import estimate.EstimateDetail
import estimate.DorvaVanTemplate
import invoice.Invoice
import invoice.InvoiceDetail
import invoice.InvoicePaymentIntent
import invoice.InvoicePaymentMode
import invoice.InvoicePaymentTerm
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.ResponseBody
import tax.Tax

interface InvoiceApi {

    /**
     * page and count are always sent. Any nullable filter, sort or sort_by passed as null is
     * dropped from the query, while isOverDue and isPaid are sent as true or false when set.
     */
    @GET("api/invoice")
    fun listInvoices(@Query("page") pageNumber: Int,
                     @Query("count") itemCount: Int,
                     @Query("filter.keyword") filterString: String?,
                     @Query("filter.customer") customerId: String?,
                     @Query("filter.estimate") estimateId: String?,
                     @Query("filter.invoice_from_date") invoiceFromDate: String?,
                     @Query("filter.invoice_to_date") invoiceToDate: String?,
                     @Query("filter.due_from_date") dueFromDate: String?,
                     @Query("filter.due_to_date") dueToDate: String?,
                     @Query("filter.status") status: String?,
                     @Query("filter.job") jobId: String?,
                     @Query("filter.team_uid") teamUuid: String?,
                     @Query("filter.user_uid") userUid: String?,
                     @Query("filter.over_due") isOverDue: Boolean?,
                     @Query("filter.is_paid") isPaid: Boolean?,
                     @Query("sort") order: String?,
                     @Query("sort_by") sortBy: String?): Single<ApiResponse<List<Invoice>>>

    /**
     * Returns the full InvoiceDetail for one invoice uid.
     */
    @GET("api/invoice/{invoice_uid}")
    fun getInvoice(@Path("invoice_uid") invoiceId: String): Single<ApiResponse<InvoiceDetail>>

    /**
     * Create and update share InvoiceRequestWrapper; update also puts the invoice uid in the path.
     */
    @POST("api/invoice")
    fun createInvoice(@Body invoiceRequest: InvoiceRequestWrapper): Single<ApiResponse<InvoiceAttachmentResponse>>

    @PUT("api/invoice/{invoice_uid}")
    fun updateInvoice(@Path("invoice_uid") invoiceId: String, @Body invoiceRequest: InvoiceRequestWrapper): Single<ApiResponse<InvoiceAttachmentResponse>>

    /**
     * Templates, taxes and custom fields come from invoice_estimate or settings paths that
     * estimates use as well.
     */
    @GET("api/invoice_estimate/template")
    fun getInvoiceTemplates(): Single<ApiResponse<List<DorvaVanTemplate>>>

    /**
     * This is a property getter, so every read builds a new Single call, as with paymentModes.
     */
    @get:GET("api/invoices/payment_terms")
    val paymentTerms: Single<ApiResponse<List<InvoicePaymentTerm>>>

    /**
     * Payment terms and modes use the plural invoices prefix, unlike the singular invoice prefix
     * of the per-invoice calls.
     */
    @get:GET("api/invoices/payment_modes")
    val paymentModes: Single<ApiResponse<List<InvoicePaymentMode>>>


    @GET("api/invoice_estimate/tax")
    fun getTaxes(): Single<ApiResponse<List<Tax>>>

    /**
     * The new status goes in the body as InvoiceStatusRequest, and the response payload is untyped
     * Any.
     */
    @PUT("api/invoice/{invoice_uid}/status")
    fun updateInvoiceStatus(@Path("invoice_uid") invoiceUid: String, @Body invoiceStatus: InvoiceStatusRequest): Single<ApiResponse<Any>>


    /**
     * Suspends and returns ApiResponse directly, unlike the Single invoice calls around it.
     */
    @PUT("api/invoices/update_payment")
    suspend fun updatePayment(@Body paymentStatusRequest: PaymentUpdateRequest): ApiResponse<Any>

    /**
     * Sends with no body and returns the raw ResponseBody, which the subscriber must close.
     * sendInvoiceWithMessage uses the same path with a share request and a parsed ApiResponse.
     */
    @POST("api/invoice/{invoice_uid}/send")
    fun sendInvoiceNotification(@Path("invoice_uid") invoiceUid: String): Single<ResponseBody>

    /**
     * The message goes in the ShareDorvaVanRequest body, and the reply is an ApiResponse with
     * untyped data.
     */
    @POST("api/invoice/{invoice_uid}/send")
    fun sendInvoiceWithMessage(@Path("invoice_uid") invoiceUid: String, @Body shareEstimateRequest: ShareDorvaVanRequest): Single<ApiResponse<Any>>

    /**
     * addInvoiceNoteAttachment posts to the same endpoint with an InvoiceNoteRequest body instead
     * of the file request.
     */
    @POST("api/invoice/{invoice_uid}/note_attachment")
    fun addInvoiceNoteFile(@Path("invoice_uid") invoiceUid: String, @Body request: InvoiceNoteFileRequest): Single<ApiResponse<InvoiceAttachmentResponse>>

    @POST("api/invoice/{invoice_uid}/note_attachment")
    fun addInvoiceNoteAttachment(@Path("invoice_uid") invoiceUid: String, @Body request: InvoiceNoteRequest): Single<ApiResponse<InvoiceAttachmentResponse>>

//---------------------------------------ESTIMATE---------------------------------------------------

    @GET("api/estimate")
    fun listEstimates(@Query("page") page: Int,
                      @Query("count") itemCount: Int,
                      @Query("filter.keyword") filterString: String?,
                      @Query("filter.customer") customerId: String?,
                      @Query("filter.estimate_from_date") estimateFromDate: String?,
                      @Query("filter.estimate_to_date") estimateToDate: String?,
                      @Query("filter.expiry_from_date") expiryFromDate: String?,
                      @Query("filter.expiry_to_date") expiryToDate: String?,
                      @Query("filter.status") status: String?,
                      @Query("filter.job") jobId: String?,
                      @Query("filter.team_uid") teamUuid: String?,
                     @Query("filter.user_uid") userUid: String?,
                      @Query("filter.is_converted") isConverted: Boolean?,
                      @Query("sort") order: String?,
                      @Query("sort_by") sortBy: String?,
                      @Query("filter.deposit_status") depositStatus: String?): Single<ApiResponse<List<Estimate>>>

    /**
     * Returns EstimateDetail for one estimate, as getInvoice returns InvoiceDetail.
     */
    @GET("api/estimate/{estimate_uid}")
    fun getEstimate(@Path("estimate_uid") estimateId: String): Single<ApiResponse<EstimateDetail>>

    /**
     * Create and update both take EstimateRequest2; update also puts the estimate uid in the path.
     */
    @POST("api/estimate")
    fun createEstimate(@Body estimateRequest: EstimateRequest2): Single<ApiResponse<EstimateAttachmentResponse>>

    @PUT("api/estimate/{estimate_uid}")
    fun updateEstimate(@Path("estimate_uid") estimateId: String, @Body estimateRequest: EstimateRequest2): Single<ApiResponse<EstimateAttachmentResponse>>

    /**
     * Suspends, unlike the other estimate calls, which return Single.
     */
    @PUT("api/estimate/{estimate_uid}/deposit")
    suspend fun updateEstimateDeposit(@Path("estimate_uid") estimateUid: String?,
                                      @Body estimateDeposit: EstimateDepositRequest): ApiResponse<Any>

    /**
     * Mirrors updateInvoiceStatus with an estimate-specific status body.
     */
    @PUT("api/estimate/{estimate_uid}/status")
    fun updateEstimateStatus(@Path("estimate_uid") estimateUid: String, @Body estimateStatusRequest: EstimateStatusUpdateRequest): Single<ApiResponse<Any>>

    /**
     * No body is sent. sendEstimate posts to the same endpoint with a ShareDorvaVanRequest.
     */
    @POST("api/estimate/{estimate_uid}/send")
    fun sendEstimateNotification(@Path("estimate_uid") estimateUid: String): Single<ResponseBody>


    /**
     * Same endpoint as addEstimateNoteAttachment; only the body type differs, matching the invoice
     * pair.
     */
    @POST("api/estimate/{estimate_uid}/note_attachment")
    fun addEstimateNoteFile(@Path("estimate_uid") estimateUid: String, @Body request: EstimateNoteFileRequest): Single<ApiResponse<EstimateAttachmentResponse>>

    @POST("api/estimate/{estimate_uid}/note_attachment")
    fun addEstimateNoteAttachment(@Path("estimate_uid") estimateUid: String, @Body request: EstimateNoteRequest): Single<ApiResponse<EstimateAttachmentResponse>>

    /**
     * Its reply is parsed into ApiResponse instead of being left as a raw body.
     */
    @POST("api/estimate/{estimate_uid}/send")
    fun sendEstimate(@Path("estimate_uid") estimateUid: String, @Body shareEstimateRequest: ShareDorvaVanRequest): Single<ApiResponse<Any>>

    /**
     * original_template=true is fixed in the path and module_name is added as a query parameter,
     * so Retrofit merges both into one query string.
     */
    @GET("api/settings/custom_fields?original_template=true")
    fun getCustomFieldsByModule(@Query("module_name") moduleName: String): Single<ApiResponse<List<MasterCustomField>>>

    /**
     * Unlike most calls here, the result is not wrapped in ApiResponse. As with any suspending
     * Retrofit call that returns a body type, a non-2xx reply is thrown as HttpException.
     */
    @POST("api/invoices/payment_intent")
    suspend fun createPaymentIntent(@Body paymentIntentRequest: InvoicePaymentIntentRequest): InvoicePaymentIntent

}
