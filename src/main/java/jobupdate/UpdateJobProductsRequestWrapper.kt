/*
 * Wraps UpdateJobProductsRequest so Gson serializes it under a "job" key.
 */
package jobupdate

import com.google.gson.annotations.SerializedName

data class UpdateJobProductsRequestWrapper(
    @SerializedName("job") var updateJobProductsRequest: UpdateJobProductsRequest
)
