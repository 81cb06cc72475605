/*
 * Gson payload for an invoice: header fields, line items, taxes, tags, custom fields and
 * addresses, each property written under the snake_case key in its annotation.
 */
package app.invoice

import app.address.Address2
import app.estimate.EstimateLineItemRequest
import app.estimate.EstimateTax
import app.model.request.CustomFieldRequest
import com.google.gson.annotations.SerializedName

/**
 * Only job, estimate, prefix, both addresses and organization are nullable; every other field must
 * be given, so the list fields take empty lists when there is nothing to send. The taxes property
 * is serialized under the key tax, not taxes.
 */
data class InvoiceRequest(
    @field:SerializedName("reference_no")
    val referenceNo: String,

    @field:SerializedName("invoice_date")
    val invoiceDate: String,

    @field:SerializedName("due_date")
    val dueDate: String,

    @field:SerializedName("customer")
    val customer: String,

    @field:SerializedName("job")
    val job: String?,

    @field:SerializedName("estimate")
    val estimate: String?,

    @field:SerializedName("template")
    val template: String,

    @field:SerializedName("payment_term")
    val paymentTerm: String,

    @field:SerializedName("line_items")
    val lineItems: List<EstimateLineItemRequest>,

    @field:SerializedName("remarks")
    val remarks: String,

    @field:SerializedName("tags")
    val tags: List<String>,

    @field:SerializedName("custom_fields")
    val customFields: List<CustomFieldRequest>,

    @field:SerializedName("prefix")
    val prefix: String?,

    @field:SerializedName("tax")
    val taxes: List<EstimateTax>,

    @field:SerializedName("customer_service_address")
    val serviceAddress: Address2?,

    @field:SerializedName("customer_billing_address")
    val billingAddress: Address2?,

    @field:SerializedName("organization")
    val organization: String?
)
