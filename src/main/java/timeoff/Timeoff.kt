/*
 * Models a time-off request that Gson fills from JSON through the SerializedName keys and that
 * moves between Android components as a Parcelable. equals, hashCode and toString cover all
 * fourteen constructor properties, including the private timestamps. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Nullable objects and the
 * Boolean get an Int presence flag before their value. Nullable strings rely on Parcel's own null
 * handling for writeString and readString.
 */
package timeoff

import android.os.Parcel
import android.os.Parcelable
import app.user.User
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import model.course.Team

/**
 * approvalStatus and approvalRemarks are var and feed equals and hashCode. Changing either one on
 * an instance stored as a set element or map key means later lookups no longer find it.
 */
class Timeoff(
    @SerializedName("request_uid")
    val requestUid: String,
    @SerializedName("request_from")
    val requestFrom: String,
    @SerializedName("requested_at")
    private val requestedAt: String,
    @SerializedName("request_to")
    val requestTo: String,
    @SerializedName("request_reason")
    val requestReason: String,
    @SerializedName("request_remarks")
    val requestRemarks: String?,
    @SerializedName("approval_status")
    var approvalStatus: String,
    @SerializedName("approved_at")
    private val approvedAt: String?,
    @SerializedName("approved_by_user")
    val approvedBy: User?,
    @SerializedName("approval_remarks")
    var approvalRemarks: String?,
    @SerializedName("created_at")
    private val createdAt: String,
    @SerializedName("requested_by")
    val requestedBy: User,
    @SerializedName("requested_by_team")
    val requestedByTeam: Team?,
    @SerializedName("all_day")
    val isAllDay: Boolean?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every property takes part, so two objects with the same requestUid but different
     * approvalStatus are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Timeoff) return false
        if (requestUid != other.requestUid) return false
        if (requestFrom != other.requestFrom) return false
        if (requestedAt != other.requestedAt) return false
        if (requestTo != other.requestTo) return false
        if (requestReason != other.requestReason) return false
        if (requestRemarks != other.requestRemarks) return false
        if (approvalStatus != other.approvalStatus) return false
        if (approvedAt != other.approvedAt) return false
        if (approvedBy != other.approvedBy) return false
        if (approvalRemarks != other.approvalRemarks) return false
        if (createdAt != other.createdAt) return false
        if (requestedBy != other.requestedBy) return false
        if (requestedByTeam != other.requestedByTeam) return false
        if (isAllDay != other.isAllDay) return false
        return true
    }

    /**
     * Folds the fields in declaration order with the multiplier 31. A null nullable field adds 0,
     * which agrees with equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = requestUid.hashCode()
        result = 31 * result + requestFrom.hashCode()
        result = 31 * result + requestedAt.hashCode()
        result = 31 * result + requestTo.hashCode()
        result = 31 * result + requestReason.hashCode()
        result = 31 * result + (requestRemarks?.hashCode() ?: 0)
        result = 31 * result + approvalStatus.hashCode()
        result = 31 * result + (approvedAt?.hashCode() ?: 0)
        result = 31 * result + (approvedBy?.hashCode() ?: 0)
        result = 31 * result + (approvalRemarks?.hashCode() ?: 0)
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + requestedBy.hashCode()
        result = 31 * result + (requestedByTeam?.hashCode() ?: 0)
        result = 31 * result + (isAllDay?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Timeoff(requestUid=$requestUid, requestFrom=$requestFrom, requestedAt=$requestedAt, requestTo=$requestTo, requestReason=$requestReason, requestRemarks=$requestRemarks, approvalStatus=$approvalStatus, approvedAt=$approvedAt, approvedBy=$approvedBy, approvalRemarks=$approvalRemarks, createdAt=$createdAt, requestedBy=$requestedBy, requestedByTeam=$requestedByTeam, isAllDay=$isAllDay)"
    }

    /**
     * The write order here is the wire format. Reordering, adding or removing a write without the
     * same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestUid)
        out.writeString(requestFrom)
        out.writeString(requestedAt)
        out.writeString(requestTo)
        out.writeString(requestReason)
        out.writeString(requestRemarks)
        out.writeString(approvalStatus)
        out.writeString(approvedAt)
        // A flag of 0 means no User follows. A flag of 1 means User.writeToParcel writes the
        // user's fields right after it, and the reader checks this flag before calling
        // User.CREATOR.
        if (approvedBy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            approvedBy.writeToParcel(out, flags)
        }
        out.writeString(approvalRemarks)
        out.writeString(createdAt)
        // requestedBy is non-null, so it is written without a flag, and the reader calls
        // User.CREATOR unconditionally.
        requestedBy.writeToParcel(out, flags)
        if (requestedByTeam == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            requestedByTeam.writeToParcel(out, flags)
        }
        // Boolean? becomes one or two ints: null writes 0; true writes 1 then 1; false writes 1
        // then 0.
        if (isAllDay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isAllDay) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Timeoff> = object : Parcelable.Creator<Timeoff> {
            override fun createFromParcel(parcel: Parcel): Timeoff {
                // Arguments are read in constructor order, matching writeToParcel. The !! on a
                // non-null field throws if the parcel holds null at that position, for example
                // after a write/read order mismatch.
                return Timeoff(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString()!!,
                    User.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<Team>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<Timeoff?> {
                return arrayOfNulls(size)
            }
        }
    }
}
