package jobupdate

import ee.c_2

data class UpdateJobProductsRequestWrapper(
    @c_2("job") var updateJobProductsRequest: UpdateJobProductsRequest
)
