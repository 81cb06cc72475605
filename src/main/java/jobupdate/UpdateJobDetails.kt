/*
 * Gson body for a job update: uid, title and priority under snake_case keys.
 */
package jobupdate

import com.google.gson.annotations.SerializedName

data class UpdateJobDetails(
    @SerializedName("job_uid") var jobUid: String,
    @SerializedName("job_title") var jobTitle: String,
    @SerializedName("job_priority") var jobPriority: String,
)
