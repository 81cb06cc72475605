/*
 * Holds the sort order, keyword and filter choices for a contracts list so they can be passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must handle the same
 * fields in the same order, so adding a field means changing both.
 */
package contract

import android.os.Parcel
import android.os.Parcelable

data class ContractsSortAndFilter(
    val sortType: String = "DESC",
    val sortBy: String = "created_at",
    val keyword: String? = null,
    val customer: String? = null,
    val isExpired: Boolean? = null,
    val expiryFromDate: String? = null,
    val expiryToDate: String? = null,
    val filterCustomer: String? = null,
    val filterAsset: String? = null
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ContractsSortAndFilter> {
            override fun createFromParcel(parcel: Parcel): ContractsSortAndFilter {
                // Reads the fields in the order writeToParcel wrote them. The isExpired argument
                // reads a flag int, and reads a second value int only when the flag is non-zero.
                return ContractsSortAndFilter(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ContractsSortAndFilter?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(sortType)
        writeString(sortBy)
        writeString(keyword)
        writeString(customer)
        // A nullable Boolean takes one or two ints: null writes 0, false writes 1 then 0, and true
        // writes 1 then 1.
        when (isExpired) {
            null -> writeInt(0)
            else -> { writeInt(1); writeInt(if (isExpired) 1 else 0) }
        }
        writeString(expiryFromDate)
        writeString(expiryToDate)
        writeString(filterCustomer)
        writeString(filterAsset)
    }
}
