package app.helpers

import android.content.Context
import app.includes.AppStrings
import java.util.Calendar
import java.util.Date

object RelativeTimeFormatter {
    @JvmStatic
    fun formatRelativeTime(context: Context, date: Date): String {
        // If the date is in seconds, convert it to milliseconds
        var timeInMillis = date.time
        // Values below 1e12 are treated as seconds, so 1,700,000,000 becomes 1,700,000,000,000 ms.
        if (timeInMillis < 1000000000000L) {
            timeInMillis *= 1000
        }

        val currentTimeMillis = Calendar.getInstance().time.time
        // Future or non-positive times all show the "in the future" text.
        if (timeInMillis > currentTimeMillis || timeInMillis <= 0) {
            return context.getString(AppStrings.relative_time_in_the_future)
        }

        val diff = currentTimeMillis - timeInMillis

        return when {
            diff < 60 * 1000L -> context.getString(AppStrings.relative_time_moments_ago)
            diff < 2 * 60 * 1000L -> context.getString(AppStrings.relative_time_a_minute_ago)
            // A difference of 150,000 ms gives "2" minutes.
            diff < 60 * 60 * 1000L -> context.getString(AppStrings.relative_time_minutes_ago, (diff / (60 * 1000L)).toString()) // minutes
            diff < 2 * 60 * 60 * 1000L -> context.getString(AppStrings.relative_time_an_hour_ago)
            diff < 24 * 60 * 60 * 1000L -> context.getString(AppStrings.relative_time_hours_ago, (diff / (60 * 60 * 1000L)).toString()) // hours
            // Differences from 24 hours up to 48 hours show as yesterday.
            diff < 48 * 60 * 60 * 1000L -> context.getString(AppStrings.relative_time_yesterday)
            else -> context.getString(AppStrings.relative_time_hours_ago, (diff / (60 * 60 * 1000L)).toString()) // hours
        }
    }

}
