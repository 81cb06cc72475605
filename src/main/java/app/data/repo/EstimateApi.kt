/*
 * Declares the estimate and invoice backend operations: lookups for payment modes, payment terms,
 * custom fields, taxes and invoice templates; creating and updating estimates and invoices; paged
 * filtered listings; document bodies; status changes; and payment intent and payment update calls.
 * EstimateApiClient implements it by forwarding each method to one call on a Retrofit-built
 * InvoiceApi. Several methods reach a service call for the other document type, as noted at each
 * one.
 */
package app.data.repo

import io.reactivex.Single
import app.estimate.EstimateAttachmentResponse
import app.estimate.EstimateDepositUpdateRequest
import app.estimate.EstimateFilter
import app.estimate.DorvaVanAttachmentRequest
import app.estimate.DorvaVanNoteRequest
import app.estimate.EstimateRequest
import app.estimate.EstimateSort
import app.estimate.ShareDorvaVanRequest
import app.invoice.InvoiceAttachmentResponse
import app.invoice.InvoiceFilter
import app.invoice.InvoiceRequest
import app.invoice.InvoiceSortOrder
import app.master.MasterCustomField
import app.model.ApiResponse
import estimate.Estimate
import estimate.EstimateDetail
import estimate.EstimateDetailDeposit
import estimate.DorvaVanLineItemReviewStatus
import estimate.DorvaVanTemplate
import invoice.Invoice
import invoice.InvoiceDetail
import invoice.InvoicePaymentIntent
import invoice.InvoicePaymentMode
import invoice.InvoicePaymentTerm
import okhttp3.ResponseBody
import tax.Tax

/**
 * Every non-suspend call returns an Single value, not a finished result. The three suspend calls
 * return their result directly.
 */
interface EstimateApi {
    /**
     * In EstimateApiClient this yields the service's payment modes, and listInvoiceItems below
     * yields its payment terms.
     */
    fun listCustomers(): Single<ApiResponse<List<InvoicePaymentMode>>>
    fun listInvoiceItems(): Single<ApiResponse<List<InvoicePaymentTerm>>>
    /**
     * Both custom-field lists come from one service call keyed by module: "INVOICE" here,
     * "ESTIMATE" for listServices.
     */
    fun listInvoiceTemplates(): Single<ApiResponse<List<MasterCustomField>>>
    fun listServices(): Single<ApiResponse<List<MasterCustomField>>>
    fun listTaxRates(): Single<ApiResponse<List<Tax>>>
    /**
     * createEstimate takes an InvoiceRequest and posts it through the service's createInvoice.
     * createInvoice takes an EstimateRequest and posts it through createEstimate, so the request
     * type decides which document is created.
     */
    fun createEstimate(request: InvoiceRequest): Single<ApiResponse<InvoiceAttachmentResponse>>
    fun createInvoice(request: EstimateRequest): Single<ApiResponse<EstimateAttachmentResponse>>
    fun updateEstimateCustomer(estimateUid: String, request: EstimateRequest): Single<ApiResponse<EstimateAttachmentResponse>>
    /**
     * Carries an invoice status change with optional payment fields such as amount and reference
     * number; EstimateApiClient packs all of them into one InvoiceStatusRequest.
     */
    fun updateEstimateStatus(
        invoiceUid: String,
        status: String,
        remarks: String?,
        amount: Double?,
        paymentMode: String?,
        referenceNo: String?,
        paymentDate: String?,
    ): Single<ApiResponse<Any>>
    fun updateInvoice(estimateUid: String, request: DorvaVanAttachmentRequest): Single<ApiResponse<InvoiceAttachmentResponse>>
    fun updateInvoiceStatus(invoiceUid: String, request: ShareDorvaVanRequest): Single<ApiResponse<Any>>
    fun listEstimates(): Single<ApiResponse<List<DorvaVanTemplate>>>
    /**
     * page and size pass straight through as page number and item count, while EstimateApiClient
     * unpacks filter and sort into separate service arguments.
     */
    fun listEstimatesFiltered(page: Int, size: Int, filter: EstimateFilter, sort: EstimateSort): Single<ApiResponse<List<Estimate>>>
    fun listInvoices(page: Int, size: Int, filter: InvoiceFilter, sort: InvoiceSortOrder): Single<ApiResponse<List<Invoice>>>
    fun updateEstimate(estimateUid: String, request: ShareDorvaVanRequest): Single<ApiResponse<Any>>
    fun updateInvoiceDetails(invoiceUid: String, request: InvoiceRequest): Single<ApiResponse<InvoiceAttachmentResponse>>
    fun updateEstimateItems(estimateUid: String, request: DorvaVanNoteRequest): Single<ApiResponse<EstimateAttachmentResponse>>
    fun updateInvoiceItems(invoiceUid: String, request: DorvaVanNoteRequest): Single<ApiResponse<InvoiceAttachmentResponse>>
    fun updateEstimateDiscount(estimateUid: String, request: DorvaVanAttachmentRequest): Single<ApiResponse<EstimateAttachmentResponse>>
    /**
     * Both PDF methods return the raw ResponseBody of the service's notification calls, with no
     * ApiResponse envelope around it.
     */
    fun getEstimatePdf(estimateUid: String): Single<ResponseBody>
    fun getInvoicePdf(invoiceUid: String): Single<ResponseBody>
    fun getEstimateSummary(estimateUid: String): Single<ApiResponse<EstimateDetail>>
    fun getInvoice(invoiceUid: String): Single<ApiResponse<InvoiceDetail>>
    fun updateEstimateDetails(
        estimateUid: String,
        estimateStatus: String,
        customerSignature: String?,
        deposit: EstimateDetailDeposit?,
        lineItemStatus: List<DorvaVanLineItemReviewStatus>?,
    ): Single<ApiResponse<Any>>
    /**
     * getEstimateTotal creates a payment intent for invoiceUid and amount. sendInvoice sends a
     * payment update, using invoiceUid as the payment intent and paymentUid as its id.
     */
    suspend fun getEstimateTotal(invoiceUid: String?, amount: Double): InvoicePaymentIntent
    suspend fun updateEstimateNotes(estimateUid: String?, request: EstimateDepositUpdateRequest?): ApiResponse<Any>
    suspend fun sendInvoice(invoiceUid: String?, paymentUid: String?): ApiResponse<Any>
}
