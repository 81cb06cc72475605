package app.money

import formatting.DateFormats
import java.text.DecimalFormat

/**
 * Money amounts as the lists show them: two decimals with grouping, in the device language.
 */
object MoneyUtils {
    /** The shared amount format, so a language change (DateFormats.clear) reaches it too. */
    val PRICE_FORMAT: DecimalFormat
        get() = DateFormats.PRICE_FORMAT
}
