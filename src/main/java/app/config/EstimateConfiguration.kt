package app.config

import ee.c_2

/**
 * Unlike most settings here, the acceptance, conversion, expiry and signature fields are non-null.
 */
data class EstimateConfiguration(
    @c_2("allow_customer_to_accept")
    val allowCustomerToAccept: Boolean,
    @c_2("auto_convert_estimate_to_invoice")
    val autoConvertEstimateToInvoice: String,
    @c_2("default_expiry_period")
    val defaultExpiryPeriod: Int,
    @c_2("require_line_item_approval")
    val requireLineItemApproval: Boolean?,
    @c_2("get_customer_sign_on_approval")
    val getCustomerSignOnApproval: Boolean,
    @c_2("prefix")
    val prefix: String?,
    @c_2("default_remarks")
    val defaultRemarks: String?,
    @c_2("deposit")
    val depositEntity: EstimateDepositConfiguration?,
    @c_2("enable_collect_payment")
    val enableCollectPayment: Boolean?,
    @c_2("enable_payment_link")
    val enablePaymentLink: Boolean?
) {
    /**
     * Both flags must be exactly true; null counts as off.
     */
    fun isOnlinePaymentEnabled(): Boolean {
        return enablePaymentLink == true && enableCollectPayment == true
    }
}
