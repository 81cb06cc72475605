/*
 * Packs the slot-search arguments into a Parcel and rebuilds them from one. writeToParcel and
 * createFromParcel must agree field by field. Date-times go as Serializable values, strings and
 * string lists are written directly, the nullable duration is a presence flag plus its value, and
 * the Boolean is an int.
 */
package app.garsarix

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.ZonedDateTime

data class ObtaDexArgs(val fromDateTime: ZonedDateTime? = null,
                                  val toDateTime: ZonedDateTime? = null,
                                  val teamUid: String? = null,
                                  val teamName: String? = null,
                                  val userUid: String? = null,
                                  val jobDuration: Int? = null,
                                  val skillsUids: List<String>? = null,
                                  val jobCategoryUid: String? = null,
                                  val jobUid: String? = null,
                                  val alreadyAssignedUserUids: List<String>? = null,
                                  val shouldFilterByJobCategorySkills: Boolean = false) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null date-time is written too, and the cast to ZonedDateTime? on read gives it back as
        // null.
        out.writeSerializable(fromDateTime)
        out.writeSerializable(toDateTime)
        out.writeString(teamUid)
        out.writeString(teamName)
        out.writeString(userUid)
        // Presence flag, followed by the value when there is one
        if (jobDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(jobDuration)
        }
        // A null list is written so that createStringArrayList gives back null rather than an
        // empty list.
        out.writeStringList(skillsUids)
        out.writeString(jobCategoryUid)
        out.writeString(jobUid)
        out.writeStringList(alreadyAssignedUserUids)
        // Written as 1 or 0, and the reader treats any non-zero int as true.
        out.writeInt(if (shouldFilterByJobCategorySkills) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObtaDexArgs> = object : Parcelable.Creator<ObtaDexArgs> {
            override fun createFromParcel(parcel: Parcel): ObtaDexArgs {
                // Fields are read in the exact order writeToParcel wrote them, so reordering
                // either side shifts every later field. For jobDuration, a flag of 0 gives null
                // without reading a second int; otherwise the next int is the duration.
                return ObtaDexArgs(parcel.readSerializable() as ZonedDateTime?,
                        parcel.readSerializable() as ZonedDateTime?,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.readInt() != 0
                )
            }

            // Part of the Parcelable contract for typed arrays; every entry starts as null.
            override fun newArray(size: Int): Array<ObtaDexArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
