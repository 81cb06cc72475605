// Stand-in for Stripe Android's com.stripe.android.paymentsheet.PaymentSheetResult (not served by any registry
// here): the three outcomes of a payment sheet.
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()
    object Canceled : PaymentSheetResult()
    class Failed(val error: Throwable) : PaymentSheetResult()
}
