package settings

import android.content.Context
import org.threeten.bp.DayOfWeek

object WeekStartPrefs {
    @JvmStatic
    fun getWeekStart(context: Context): DayOfWeek {
        // When "weekStart" was never stored, DayOfWeek.SUNDAY's value is used instead.
        val prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        return DayOfWeek.of(prefs.getInt("weekStart", DayOfWeek.SUNDAY.value))    }
}
