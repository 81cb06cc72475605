package jobupdate

import app.inventory.JobProductRequest
import ee.c_2

data class UpdateJobProductsRequest(
    @c_2("job_uid") var jobUid: String,
    @c_2("products") var products: List<JobProductRequest>,
)
