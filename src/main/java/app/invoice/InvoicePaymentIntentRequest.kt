/*
 * Gson request body asking for a payment intent for one invoice's amount.
 */
package app.invoice

import com.google.gson.annotations.SerializedName

data class InvoicePaymentIntentRequest (

    @field:SerializedName("invoice_uid")
    val invoiceUid: String?,

    @field:SerializedName("amount")
    val amount: Double

)
