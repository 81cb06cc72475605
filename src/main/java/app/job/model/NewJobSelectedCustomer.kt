package app.job.model

/**
 * Holds information about the customer that has been selected for a new job.
 */
data class SelectedCustomer(
    val uid: String,
    val name: String,
    val category: String?,
    val companyName: String?
)
