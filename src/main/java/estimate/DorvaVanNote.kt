/*
 * Represents a note with content, a privacy flag, a creation time and its author, named for Gson.
 * It parcels these four values in a fixed order that CREATOR reads back one for one.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

data class DorvaVanNote(
    @SerializedName("content")
    val content: String,
    @SerializedName("is_private")
    val isPrivate: Boolean,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("created_by")
    val createdBy: CreatedBy,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        // The Boolean is written as 1 or 0 and read back as true for any non-zero int.
        out.writeInt((if (isPrivate) 1 else 0))
        out.writeString(createdAt)
        // createdBy is non-null, so no presence flag precedes it, and CREATOR reads it directly
        // after createdAt.
        createdBy.writeToParcel(out, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DorvaVanNote> {
            override fun createFromParcel(parcel: Parcel): DorvaVanNote {
                return DorvaVanNote(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    CreatedBy.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<DorvaVanNote>(size)
        }
    }
}
