package formatting

import android.content.Context
import app.R

/** Title of a customer's assets list with their number. */
object CountFormatter {
    @JvmStatic
    fun format(context: Context, count: Int): String = context.getString(R.string.customer_assets_count, count)
}
