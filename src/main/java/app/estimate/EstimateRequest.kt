/*
 * Holds the fields of an estimate that Gson serializes under the SerializedName keys, with one
 * EstimateLineItemRequest per entry in lineItems alongside tax, deposit and address objects.
 */
package app.estimate

import app.address.Address2
import app.model.request.CustomFieldRequest
import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: serviceAddress and billingAddress go out as
 * customer_service_address and customer_billing_address. tags, customFields and tax are non-null
 * lists, so an empty list rather than null means there are none.
 */
data class EstimateRequest(
    @SerializedName("reference_no")
    val referenceNo: String,
    @SerializedName("estimate_date")
    val estimateDate: String,
    @SerializedName("expiry_date")
    val expiryDate: String,
    @SerializedName("customer")
    val customer: String,
    @SerializedName("job")
    val job: String?,
    @SerializedName("line_items")
    val lineItems: List<EstimateLineItemRequest>,
    @SerializedName("remarks")
    val remarks: String,
    @SerializedName("tags")
    val tags: List<String>,
    @SerializedName("custom_fields")
    val customFields:List<CustomFieldRequest>,
    @SerializedName("template")
    val template:String,
    @SerializedName("prefix")
    val prefix:String?,
    @SerializedName("tax")
    val tax: List<EstimateTax>,
    @SerializedName("deposit")
    val deposit: EstimateChangeDepositAmountRequest?,
    @SerializedName("customer_service_address")
    val serviceAddress: Address2?,
    @SerializedName("customer_billing_address")
    val billingAddress:Address2?,
    @SerializedName("organization")
    val organization: String?
)
