package app.invoice

import com.google.gson.annotations.SerializedName

/**
 * Body that tells the server a card payment of an invoice went through: the invoice and the payment intent.
 */
data class PaymentUpdateRequest(
    @SerializedName("invoice_uid")
    val paymentIntent: String?,
    @SerializedName("payment_intent_id")
    val paymentIntentId: String?
)
