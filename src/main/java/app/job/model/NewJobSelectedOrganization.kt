package app.job.model

/**
 * Holds information about the organization that has been selected for a new job.
 */
data class SelectedOrganization(
    val uid: String,
    val name: String,
    val logo: String?,
    val address: String?
)
