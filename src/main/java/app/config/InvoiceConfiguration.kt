/*
 * Invoice numbering, remarks and payment flags read by Gson.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class InvoiceConfiguration(
    @SerializedName("prefix")
    val prefix: String?,
    @SerializedName("default_remarks")
    val defaultRemarks: String?,
    @SerializedName("enable_collect_payment")
    val enableCollectPayment: Boolean?,
    @SerializedName("enable_payment_link")
    val enablePaymentLink: Boolean?
) {
    /**
     * Treats a null enableCollectPayment as false; enablePaymentLink is not consulted here.
     */
    fun isCollectPaymentEnabled(): Boolean {
        return enableCollectPayment != null && enableCollectPayment
    }
}
