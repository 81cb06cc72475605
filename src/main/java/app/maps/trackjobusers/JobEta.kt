package app.maps.trackjobusers

/**
 * Estimated travel from a user to a job
 */
data class JobEta(
    /**
     * The distance between the user and the job
     */
    val distance: Double,
    /**
     * The travel time between the user and the job
     */
    val time: Double,
    /**
     * The input position when the load was requested
     */
    val position: Int
)
