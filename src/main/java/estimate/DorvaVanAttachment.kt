/*
 * Holds one attachment record that Gson fills from JSON and that can be carried in an Android
 * Parcel. writeToParcel and CREATOR must use the same field order: three strings, then the
 * CreatedBy record written by its own writer.
 */
package estimate

import android.os.Parcel
import android.os.Parcelable
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

data class DorvaVanAttachment(
    @SerializedName("file_name") val fileName: String,
    @SerializedName("url") val url: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("created_by") val createdBy: CreatedBy
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(fileName)
        writeString(url)
        writeString(createdAt)
        createdBy.writeToParcel(this, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorvaVanAttachment> = object : Parcelable.Creator<DorvaVanAttachment> {

            override fun createFromParcel(input: Parcel): DorvaVanAttachment {
                // Reads in the exact write order, and CreatedBy reads its own fields from the same
                // position, so reordering either side corrupts every later value.
                return DorvaVanAttachment(input.readString()!!, input.readString()!!, input.readString()!!, CreatedBy.CREATOR.createFromParcel(input))
            }

            override fun newArray(size: Int): Array<DorvaVanAttachment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
