/*
 * Holds one skill set record that is read from JSON through its SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel must keep the
 * same field order.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

data class SkillSet(
    @SerializedName("skillset_uid") val skillsetUid: String?,
    @SerializedName("skillset_description") val skillsetDescription: String?,
    @SerializedName("skillset_name") val skillsetName: String,
    @SerializedName("created_by_user") val createdByUser: CreatedBy?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SkillSet> {
        override fun createFromParcel(parcel: Parcel): SkillSet {
            // Reads the fields in the order writeToParcel writes them. skillsetName is forced
            // non-null. The int read last is the presence marker: a nonzero value means a
            // CreatedBy follows, and 0 leaves createdByUser null.
            return SkillSet(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { CreatedBy.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<SkillSet?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(skillsetUid)
        dest.writeString(skillsetDescription)
        dest.writeString(skillsetName)
        // Presence marker before the optional creator
        if (createdByUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            createdByUser.writeToParcel(dest, flags)
        }
    }
}
