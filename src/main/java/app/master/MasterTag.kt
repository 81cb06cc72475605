/*
 * Holds a tag's uid and name, read from tag_uid and tag_name by Gson and parcelled as two strings
 * written and read in the same order.
 */
package app.master

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MasterTag(
    @SerializedName("tag_uid")
    val tagUid: String,
    @SerializedName("tag_name")
    val tagName: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterTag> = object : Parcelable.Creator<MasterTag> {
            override fun createFromParcel(parcel: Parcel): MasterTag {
                // Both reads use !!, so a parcel carrying a null string in either slot throws
                // instead of building a tag.
                return MasterTag(
                    tagUid = parcel.readString()!!,
                    tagName = parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<MasterTag?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, index: Int) {
        parcel.writeString(tagUid)
        parcel.writeString(tagName)
    }
}
