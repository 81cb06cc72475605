// Stand-in for Stripe Android's com.stripe.android.paymentsheet.PaymentSheet (not served by any registry here):
// only the members the app calls. No card is ever charged: presenting the sheet answers at once with
// `nextResult`, which is Canceled (the invoice stays unpaid) unless a test sets another outcome first.
package com.stripe.android.paymentsheet

import android.content.res.ColorStateList
import androidx.fragment.app.Fragment

class PaymentSheet(
    private val fragment: Fragment,
    private val callback: (PaymentSheetResult) -> Unit
) {

    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        lastClientSecret = paymentIntentClientSecret
        lastConfiguration = configuration
        callback(nextResult)
    }

    data class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    data class Configuration(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null,
        val primaryButtonColor: ColorStateList? = null
    )

    companion object {
        /** What the next presented sheet answers; tests may set it. */
        @JvmStatic
        var nextResult: PaymentSheetResult = PaymentSheetResult.Canceled

        /** The client secret and configuration of the last presented sheet. */
        @JvmStatic
        var lastClientSecret: String? = null
            private set

        @JvmStatic
        var lastConfiguration: Configuration? = null
            private set
    }
}
