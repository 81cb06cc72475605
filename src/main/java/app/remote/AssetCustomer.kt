/*
 * JSON model of an asset's customer that can also be written to and rebuilt from an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order, because a Parcel holds values by position and not by name. Adding or reordering a field
 * means changing both in step.
 */
package app.remote

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.address.CustomerAccount
import app.address.CustomerContactNo
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class AssetCustomer(
    @SerializedName("customer_first_name")
    val firstName: String,
    @SerializedName("customer_last_name")
    val lastName: String?,
    @SerializedName("customer_company_name")
    val companyName: String?,
    @SerializedName("customer_email")
    val customerEmail: String?,
    @SerializedName("customer_uid")
    val customerUid: String,

    @SerializedName("customer_contact_no")
    val customerContactNo: CustomerContactNo?,

    @SerializedName("accounts")
    val accounts: CustomerAccount?,

    val categoryName: String?
) : Parcelable {

    /**
     * Joins first and last name with one space. TextUtils.isEmpty treats null and "" alike, so
     * firstName "Ann" with lastName null or "" gives "Ann", and with "Lee" gives "Ann Lee".
     */
    val fullName: String
        get() {
            return if (TextUtils.isEmpty(lastName)) {
                firstName
            } else {
                "$firstName $lastName"
            }
        }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(companyName)
        out.writeString(customerEmail)
        out.writeString(customerUid)
        // Nullable nested objects are preceded by a 0/1 presence flag
        if (customerContactNo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            customerContactNo.writeToParcel(out, flags)
        }
        if (accounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            accounts.writeToParcel(out, flags)
        }
        // Written last, so createFromParcel must also read it last.
        out.writeString(categoryName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetCustomer> =
            object : Parcelable.Creator<AssetCustomer> {
                override fun createFromParcel(parcel: Parcel): AssetCustomer {
                    // Reads in writeToParcel's order. The !! on firstName and customerUid holds
                    // because their non-null types mean writeToParcel always writes a string in
                    // those slots.
                    return AssetCustomer(
                        firstName = parcel.readString()!!,
                        lastName = parcel.readString(),
                        companyName = parcel.readString(),
                        customerEmail = parcel.readString(),
                        customerUid = parcel.readString()!!,
                        customerContactNo = if (parcel.readInt() == 0) null else parcelableCreator<CustomerContactNo>().createFromParcel(parcel),
                        accounts = if (parcel.readInt() != 0) CustomerAccount.CREATOR.createFromParcel(parcel) else null,
                        categoryName = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AssetCustomer?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
