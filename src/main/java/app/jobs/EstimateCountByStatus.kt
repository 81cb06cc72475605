/*
 * Estimate counts under five upper-case JSON status keys, each declared as a non-null Int.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class EstimateCountByStatus(
    @SerializedName("ARCHIVED")
    val archived: Int,
    @SerializedName("DRAFT")
    val draft: Int,
    @SerializedName("DECLINED")
    val declined: Int,
    @SerializedName("APPROVED")
    val approved: Int,
    @SerializedName("AWAIT_RESPONSE")
    val awaitResponse: Int
)
