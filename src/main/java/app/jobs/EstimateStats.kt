/*
 * Summarises estimates as a required count plus an optional total value, per-status counts and the
 * converted/not-converted split.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class EstimateStats(
    @SerializedName("no_of_estimates")
    val noOfEstimates: Int,
    @SerializedName("estimate_value")
    val estimateValue: Double?,
    @SerializedName("count_by_status")
    val countByStatus: EstimateCountByStatus?,
    @SerializedName("converted_status")
    val convertedStatus: ConvertedStatus?
)
