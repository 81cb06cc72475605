/*
 * Gson model for a contract's full detail payload, mapping snake_case JSON keys to properties and
 * nesting line items, attachments, custom fields, assets, address and customer. Gson fills fields
 * without Kotlin null checks, so a missing key can leave a non-null property null. Its only logic
 * is the derived isApproved flag.
 */
package contract

import app.address.Address2
import app.address.CustomField
import app.jobs2.JobAsset
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

data class ContractDetail(
    @SerializedName("contract_uid")
    val contractUid: String,
    @SerializedName("prefix")
    val prefix: String?,
    @SerializedName("contract_number")
    val contractNumber: Int,
    @SerializedName("contract_name")
    val contractName: String,
    @SerializedName("term_months")
    val termMonths: Int,
    @SerializedName("description")
    val description: String?,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("created_by")
    val createdBy: CreatedBy,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("line_items")
    val lineItems: List<ContractLineItem>?,
    @SerializedName("attachments")
    val attachments: List<ContractAttachment>?,
    @SerializedName("custom_fields")
    val customFields: List<CustomField>?,
    @SerializedName("approval_status")
    val approvalStatus: String?,
    @SerializedName("customer_address")
    val customerAddress: Address2?,
    @SerializedName("is_expired")
    val isExpired:Boolean?,
    @SerializedName("ref_no")
    val referenceNumber: String?,
    @SerializedName("assets")
    val assets: List<JobAsset>?,
    @SerializedName("customer")
    val customer: ContractCustomer?,
) {
    /**
     * Returns `true` when the contract is considered "approved".
     *
     * - Not expired
     * - [approvalStatus] is either "APPROVED" or "CUSTOMER_APPROVED"
     */
    val isApproved: Boolean
        get() {
            // A null isExpired is not treated as false, so a contract whose expiry is unknown is
            // never approved. For example, isExpired=null with status "APPROVED" yields false.
            val notExpired = isExpired == false
            // The match is exact and case-sensitive, so a null status or a lowercase "approved"
            // fails.
            val statusApproved = approvalStatus == "APPROVED" ||
                    approvalStatus == "CUSTOMER_APPROVED"
            return notExpired && statusApproved
        }
}
