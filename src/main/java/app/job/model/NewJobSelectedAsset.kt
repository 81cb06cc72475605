/*
 * Makes a selected asset Parcelable by hand. writeToParcel writes the five strings in declaration
 * order, then isActive as a presence int followed by a value int; createFromParcel reads them back
 * in the same order, so both sides must change together.
 */
package app.job.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an asset that has been selected for a new job.
 */
data class SelectedAsset(
    val uid: String,
    val name: String,
    val code: String?,
    val image: String?,
    val warrantyExpiryData: String?,
    val isActive: Boolean?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(image)
        parcel.writeString(warrantyExpiryData)
        // A null flag is written alone; otherwise the flag is followed by the value
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<app.job.model.SelectedAsset> {
        override fun createFromParcel(parcel: Parcel): app.job.model.SelectedAsset {
            // uid and name are read with !! because they are non-null; for isActive, a flag of 0
            // yields null, while 1 then 1 yields true and 1 then 0 yields false.
            return app.job.model.SelectedAsset(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<app.job.model.SelectedAsset?> {
            return arrayOfNulls(size)
        }
    }
}
