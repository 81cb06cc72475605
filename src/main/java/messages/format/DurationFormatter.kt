/*
 * Builds an hours-and-minutes label from a duration in seconds using string resources.
 */
package messages.format

import android.content.Context
import app.res.JobDetailStringRes

object DurationFormatter {

    fun formatDuration(context: Context, duration: Int): String {
        val hours: Int = duration / 3600
        // Leftover seconds are dropped: 3725 gives 1 hour and 2 minutes, and anything under 60
        // gives an empty string.
        val minutes = duration % 3600 / 60
        val stringBuilder = StringBuilder()
        // Zero parts are left out, so 3600 gives only the hours text.
        if (hours > 0) {
            stringBuilder.append(context.resources.getString(JobDetailStringRes.durationHours, hours))
            if (minutes > 0)
                stringBuilder.append(" " + context.resources.getString(JobDetailStringRes.durationMinutes, minutes))
        } else if (minutes > 0) stringBuilder.append(context.resources.getString(JobDetailStringRes.durationMinutes, minutes))
        return stringBuilder.toString()
    }
}
