/*
 * Models an estimate that Gson fills from snake_case JSON keys and that Android passes between
 * components as a Parcelable. Most fields mirror the payload directly. The nested customer, job,
 * creator, addresses and organization are nullable, while the number, dates, uid, status flags and
 * total are declared non-null. Its only behaviour is building a display name for the customer.
 */
package estimate

import android.os.Parcelable
import android.text.TextUtils
import app.address.Address2
import app.jobs2.Organization
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Estimate(
    @SerializedName("estimate_no")
    val estimateNo: Int,
    @SerializedName("reference_no")
    val referenceNo: String?,
    @SerializedName("estimate_date")
    val estimateDate: String,
    @SerializedName("expiry_date")
    val expiryDate: String,
    @SerializedName("customer")
    val customer: DorvaVanCustomer?,
    @SerializedName("job")
    val job: DorvaVanJob?,
    @SerializedName("estimate_uid")
    val estimateUid: String,
    @SerializedName("created_by")
    val createdBy: CreatedBy?,
    @SerializedName("is_active")
    val isActive: Boolean,
    @SerializedName("is_converted")
    val isConverted: Boolean,
    @SerializedName("is_expired")
    val isExpired: Boolean,
    @SerializedName("estimate_status")
    val estimateStatus: String,
    @SerializedName("prefix")
    val prefix: String?,
    @SerializedName("total")
    val total: Double,
    @SerializedName("customer_service_address")
    val customerServiceAddress: Address2?,
    @SerializedName("customer_billing_address")
    val customerBillingAddress: Address2?,
    @SerializedName("organization")
    val organization: Organization?
) : Parcelable {
    /**
     * Returns an empty string when there is no customer. Otherwise it returns the first name, with
     * a space and the last name added only when the last name is non-empty, so first name Ann with
     * an empty last name gives "Ann".
     */
    fun getCustomerName(): String {
        return customer?.let {
            if (TextUtils.isEmpty(customer.lastName)) {
                "${customer.firstName}"
            } else {
                "${customer.firstName} ${customer.lastName}"
            }
        } ?: ""
    }
}
