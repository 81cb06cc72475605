package app.address

import android.os.Parcelable
import app.jobs2.Organization
import app.user.User
import customers.JobDuration
import com.google.gson.annotations.SerializedName
import estimate.DorvaVanCustomer
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the primary-constructor properties, so the derived getters marked
 * IgnoredOnParcel are recomputed after unparceling rather than stored.
 */
@Parcelize
data class CustomerDetail(
        @field:SerializedName("customer_first_name") val customerFirstName: String,
        @field:SerializedName("customer_category") val customerCategory: CustomerCategory?,
        @field:SerializedName("customer_last_name") val customerLastName: String?,
        @field:SerializedName("customer_company_name") val customerCompanyName: String?,
        @field:SerializedName("customer_email") val customerEmail: String?,
        @field:SerializedName("account_manager") val accountManager: User?,
        @field:SerializedName("customer_description") val customerDescription: String?,
        @field:SerializedName("customer_uid") val customerUid: String,
        @field:SerializedName("created_at") val createdAt: String?,
        @field:SerializedName("custom_fields") val customFields: List<CustomField>?,
        @field:SerializedName("customer_billing_address") val customerBillingAddress: Address2?,
        @field:SerializedName("customer_address") val customerServiceAddress: Address2?,
        @field:SerializedName("customer_tags") val customerTags: List<String>?,
        @field:SerializedName("customer_contact_no") val customerContactNo: CustomerContactNo?,
        @field:SerializedName("no_of_jobs") val noOfJobs: Int?,
        @field:SerializedName("has_sla") val hasSla: Boolean?,
        @field:SerializedName("sla_duration") val slaDuration: JobDuration?,
        @field:SerializedName("is_active") val isActive: Boolean?,
        @field:SerializedName("accounts") val customerAccount: CustomerAccount?,
        @field:SerializedName("customer_organization") val organization: Organization?,
        @field:SerializedName("customer_all_addresses") val allAddresses: List<Address2>?
) : Parcelable {

    // Equals the 21 constructor parameters above, so adding or removing a field changes this
    // count.
    companion object {
        /** The number of fields the server sends for a customer. */
        const val FIELD_COUNT = 21
    }

    // Joins the non-empty billing parts in the order street, landmark, city, state, zip code. A
    // null billing address gives "". For example, street "1 Main", city "Pune" and zip "411001"
    // give "1 Main, Pune, 411001".
    @IgnoredOnParcel
    val billingAddressText: String
        get() {
            var addressText = ""
            customerBillingAddress?.let {
                if (!it.street.isNullOrEmpty())
                    addressText += it.street + ", "
                if (!it.landmark.isNullOrEmpty())
                    addressText += it.landmark + ", "
                if (!it.city.isNullOrEmpty())
                    addressText += it.city + ", "
                if (!it.state.isNullOrEmpty())
                    addressText += it.state + ", "
                if (!it.zipCode.isNullOrEmpty())
                    // The zip code is appended with no separator after it.
                    addressText += it.zipCode + ""
            }
            return addressText
        }

    // Builds the text by the same rules as billingAddressText, but from the customer_address
    // field.
    @IgnoredOnParcel
    val serviceAddressText: String
        get() {
            var addressText = ""
            customerServiceAddress?.let {
                if (!it.street.isNullOrEmpty())
                    addressText += it.street + ", "
                if (!it.landmark.isNullOrEmpty())
                    addressText += it.landmark + ", "
                if (!it.city.isNullOrEmpty())
                    addressText += it.city + ", "
                if (!it.state.isNullOrEmpty())
                    addressText += it.state + ", "
                if (!it.zipCode.isNullOrEmpty())
                    addressText += it.zipCode + ""
            }
            return addressText
        }

    // These three getters return "" instead of null when the number or the whole contact object is
    // missing.
    @IgnoredOnParcel
    val workContactNo: String get() = customerContactNo?.work ?: ""

    @IgnoredOnParcel
    val mobileNo: String get() = customerContactNo?.mobile ?: ""

    @IgnoredOnParcel
    val homeNo: String get() = customerContactNo?.home ?: ""

    @IgnoredOnParcel
    val fullName: String
        get() {
            // A null or empty last name leaves only the first name. First name "Ana" with last
            // name "Roy" gives "Ana Roy".
            return if (!customerLastName.isNullOrEmpty()) "$customerFirstName $customerLastName" else customerFirstName
        }

    // Null when there is no service address.
    @IgnoredOnParcel
    val serviceAddressCoordinates get() = customerServiceAddress?.coordinates

    // True when any contact number is filled in, or else when either address text is not blank.
    @IgnoredOnParcel
    val hasEmptyContactNumber: Boolean
        get() = customerContactNo?.run {
            // When customerContactNo is null, run yields null, so "== true" is false and the check
            // moves on to the address texts.
            !home.isNullOrBlank() || !mobile.isNullOrBlank() || !work.isNullOrBlank()
        } == true || serviceAddressText.isNotBlank() || billingAddressText.isNotBlank()

    // Arguments are positional, so their order must match the DorvaVanCustomer constructor;
    // the category goes as its name, or null.
    fun toDorvaVanCustomer(): DorvaVanCustomer = DorvaVanCustomer(
        customerFirstName,
        customerLastName,
        customerCompanyName,
        customerEmail,
        customerUid,
        customerContactNo,
        customerBillingAddress,
        customerServiceAddress,
        organization,
        allAddresses,
        customerCategory?.categoryName
    )

}
