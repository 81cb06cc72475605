package estimate

import android.os.Parcelable
import android.text.TextUtils
import app.address.Address2
import app.jobs2.Organization
import app.master.CreatedBy
import ee.c_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class Estimate(
    @c_2("estimate_no")
    val estimateNo: Int,
    @c_2("reference_no")
    val referenceNo: String?,
    @c_2("estimate_date")
    val estimateDate: String,
    @c_2("expiry_date")
    val expiryDate: String,
    @c_2("customer")
    val customer: DorvaVanCustomer?,
    @c_2("job")
    val job: DorvaVanJob?,
    @c_2("estimate_uid")
    val estimateUid: String,
    @c_2("created_by")
    val createdBy: CreatedBy?,
    @c_2("is_active")
    val isActive: Boolean,
    @c_2("is_converted")
    val isConverted: Boolean,
    @c_2("is_expired")
    val isExpired: Boolean,
    @c_2("estimate_status")
    val estimateStatus: String,
    @c_2("prefix")
    val prefix: String?,
    @c_2("total")
    val total: Double,
    @c_2("customer_service_address")
    val customerServiceAddress: Address2?,
    @c_2("customer_billing_address")
    val customerBillingAddress: Address2?,
    @c_2("organization")
    val organization: Organization?
) : Parcelable {
    /**
     * Returns an empty string when customer is null; otherwise the first name, followed by the
     * last name when one is present.
     */
    fun getCustomerName(): String {
        return customer?.let {
            // TextUtils.isEmpty treats a null and an empty lastName alike, so either case leaves
            // no trailing space after the first name.
            if (TextUtils.isEmpty(customer.lastName)) {
                "${customer.firstName}"
            } else {
                "${customer.firstName} ${customer.lastName}"
            }
        } ?: ""
    }
}
