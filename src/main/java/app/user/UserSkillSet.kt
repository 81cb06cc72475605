/*
 * Holds one skill entry of a user, which Gson fills from JSON and which travels inside a User
 * parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order. skillLevel
 * and createdByUser are each preceded by a 0/1 marker. skillsets is non-null, so it is written
 * with no marker, directly through its own writeToParcel.
 */
package app.user

import android.os.Parcel
import android.os.Parcelable
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/**
 * Skill of a [User], parcelable together with it
 *
 * @property userSkillsUid   User skill unique identifier
 * @property skillLevel   Users skillLevel
 * @property startDate   Users startDate
 * @property endDate   Users endDate
 * @property skillsets   Users skillsets
 * @property createdByUser   Users createdByUser
 *
 */
data class UserSkillSet(
    @SerializedName("user_skills_uid") val userSkillsUid: String,
    @SerializedName("skill_level") val skillLevel: Int?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("skillsets") val skillsets: SkillSet,
    @SerializedName("created_by_user") val createdByUser: CreatedBy?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSkillSet> =
            object : Parcelable.Creator<UserSkillSet> {
                override fun createFromParcel(source: Parcel): UserSkillSet {
                    // Kotlin evaluates these arguments left to right, so the reads happen in the
                    // order writeToParcel writes; reordering the arguments would shift the reads.
                    return UserSkillSet(
                        source.readString()!!,
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        source.readString(),
                        SkillSet.CREATOR.createFromParcel(source),
                        if (source.readInt() == 0) null else CreatedBy.CREATOR.createFromParcel(
                            source
                        )
                    )
                }

                override fun newArray(size: Int): Array<UserSkillSet?> =
                    arrayOfNulls(size)
            }
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is userSkillsUid, the skillLevel marker and value, startDate, endDate,
     * skillsets, then the createdByUser marker and object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userSkillsUid)
        if (skillLevel == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(skillLevel)
        }
        writeString(startDate)
        writeString(endDate)
        skillsets.writeToParcel(this, flags)
        // When createdByUser is null only the 0 is written, and createFromParcel then skips
        // CreatedBy entirely.
        if (createdByUser == null) {
            writeInt(0)
        } else {
            writeInt(1)
            createdByUser.writeToParcel(this, flags)
        }
    }
}
