package customerlist

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a customer create or update: the customer's uid.
 */
data class CustomerActionResult(
    @SerializedName("customer_uid")
    val customerId: String?
)
