package common

import app.common.DateUtils2

/**
 * This server (UTC) date-time as the device's local date, as DateUtils2.formatUtcAsLocalDate
 * gives it (an unparsable value comes back unchanged).
 */
fun String?.formatUtcAsLocalDate(): String? = DateUtils2.formatUtcAsLocalDate(this)
