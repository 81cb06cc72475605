package jobupdate

import ee.c_2

data class UpdateJobDetails(
    @c_2("job_uid") var jobUid: String,
    @c_2("job_title") var jobTitle: String,
    @c_2("job_priority") var jobPriority: String,
)
