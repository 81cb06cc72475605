/*
 * Feedback counts under upper-case JSON keys plus an "undefined" bucket; the total is required,
 * while each bucket may be null.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class CustomerFeedback(
    @SerializedName("TOTAL")
    val total: Int,
    @SerializedName("HAPPY")
    val happy: Int?,
    @SerializedName("NEUTRAL")
    val neutral: Int?,
    @SerializedName("UNHAPPY")
    val unhappy: Int?,
    @SerializedName("undefined")
    val undefined: Int?
) {
    companion object {
        /** No feedback: a total of 0 and no buckets. */
        @JvmField
        val ZERO_TOTAL = CustomerFeedback(0, null, null, null, null)
    }
}
