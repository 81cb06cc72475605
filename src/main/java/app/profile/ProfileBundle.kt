package app.profile

import app.access.AccessRole
import app.user.LoggedInUserDetail
import app.user.SummaryModel

/**
 * The signed-in user with the user's work-hour summaries and the permissions of the user's access
 * role (null without a role).
 */
class ProfileBundle(
    val user: LoggedInUserDetail,
    val summaries: List<SummaryModel>?,
    val permissions: List<AccessRole>?
)
