/*
 * Gson body naming a job by uid and listing its product requests under "products".
 */
package jobupdate

import app.inventory.JobProductRequest
import com.google.gson.annotations.SerializedName

data class UpdateJobProductsRequest(
    @SerializedName("job_uid") var jobUid: String,
    @SerializedName("products") var products: List<JobProductRequest>,
)
