package app.reminder

/** What a stored reminder is for; its name is kept as the reminder's notification type. */
enum class ReminderType {
    WORK_HOUR_CHECK_IN,
    WORK_HOUR_CHECK_OUT
}
