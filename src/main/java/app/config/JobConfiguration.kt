package app.config

import ee.c_2

/**
 * Every field is nullable, prefix included, so callers must check each one.
 */
data class JobConfiguration(
    @c_2("require_facial_auth_to_view_jobs")
    val requireFacialAuthToViewJobs: Boolean?,
    @c_2("view_jobs_without_check_in")
    val viewJobsWithoutCheckIn: Boolean?,
    @c_2("allow_fe_create")
    val isAllowedToCreateJob: Boolean?,
    @c_2("allow_fe_edit")
    val isAllowedToEditJob: Boolean?,
    @c_2("prefix")
    val prefix: String?
)
