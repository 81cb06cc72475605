/*
 * Keeps a sort choice as two nullable strings and lets Android pass it between components by
 * writing both into a Parcel and reading them back in the same order.
 */
package app.estimate

import android.os.Parcel
import android.os.Parcelable

data class EstimateSort(
    var sortType:String?=null,
    var sortBy:String?=null
):Parcelable{
    /**
     * Reads sortType and then sortBy, which matches the write order in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sortType)
        parcel.writeString(sortBy)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EstimateSort> {
        override fun createFromParcel(parcel: Parcel): EstimateSort {
            return EstimateSort(parcel)
        }

        override fun newArray(size: Int): Array<EstimateSort?> {
            return arrayOfNulls(size)
        }
    }

}
