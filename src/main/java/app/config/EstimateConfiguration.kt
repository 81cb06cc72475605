/*
 * Estimate settings read by Gson, including expiry, approval, numbering prefix and a nested
 * deposit block; isOnlinePaymentEnabled reduces the two payment flags to one answer.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class EstimateConfiguration(
    @SerializedName("allow_customer_to_accept")
    val allowCustomerToAccept: Boolean,
    @SerializedName("auto_convert_estimate_to_invoice")
    val autoConvertEstimateToInvoice: String,
    @SerializedName("default_expiry_period")
    val defaultExpiryPeriod: Int,
    @SerializedName("require_line_item_approval")
    val requireLineItemApproval: Boolean?,
    @SerializedName("get_customer_sign_on_approval")
    val getCustomerSignOnApproval: Boolean,
    @SerializedName("prefix")
    val prefix: String?,
    @SerializedName("default_remarks")
    val defaultRemarks: String?,
    @SerializedName("deposit")
    val depositEntity: EstimateDepositConfiguration?,
    @SerializedName("enable_collect_payment")
    val enableCollectPayment: Boolean?,
    @SerializedName("enable_payment_link")
    val enablePaymentLink: Boolean?
) {
    /**
     * True only when enablePaymentLink and enableCollectPayment are both exactly true; null counts
     * as false, so a true link flag with a null collect flag gives false.
     */
    fun isOnlinePaymentEnabled(): Boolean {
        return enablePaymentLink == true && enableCollectPayment == true
    }
}
