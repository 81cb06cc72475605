/*
 * Holds the sort and filter choices for a property list, defaulting to ascending order by
 * property_name with no filters, and carries them through a Parcel. writeToParcel and
 * SortAndFilterCreator must share one field order. Every value is a string except isActive, which
 * takes an extra presence flag.
 */
package app.property

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class sort and filter
 */
data class PropertySortAndFilter(
    val sortType: String = "ASC",
    val sortBy: String = "property_name",
    val keyword: String? = null,
    val isActive: Boolean? = null,
    val fromDate: String? = null,
    val toDate: String? = null,
    val customer: String? = null
) : Parcelable {
    private class SortAndFilterCreator : Parcelable.Creator<PropertySortAndFilter> {
        override fun createFromParcel(parcel: Parcel): PropertySortAndFilter {
            return PropertySortAndFilter(
                sortType = parcel.readString()!!,
                sortBy = parcel.readString()!!,
                keyword = parcel.readString(),
                isActive = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                fromDate = parcel.readString(),
                toDate = parcel.readString(),
                customer = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PropertySortAndFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(sortType)
            writeString(sortBy)
            writeString(keyword)
            // This two-int layout must match the creator's conditional read; writing the value
            // without the flag would shift fromDate, toDate and customer.
            if (isActive == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isActive) 1 else 0)
            }
            writeString(fromDate)
            writeString(toDate)
            writeString(customer)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PropertySortAndFilter> = SortAndFilterCreator()
    }
}
