package app.address

import android.os.Parcelable
import app.jobs2.Organization
import app.user.User
import ee.c_2
import estimate.DorvaVanCustomer
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerDetail(
        @field:c_2("customer_first_name") val customerFirstName: String,
        @field:c_2("customer_category") val customerCategory: CustomerCategory?,
        @field:c_2("customer_last_name") val customerLastName: String?,
        @field:c_2("customer_company_name") val customerCompanyName: String?,
        @field:c_2("customer_email") val customerEmail: String?,
        @field:c_2("account_manager") val accountManager: User?,
        @field:c_2("customer_description") val customerDescription: String?,
        @field:c_2("customer_uid") val customerUid: String,
        @field:c_2("created_at") val createdAt: String?,
        @field:c_2("custom_fields") val customFields: List<CustomField>?,
        @field:c_2("customer_billing_address") val customerBillingAddress: Address2?,
        @field:c_2("customer_address") val customerServiceAddress: Address2?,
        @field:c_2("customer_tags") val customerTags: List<String>?,
        @field:c_2("customer_contact_no") val customerContactNo: CustomerContactNo?,
        @field:c_2("no_of_jobs") val noOfJobs: Int?,
        @field:c_2("has_sla") val hasSla: Boolean?,
        @field:c_2("sla_duration") val slaDuration: Duration?,
        @field:c_2("is_active") val isActive: Boolean?,
        @field:c_2("accounts") val customerAccount: CustomerAccount?,
        @field:c_2("customer_organization") val organization: Organization?,
        @field:c_2("customer_all_addresses") val allAddresses: List<Address2>?
) : Parcelable {

    // Derived from parceled fields, so it is rebuilt after unparceling rather than written to the
    // parcel.
    @IgnoredOnParcel
    val billingAddressText: String
        get() {
            // Joins non-empty parts in street, landmark, city, state, zip order, each but zip
            // followed by ", ". Street "1 Main", city "Leeds", zip "LS1" gives "1 Main, Leeds,
            // LS1".
            var addressText = ""
            // No billing address yields an empty string.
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
                    addressText += it.zipCode + ""
            }
            return addressText
        }

    @IgnoredOnParcel
    val serviceAddressText: String
        get() {
            // Same joining rules and order as billingAddressText, applied to the service address.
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

    @IgnoredOnParcel
    val workContactNo: String get() = customerContactNo?.work ?: ""

    @IgnoredOnParcel
    val mobileNo: String get() = customerContactNo?.home ?: ""

    @IgnoredOnParcel
    val homeNo: String get() = customerContactNo?.mobile ?: ""

    @IgnoredOnParcel
    val fullName: String
        get() {
            // A null or empty last name gives the first name alone, with no trailing space.
            return if (!customerLastName.isNullOrEmpty()) "$customerFirstName $customerLastName" else customerFirstName
        }

    // Null when there is no service address.
    @IgnoredOnParcel
    val serviceAddressCoordinates get() = customerServiceAddress?.coordinates

    // True when any contact number is filled in, or else when either address text is not blank.
    @IgnoredOnParcel
    val hasEmptyContactNumber: Boolean
        get() = customerContactNo?.run {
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
        customerCategory?.name
    )

}
