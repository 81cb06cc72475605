package customerrequest

import com.google.gson.annotations.SerializedName

/**
 * The body of a customer create or update: the customer under "customer".
 */
class CustomerRequestWrapper {
    @SerializedName("customer")
    var customer: CustomerRequest = CustomerRequest()

    val customerRequest: CustomerRequest
        get() = customer
}
