/*
 * Holds a status string and optional id for a line item review, named for Gson, and parcels the
 * two strings in declaration order.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DorvaVanLineItemReviewStatus(
    @SerializedName("_id")
    val id: String?,
    @SerializedName("status")
    val status: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(status)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DorvaVanLineItemReviewStatus> {
            override fun createFromParcel(parcel: Parcel): DorvaVanLineItemReviewStatus {
                // status is asserted non-null with !!, while id may come back null because
                // writeString accepts null.
                return DorvaVanLineItemReviewStatus(parcel.readString(), parcel.readString()!!)
            }

            override fun newArray(size: Int) = arrayOfNulls<DorvaVanLineItemReviewStatus>(size)
        }
    }

}
