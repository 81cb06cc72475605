package app.pricing

import android.content.Context
import app.money.MoneyUtils
import java.util.Currency

/**
 * Amounts with their currency, as the dashboard cards show them.
 */
object PriceFormatter {
    /**
     * The amount in the shared price format after the currency's symbol in the context's locale
     * (the code itself when it is no known currency); the bare amount without a code.
     */
    @JvmStatic
    fun formatPrice(currencyCode: String?, context: Context, amount: Double): String {
        val price = MoneyUtils.PRICE_FORMAT.format(amount)
        if (currencyCode.isNullOrEmpty()) return price
        val symbol = try {
            Currency.getInstance(currencyCode).getSymbol(context.resources.configuration.locales[0])
        } catch (e: IllegalArgumentException) {
            currencyCode
        }
        return "$symbol $price"
    }
}
