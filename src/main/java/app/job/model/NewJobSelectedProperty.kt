/*
 * Makes a selected property Parcelable by hand. writeToParcel writes uid, name and logo, then
 * address and isActive, each behind a 0/1 presence int; createFromParcel reads them in that exact
 * order, so both methods must change together.
 */
package app.job.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a property that has been selected for a new job.
 */
data class SelectedProperty(
    val uid: String,
    val name: String,
    val logo: String?,
    val address: JobAddress?,
    val isActive: Boolean?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeString(logo)
        if (address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The address is written inline rather than through writeParcelable, so no class name
            // goes into the parcel and the reader has to call JobAddress.CREATOR directly.
            address.writeToParcel(parcel, flags)
        }
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            // When present, isActive takes two ints: 1 then 1 for true, 1 then 0 for false.
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<app.job.model.SelectedProperty> {
        override fun createFromParcel(parcel: Parcel): app.job.model.SelectedProperty {
            return app.job.model.SelectedProperty(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else JobAddress.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<app.job.model.SelectedProperty?> {
            return arrayOfNulls(size)
        }
    }
}
