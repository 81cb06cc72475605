/*
 * Holds the sort and filter settings for an asset list query and writes them into an Android
 * Parcel so they can pass between components. With no arguments it sorts by created_at in DESC
 * order and applies no filters. writeToParcel and the CREATOR's createFromParcel must handle the
 * fields in the same order, because a Parcel is read back strictly in sequence. The nullable
 * isActive is stored as a presence int followed by a value int.
 */
package app.remote

import android.os.Parcel
import android.os.Parcelable

data class AssetsSortAndFilter(
    val sortType: String? = "DESC",
    val sortBy: String = "created_at",
    val keyword: String? = null,
    val isActive: Boolean? = null,
    val expiryFromDate: String? = null,
    val expiryToDate: String? = null,
    val category: String? = null,
    val filterCustomer: String? = null,
    val filterOrganization: String? = null,
    val filterProperty: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetsSortAndFilter> =
            object : Parcelable.Creator<AssetsSortAndFilter> {
                override fun createFromParcel(parcel: Parcel): AssetsSortAndFilter {
                    // Reads the fields in exactly the order writeToParcel writes them.
                    return AssetsSortAndFilter(
                        sortType = parcel.readString(),
                        sortBy = parcel.readString()!!,
                        keyword = parcel.readString(),
                        isActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        expiryFromDate = parcel.readString(),
                        expiryToDate = parcel.readString(),
                        category = parcel.readString(),
                        filterCustomer = parcel.readString(),
                        filterOrganization = parcel.readString(),
                        filterProperty = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AssetsSortAndFilter?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sortType)
        out.writeString(sortBy)
        out.writeString(keyword)
        // Example: null writes only 0, false writes 1 then 0, and true writes 1 then 1.
        if (isActive == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isActive!!) 1 else 0)
        }
        out.writeString(expiryFromDate)
        out.writeString(expiryToDate)
        out.writeString(category)
        out.writeString(filterCustomer)
        out.writeString(filterOrganization)
        out.writeString(filterProperty)
    }

    /**
     * Returning 0 reports that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
