/*
 * Implements EstimateApi over a Retrofit service. The constructor builds an InvoiceApi from the
 * given Retrofit once, and every method forwards to one call on that service. Most methods only
 * adapt arguments. Some wrap a request in the envelope type the service expects:
 * InvoiceRequestWrapper, EstimateRequest2, or the note and file wrappers. Others unpack filter and
 * sort objects into separate arguments. No other state is kept, and the Single or suspend result
 * of the service is returned without change.
 */
package app.data.repo

import io.reactivex.Single
import api.service.InvoiceApi
import app.estimate.EstimateAttachmentResponse
import app.estimate.EstimateDepositRequest
import app.estimate.EstimateDepositUpdateRequest
import app.estimate.EstimateFilter
import app.estimate.DorvaVanAttachmentRequest
import app.estimate.DorvaVanAttachmentWrapper
import app.estimate.DorvaVanNoteRequest
import app.estimate.DorvaVanNoteWrapper
import app.estimate.EstimateNoteFileRequest
import app.estimate.EstimateNoteRequest
import app.estimate.EstimateRequest
import app.estimate.EstimateRequest2
import app.estimate.EstimateSort
import app.estimate.EstimateStatusUpdateRequest
import app.estimate.ShareDorvaVanRequest
import app.invoice.InvoiceAttachmentResponse
import app.invoice.InvoiceFilter
import app.invoice.InvoiceNoteFileRequest
import app.invoice.InvoiceNoteRequest
import app.invoice.InvoicePaymentIntentRequest
import app.invoice.InvoiceRequest
import app.invoice.InvoiceRequestWrapper
import app.invoice.InvoiceSortOrder
import app.invoice.InvoiceStatusRequest
import app.invoice.PaymentUpdateRequest
import app.master.MasterCustomField
import app.model.ApiResponse
import retrofit2.Retrofit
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

