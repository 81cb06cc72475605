/*
 * Lists the fields Gson writes when a customer form is sent, each under the JSON name in its
 * @SerializedName. With Gson's default settings, unset values stay null and are left out of the
 * JSON. hasSla always goes out as true or false, and customFields always goes out as a list, which
 * is empty by default.
 */
package customerrequest

import app.address.Address2
import app.model.request.AddressRequest
import app.model.request.CustomFieldRequest
import com.google.gson.annotations.SerializedName

/**
 * A customer as the new/edit form sends it. accountManagerSelected stays on the device.
 */
class CustomerRequest {
    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    @SerializedName("company_name")
    var companyName: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("category")
    var categoryId: String? = null

    @SerializedName("organization")
    var organizationUid: String? = null

    @SerializedName("description")
    var description: String? = null

    /**
     * The list type allows null entries.
     */
    @SerializedName("tags")
    var tags: List<String?>? = null

    @SerializedName("contact_no")
    var contact: ContactRequest? = null

    @SerializedName("address")
    var serviceAddress: AddressRequest? = null

    @SerializedName("billing_address")
    var billingAddress: AddressRequest? = null

    @SerializedName("all_addresses")
    var addresses: List<Address2>? = null

    @SerializedName("has_sla")
    var hasSla: Boolean = false

    @SerializedName("sla_duration")
    var sla: SlaRequest? = null

    @SerializedName("account_manager")
    var accountManagerUid: String? = null

    @SerializedName("custom_fields")
    var customFields: List<CustomFieldRequest> = emptyList()

    @Transient
    var accountManagerSelected: Boolean = false
        private set

    fun markAccountManagerSelected(selected: Boolean) {
        accountManagerSelected = selected
    }
}
