/*
 * Holds the optional deposit part of an estimate and parcels it in place inside EstimateDetail's
 * parcel. The nullable Double total carries a 0/1 flag, while the nullable strings rely on
 * writeString to carry null.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EstimateDetailDeposit(
    @SerializedName("total")
    val total: Double?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("collected_at")
    val collectedAt: String?,

    @SerializedName("created_at")
    val createdAt: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel has no nullable double, so a flag goes first: a null total writes [0] and 12.5
        // writes [1, 12.5]. The reader reads the double only after seeing a nonzero flag.
        if (total == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(total)
        }
        out.writeString(status)
        out.writeString(collectedAt)
        out.writeString(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EstimateDetailDeposit> = object : Parcelable.Creator<EstimateDetailDeposit> {
            override fun createFromParcel(parcel: Parcel): EstimateDetailDeposit = EstimateDetailDeposit(
                total = if (parcel.readInt() == 0) null else parcel.readDouble(),
                status = parcel.readString(),
                collectedAt = parcel.readString(),
                createdAt = parcel.readString(),
            )

            override fun newArray(size: Int): Array<EstimateDetailDeposit?> = arrayOfNulls(size)
        }
    }
}
