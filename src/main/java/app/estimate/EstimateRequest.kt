package app.estimate

import app.address.Address2
import app.model.request.CustomFieldRequest
import ee.c_2

/**
 * Dates are plain strings with no format checked here. The lists are non-null but may be empty,
 * while job, prefix, deposit, both addresses and organization may be null.
 */
data class EstimateRequest(
    @c_2("reference_no")
    val referenceNo: String,
    @c_2("estimate_date")
    val estimateDate: String,
    @c_2("expiry_date")
    val expiryDate: String,
    @c_2("customer")
    val customer: String,
    @c_2("job")
    val job: String?,
    @c_2("line_items")
    val lineItems: List<EstimateLineItemRequest>,
    @c_2("remarks")
    val remarks: String,
    @c_2("tags")
    val tags: List<String>,
    @c_2("custom_fields")
    val customFields:List<CustomFieldRequest>,
    @c_2("template")
    val template:String,
    @c_2("prefix")
    val prefix:String?,
    @c_2("tax")
    val tax: List<EstimateTax>,
    @c_2("deposit")
    val deposit: EstimateChangeDepositAmountRequest?,
    @c_2("customer_service_address")
    val serviceAddress: Address2?,
    @c_2("customer_billing_address")
    val billingAddress:Address2?,
    @c_2("organization")
    val organization: String?
)
