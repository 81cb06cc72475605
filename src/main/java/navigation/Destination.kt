/*
 * This sealed set lists the screens that Navigator.intentFor turns into intents; each case carries
 * only the data its intent needs.
 */
package navigation

import models.Customer

/** A screen that [Navigator] opens. */
sealed class Destination {
    class JobPicker(val customer: Customer? = null) : Destination()
    class CustomerPicker : Destination()
    class EstimatePicker : Destination()
    class InvoicePicker : Destination()
    class Signature(val customerName: String?, val requireCustomerFeedback: Boolean, val requireSigningForInput: Boolean) : Destination()
}
