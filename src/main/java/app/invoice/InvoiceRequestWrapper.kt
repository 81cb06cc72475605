/*
 * Wraps an InvoiceRequest so Gson nests it under the invoice key.
 */
package app.invoice

import com.google.gson.annotations.SerializedName

data class InvoiceRequestWrapper (

    @field:SerializedName("invoice")
    val invoiceRequest: InvoiceRequest

)
