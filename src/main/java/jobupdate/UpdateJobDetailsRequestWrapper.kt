package jobupdate

import ee.c_2

data class UpdateJobDetailsRequestWrapper(
    @c_2("job") var updateJobDetails: UpdateJobDetails
)
