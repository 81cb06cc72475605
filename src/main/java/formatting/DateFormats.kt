package formatting

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import helpers.DateHelper
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Shared formats: amounts with two decimals and grouping (decimalFormat and its other names),
 * quantities with up to two decimals, and the server's date (yyyy-MM-dd). Amount and quantity
 * formats follow the device language and are rebuilt by [clear] when it changes; the server
 * date format never changes.
 */
object DateFormats {
    /** Date orders the user can choose in the settings. */
    @JvmField
    val patterns: Array<String> = arrayOf("dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd")

    @JvmField
    var decimalFormat: DecimalFormat = amount()

    @JvmField
    var PRICE_FORMAT: DecimalFormat = amount()

    @JvmField
    var priceFormat: DecimalFormat = amount()

    @JvmField
    var price: DecimalFormat = amount()

    @JvmField
    var amountFormat: DecimalFormat = amount()

    @JvmField
    var amount: DecimalFormat = amount()

    @JvmField
    var currencyFormat: DecimalFormat = amount()

    @JvmField
    var decimal: DecimalFormat = amount()

    @JvmField
    var numberFormat: DecimalFormat = amount()

    @JvmField
    var quantityFormat: DecimalFormat = quantity()

    @JvmField
    var QUANTITY_FORMAT: DecimalFormat = quantity()

    @JvmField
    var quantity: DecimalFormat = quantity()

    /** The server's date, e.g. 2024-03-09. */
    @JvmField
    val API_DATE: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)

    @JvmField
    val API_DATE_FORMAT: SimpleDateFormat = API_DATE

    @JvmField
    val apiDateFormat: SimpleDateFormat = API_DATE

    @JvmField
    val SERVER_OUTPUT_DATE_FORMAT: SimpleDateFormat = API_DATE

    @JvmField
    val dateFormat: SimpleDateFormat = API_DATE

    /** A date and time as timesheet entries hold it (UTC, see DateHelper.toIsoString). */
    @JvmStatic
    fun toTimesheetFormat(dateTime: ZonedDateTime): String =
        DateHelper.toIsoString(dateTime.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime())

    /** Colours a user's name at the start of an activity line. */
    @JvmField
    val usernameSpan = ForegroundColorSpan(Color.BLACK)

    /** Rebuilds the language-dependent formats, after the app language changed. */
    @JvmStatic
    fun clear() {
        decimalFormat = amount()
        PRICE_FORMAT = amount()
        priceFormat = amount()
        price = amount()
        amountFormat = amount()
        amount = amount()
        currencyFormat = amount()
        decimal = amount()
        numberFormat = amount()
        quantityFormat = quantity()
        QUANTITY_FORMAT = quantity()
        quantity = quantity()
    }

    private fun amount() = DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.getDefault()))

    private fun quantity() = DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.getDefault()))
}
