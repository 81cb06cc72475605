/*
 * Wraps UpdateJobDetails so Gson serializes it under a "job" key.
 */
package jobupdate

import com.google.gson.annotations.SerializedName

data class UpdateJobDetailsRequestWrapper(
    @SerializedName("job") var updateJobDetails: UpdateJobDetails
)
