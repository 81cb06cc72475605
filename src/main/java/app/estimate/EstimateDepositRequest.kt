package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * Gson nests the deposit change under a "deposit" key; a null deposit is still sent as the envelope.
 */
data class EstimateDepositRequest(
    @SerializedName("deposit")
    val deposit: EstimateDepositUpdateRequest?
)
