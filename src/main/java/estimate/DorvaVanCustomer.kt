/*
 * Holds a customer snapshot that Gson fills from JSON, and flattens it by hand into an Android
 * Parcel for passing between components. writeToParcel and CREATOR.createFromParcel must stay in
 * lockstep. Both handle five strings first, then four nullable nested objects, each behind a
 * presence flag, then an optional address list, then the category name. Adding or moving a field
 * means changing both methods identically. getDisplayName builds the label shown for the customer
 * from the name fields.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.address.Address2
import app.address.CustomerContactNo
import app.jobs2.Organization
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlinx.parcelize.parcelableCreator

data class DorvaVanCustomer(
    @SerializedName("customer_first_name") val firstName: String,
    @SerializedName("customer_last_name") val lastName: String?,
    @SerializedName("customer_company_name") val companyName: String?,
    @SerializedName("customer_email") val customerEmail: String?,
    @SerializedName("customer_uid") val customerUid: String,
    @SerializedName("customer_contact_no") val customerContactNo: CustomerContactNo?,
    @SerializedName("customer_billing_address") val customerBillingAddress: Address2?,
    @SerializedName("customer_address") val customerAddress: Address2?,
    @SerializedName("customer_organization") val organization: Organization?,
    @SerializedName("customer_all_addresses") val allAddresses: List<Address2>?,
    val categoryName: String?
) : Parcelable {

    /**
     * TextUtils.isEmpty treats both null and "" as empty. For example, firstName "Ana" with
     * lastName null gives "Ana", and with lastName "Ruiz" gives "Ana Ruiz".
     */
    fun getDisplayName() = if (TextUtils.isEmpty(lastName)) firstName else "$firstName $lastName"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(firstName)
        writeString(lastName)
        writeString(companyName)
        writeString(customerEmail)
        writeString(customerUid)
        // Each nullable nested object is preceded by an int flag, 0 for absent and 1 for present.
        // The reader checks this flag before calling the matching creator, which would otherwise
        // read fields that were never written.
        if (customerContactNo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            customerContactNo.writeToParcel(this, flags)
        }
        if (customerBillingAddress == null) {
            writeInt(0)
        } else {
            writeInt(1)
            customerBillingAddress.writeToParcel(this, flags)
        }
        if (customerAddress == null) {
            writeInt(0)
        } else {
            writeInt(1)
            customerAddress.writeToParcel(this, flags)
        }
        if (organization == null) {
            writeInt(0)
        } else {
            writeInt(1)
            organization.writeToParcel(this, flags)
        }
        // The list is written as a presence flag, then its size, then each element. For example,
        // two addresses give 1, 2, address, address, while null gives just 0. An empty list gives
        // 1, 0.
        if (allAddresses == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(allAddresses.size)
            allAddresses.forEach { it.writeToParcel(this, flags) }
        }
        // Written last, so it must also be read last, after the address list.
        writeString(categoryName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorvaVanCustomer> = object : Parcelable.Creator<DorvaVanCustomer> {

            // Reads follow the write order exactly, and the !! on firstName and customerUid throws
            // if those slots hold null.
            override fun createFromParcel(input: Parcel): DorvaVanCustomer {
                val firstName = input.readString()!!
                val lastName = input.readString()
                val companyName = input.readString()
                val customerEmail = input.readString()
                val customerUid = input.readString()!!
                // The CustomerContactNo creator is obtained through kotlinx.parcelize's
                // parcelableCreator instead of a CREATOR field. The bytes it reads must still
                // match what CustomerContactNo.writeToParcel wrote.
                val customerContactNo = if (input.readInt() == 0) null else parcelableCreator<CustomerContactNo>().createFromParcel(input)
                val customerBillingAddress = if (input.readInt() == 0) null else Address2.CREATOR.createFromParcel(input)
                val customerAddress = if (input.readInt() == 0) null else Address2.CREATOR.createFromParcel(input)
                val organization = if (input.readInt() == 0) null else Organization.CREATOR.createFromParcel(input)
                var allAddresses: ArrayList<Address2>? = null
                // Any nonzero flag counts as present. The size read next both presizes the
                // ArrayList and sets how many addresses are read.
                if (input.readInt() != 0) {
                    val size = input.readInt()
                    allAddresses = ArrayList<Address2>(size).also { list ->
                        repeat(size) { list.add(Address2.CREATOR.createFromParcel(input)) }
                    }
                }
                val categoryName = input.readString()
                return DorvaVanCustomer(
                    firstName,
                    lastName,
                    companyName,
                    customerEmail,
                    customerUid,
                    customerContactNo,
                    customerBillingAddress,
                    customerAddress,
                    organization,
                    allAddresses,
                    categoryName
                )
            }

            override fun newArray(size: Int): Array<DorvaVanCustomer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
