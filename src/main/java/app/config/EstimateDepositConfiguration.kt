/*
 * Deposit rules for estimates, read by Gson.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class EstimateDepositConfiguration(
    @SerializedName("is_enabled")
    val isEnabled: Boolean,
    @SerializedName("threshold_amount")
    val thresholdAmount: Double?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: Double?
) {
    /**
     * Null when value is missing or not above 0.0, or type is null; PERCENTAGE gives amount times
     * value over 100 (500.0 at 10.0 is 50.0), other types return value.
     */
    fun calculateDepositAmount(amount: Double): Double? {
        if (value == null || !(value > 0.0)){
            return null
        }
        return when (type ?: return null) {
            "PERCENTAGE" -> (amount * value) / 100
            else -> value
        }
    }
}
