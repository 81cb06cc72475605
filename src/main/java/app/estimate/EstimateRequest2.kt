package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * Gson nests the estimate request under an "estimate" key.
 */
data class EstimateRequest2(
    @SerializedName("estimate")
    val estimate: EstimateRequest
)
