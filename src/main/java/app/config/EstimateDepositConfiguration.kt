package app.config

import ee.c_2

data class EstimateDepositConfiguration(
    @c_2("is_enabled")
    val isEnabled: Boolean,
    @c_2("threshold_amount")
    val thresholdAmount: Double?,
    @c_2("type")
    val type: String?,
    @c_2("value")
    val value: Double?
) {
    fun calculateDepositAmount(amount: Double): Double? {
        // A null, zero, negative or NaN value gives no deposit.
        if (value == null || !(value > 0.0)){
            return null
        }
        // PERCENTAGE: 200.0 at 10.0 gives 20.0; other types return value unchanged; a null type
        // gives null.
        return when (type ?: return null) {
            "PERCENTAGE" -> (amount * value) / 100
            else -> value
        }
    }
}
