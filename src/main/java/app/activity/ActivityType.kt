package app.activity

/** Kind of change an activity-log entry records, as the server names it. */
enum class ActivityType(val activityType: String) {
    CREATE("CREATE")
}
