/*
 * Parcelable pair of an image path and a gallery flag, written as a string then an int of 1 or 0.
 * createFromParcel must read them in that order, and it throws if the string is null.
 */
package app.image3

import android.os.Parcel
import android.os.Parcelable

data class SelectedImageAttachment(
    val filePath: String,
    val isFromGallery: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filePath)
        out.writeInt(if (isFromGallery) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SelectedImageAttachment> = object : Parcelable.Creator<SelectedImageAttachment> {
            override fun createFromParcel(source: Parcel) = SelectedImageAttachment(source.readString()!!, source.readInt() != 0)

            override fun newArray(size: Int): Array<SelectedImageAttachment?> = arrayOfNulls(size)
        }
    }
}
