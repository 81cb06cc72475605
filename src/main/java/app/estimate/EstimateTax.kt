package app.estimate

import com.google.gson.annotations.SerializedName

/**
 * A tax as an estimate or invoice request names it: only its uid is sent.
 */
data class EstimateTax(
    @SerializedName("tax_uid")
    val taxUid: String?
)
