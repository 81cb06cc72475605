package customerrequest

import com.google.gson.annotations.SerializedName

/**
 * A customer's phone numbers, under the names the customer's contact_no has.
 */
class ContactRequest {
    @SerializedName("home")
    var homePhone: String? = null

    @SerializedName("mobile")
    var mobilePhone: String? = null

    @SerializedName("work")
    var workPhone: String? = null
}
