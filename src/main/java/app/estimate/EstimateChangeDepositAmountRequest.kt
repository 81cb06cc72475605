/*
 * Gson request body pairing a status with a deposit amount sent under the key total.
 */
package app.estimate

import com.google.gson.annotations.SerializedName

data class EstimateChangeDepositAmountRequest(
    @SerializedName("status") val status: String,
    @SerializedName("total") val depositAmount: Double,
)
