package settings

import android.content.Context
import ms.b_2

object WeekStartPrefs {
    @JvmStatic
    fun getWeekStart(context: Context): b_2 {
        // When "weekStart" was never stored, b_2.SUNDAY's value is used instead.
        val prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)
        return b_2.of(prefs.getInt("weekStart", b_2.SUNDAY.value))    }
}
