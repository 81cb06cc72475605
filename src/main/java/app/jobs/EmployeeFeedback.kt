/*
 * One feedback type and how many times it was counted, both required.
 */
package app.jobs

import com.google.gson.annotations.SerializedName

data class EmployeeFeedback(
    @SerializedName("feedback_type")
    val feedbackType: String,
    @SerializedName("feedback_count")
    val feedbackCount: Int
)
