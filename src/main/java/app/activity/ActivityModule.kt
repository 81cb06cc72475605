package app.activity

/** Module of the app an activity-log entry belongs to, as the server names it. */
enum class ActivityModule(val actionValue: String) {
    CUSTOMERS("CUSTOMER")
}
