package analytics

/** The signed-in user and company that analytics events are attributed to. */
data class AnalyticsUser(
    val firstName: String?,
    val lastName: String?,
    val userUid: String?,
    val email: String?,
    val companyUid: String?,
    val companyName: String?,
    val createdAt: String?
)
