package app.config

import ee.c_2

data class InvoiceConfiguration(
    @c_2("prefix")
    val prefix: String?,
    @c_2("default_remarks")
    val defaultRemarks: String?,
    @c_2("enable_collect_payment")
    val enableCollectPayment: Boolean?,
    @c_2("enable_payment_link")
    val enablePaymentLink: Boolean?
) {
    /**
     * Null counts as disabled; enablePaymentLink plays no part here.
     */
    fun isCollectPaymentEnabled(): Boolean {
        return enableCollectPayment != null && enableCollectPayment
    }
}