class EstimateApiClient(
    retrofit: Retrofit,
) : EstimateApi {

    /**
     * retrofit.create builds the service proxy once, at construction, and every method below goes
     * through this single instance.
     */
    private val service: InvoiceApi = retrofit.create(InvoiceApi::class.java)

    override fun listCustomers(): Single<ApiResponse<List<InvoicePaymentMode>>> =
        service.paymentModes

    override fun listInvoiceItems(): Single<ApiResponse<List<InvoicePaymentTerm>>> =
        service.paymentTerms

    /**
     * The module string selects which custom fields the service returns; listServices uses the
     * same call with "ESTIMATE".
     */
    override fun listInvoiceTemplates(): Single<ApiResponse<List<MasterCustomField>>> =
        service.getCustomFieldsByModule("INVOICE")

    override fun listServices(): Single<ApiResponse<List<MasterCustomField>>> =
        service.getCustomFieldsByModule("ESTIMATE")


    override fun listTaxRates(): Single<ApiResponse<List<Tax>>> = service.getTaxes()

    /**
     * The InvoiceRequest is placed in InvoiceRequestWrapper.invoiceRequest for the service's
     * createInvoice. updateInvoiceDetails reuses the same wrapper for updateInvoice.
     */
    override fun createEstimate(request: InvoiceRequest): Single<ApiResponse<InvoiceAttachmentResponse>> =
        service.createInvoice(InvoiceRequestWrapper(invoiceRequest = request))

    /**
     * The EstimateRequest goes into EstimateRequest2.estimate for the service's createEstimate.
     * updateEstimateCustomer wraps it the same way for updateEstimate.
     */
    override fun createInvoice(request: EstimateRequest): Single<ApiResponse<EstimateAttachmentResponse>> =
        service.createEstimate(EstimateRequest2(estimate = request))

    override fun updateEstimateCustomer(
        estimateUid: String,
        request: EstimateRequest,
    ): Single<ApiResponse<EstimateAttachmentResponse>> =
        service.updateEstimate(estimateUid, EstimateRequest2(estimate = request))

    /**
     * The seven arguments map one to one onto InvoiceStatusRequest fields. Nullable ones go
     * through unchanged, with no defaults filled in.
     */
    override fun updateEstimateStatus(
        invoiceUid: String,
        status: String,
        remarks: String?,
        amount: Double?,
        paymentMode: String?,
        referenceNo: String?,
        paymentDate: String?,
    ): Single<ApiResponse<Any>> =
        service.updateInvoiceStatus(
            invoiceUid,
            InvoiceStatusRequest(
                status = status,
                remarks = remarks,
                amount = amount,
                paymentMode = paymentMode,
                referenceNo = referenceNo,
                paymentDate = paymentDate,
            ),
        )

    /**
     * Two layers of wrapping: InvoiceNoteRequest.invoiceNote holds an
     * DorvaVanAttachmentWrapper, whose noteItem is the request.
     */
    override fun updateInvoice(
        invoiceUid: String,
        request: DorvaVanAttachmentRequest,
    ): Single<ApiResponse<InvoiceAttachmentResponse>> =
        service.addInvoiceNoteAttachment(
            invoiceUid,
            InvoiceNoteRequest(invoiceNote = DorvaVanAttachmentWrapper(noteItem = request)),
        )

    /**
     * Passes the ShareDorvaVanRequest unchanged to sendInvoiceWithMessage. updateEstimate does the
     * same for estimates through sendEstimate.
     */
    override fun updateInvoiceStatus(
        invoiceUid: String,
        request: ShareDorvaVanRequest,
    ): Single<ApiResponse<Any>> = service.sendInvoiceWithMessage(invoiceUid, request)

    /**
     * Returns the service's invoice templates, typed as DorvaVanTemplate.
     */
    override fun listEstimates(): Single<ApiResponse<List<DorvaVanTemplate>>> =
        service.getInvoiceTemplates()

    /**
     * Each EstimateFilter field becomes its own named service argument. size becomes itemCount,
     * and the sort object supplies order from sortType and sortBy. For example, page 2 and size 20
     * with keyword "roof" sends page = 2, itemCount = 20 and filterString = "roof", along with the
     * values of the other filter fields.
     */
    override fun listEstimatesFiltered(
        page: Int,
        size: Int,
        filter: EstimateFilter,
        sort: EstimateSort,
    ): Single<ApiResponse<List<Estimate>>> =
        service.listEstimates(
            page = page,
            itemCount = size,
            filterString = filter.keyword,
            customerId = filter.customer,
            estimateFromDate = filter.fromDate,
            estimateToDate = filter.toDate,
            expiryFromDate = filter.fromExpiryDate,
            expiryToDate = filter.toExpiryDate,
            status = filter.status,
            jobId = filter.jobUid,
            teamUuid = filter.teamUid,
            userUid = filter.userUid,
            isConverted = filter.isConverted,
            order = sort.sortType,
            sortBy = sort.sortBy,
            depositStatus = filter.depositStatus,
        )

    /**
     * estimate is the selected estimate's uid, or null when none is selected.
     */
    override fun listInvoices(
        page: Int,
        size: Int,
        filter: InvoiceFilter,
        sort: InvoiceSortOrder,
    ): Single<ApiResponse<List<Invoice>>> =
        service.listInvoices(
            pageNumber = page,
            itemCount = size,
            filterString = filter.keyword,
            customerId = filter.customer,
            estimateId = filter.selectedEstimate?.estimateUid,
            invoiceFromDate = filter.fromDate,
            invoiceToDate = filter.toDate,
            dueFromDate = filter.fromDueDate,
            dueToDate = filter.toDueDate,
            status = filter.status,
            jobId = filter.jobUid,
            teamUuid = filter.teamUid,
            userUid = filter.userUid,
            isOverDue = filter.isOverDue,
            isPaid = filter.isPaid,
            order = sort.sortType,
            sortBy = sort.sortBy,
        )

    override fun updateEstimate(
        estimateUid: String,
        request: ShareDorvaVanRequest,
    ): Single<ApiResponse<Any>> = service.sendEstimate(estimateUid, request)

    override fun updateInvoiceDetails(
        invoiceUid: String,
        request: InvoiceRequest,
    ): Single<ApiResponse<InvoiceAttachmentResponse>> =
        service.updateInvoice(invoiceUid, InvoiceRequestWrapper(invoiceRequest = request))

    /**
     * Same inner DorvaVanNoteWrapper as updateInvoiceItems, but here the outer field is
     * EstimateNoteRequest.invoiceNote.
     */
    override fun updateEstimateItems(
        estimateUid: String,
        request: DorvaVanNoteRequest,
    ): Single<ApiResponse<EstimateAttachmentResponse>> =
        service.addEstimateNoteAttachment(
            estimateUid,
            EstimateNoteRequest(invoiceNote = DorvaVanNoteWrapper(noteItem = request)),
        )

    /**
     * Invoice note files use InvoiceNoteFileRequest.noteItem as the outer field, around the same
     * DorvaVanNoteWrapper that updateEstimateItems uses, and go to addInvoiceNoteFile.
     */
    override fun updateInvoiceItems(
        invoiceUid: String,
        request: DorvaVanNoteRequest,
    ): Single<ApiResponse<InvoiceAttachmentResponse>> =
        service.addInvoiceNoteFile(
            invoiceUid,
            InvoiceNoteFileRequest(noteItem = DorvaVanNoteWrapper(noteItem = request)),
        )

    /**
     * The attachment request is wrapped in DorvaVanAttachmentWrapper, as in updateInvoice, then
     * placed in EstimateNoteFileRequest.invoiceFile for addEstimateNoteFile.
     */
    override fun updateEstimateDiscount(
        estimateUid: String,
        request: DorvaVanAttachmentRequest,
    ): Single<ApiResponse<EstimateAttachmentResponse>> =
        service.addEstimateNoteFile(
            estimateUid,
            EstimateNoteFileRequest(
                invoiceFile = DorvaVanAttachmentWrapper(noteItem = request),
            ),
        )

    /**
     * Returns the body of sendEstimateNotification unparsed. The caller receives the OkHttp
     * ResponseBody and has to read or close it; getInvoicePdf is the same for invoices.
     */
    override fun getEstimatePdf(estimateUid: String): Single<ResponseBody> =
        service.sendEstimateNotification(estimateUid)

    override fun getInvoicePdf(invoiceUid: String): Single<ResponseBody> =
        service.sendInvoiceNotification(invoiceUid)

    /**
     * getEstimateSummary and getInvoice return the service's detail objects inside its ApiResponse
     * unchanged.
     */
    override fun getEstimateSummary(estimateUid: String): Single<ApiResponse<EstimateDetail>> =
        service.getEstimate(estimateUid)

    override fun getInvoice(invoiceUid: String): Single<ApiResponse<InvoiceDetail>> =
        service.getInvoice(invoiceUid)

    /**
     * Builds one EstimateStatusUpdateRequest from the status plus an optional signature, deposit
     * and per-line-item review statuses. Nulls pass through as given.
     */
    override fun updateEstimateDetails(
        estimateUid: String,
        estimateStatus: String,
        customerSignature: String?,
        deposit: EstimateDetailDeposit?,
        lineItemStatus: List<DorvaVanLineItemReviewStatus>?,
    ): Single<ApiResponse<Any>> =
        service.updateEstimateStatus(
            estimateUid = estimateUid,
            estimateStatusRequest = EstimateStatusUpdateRequest(
                estimateStatus = estimateStatus,
                customerSignature = customerSignature,
                deposit = deposit,
                lineItemStatus = lineItemStatus,
            ),
        )

    /**
     * invoiceUid and amount go into the request as they are. Both can reach the service as
     * given, including a null uid.
     */
    override suspend fun getEstimateTotal(
        invoiceUid: String?,
        amount: Double,
    ): InvoicePaymentIntent =
        service.createPaymentIntent(
            InvoicePaymentIntentRequest(
                invoiceUid = invoiceUid,
                amount = amount,
            ),
        )

    /**
     * invoiceUid becomes paymentIntent and paymentUid becomes paymentIntentId in the
     * PaymentUpdateRequest. Either may be null, and neither is checked here.
     */
    override suspend fun sendInvoice(invoiceUid: String?, paymentUid: String?): ApiResponse<Any> =
        service.updatePayment(
            PaymentUpdateRequest(
                paymentIntent = invoiceUid,
                paymentIntentId = paymentUid,
            ),
        )

    /**
     * The possibly null deposit request is wrapped as EstimateDepositRequest.deposit and sent to
     * updateEstimateDeposit with the possibly null estimateUid.
     */
    override suspend fun updateEstimateNotes(
        estimateUid: String?,
        request: EstimateDepositUpdateRequest?,
    ): ApiResponse<Any> =
        service.updateEstimateDeposit(estimateUid, EstimateDepositRequest(deposit = request))
}
