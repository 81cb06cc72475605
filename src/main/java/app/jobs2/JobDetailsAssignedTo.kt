/*
 * Links a job to an optional user, an optional team and an acceptance status, read from JSON by
 * Gson and passed through an Android Parcel. Each nested object goes behind an int presence flag,
 * 0 for null and 1 for present, and the reader checks the flags in the same order: user, team,
 * then status.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.user.User
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import model.course.Team

data class JobDetailsAssignedTo(
    @SerializedName("user") var user: User?,
    @SerializedName("team") var team: Team?,
    @SerializedName("acceptance_status") val acceptanceStatus: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (user == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // user is a var, so Kotlin cannot smart-cast it after the null check, and the
            // assertion is needed to call writeToParcel.
            user!!.writeToParcel(out, flags)
        }
        if (team == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            team!!.writeToParcel(out, flags)
        }
        out.writeString(acceptanceStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobDetailsAssignedTo> = object : Parcelable.Creator<JobDetailsAssignedTo> {
            // Team has no CREATOR called directly here; parcelableCreator looks it up by the
            // reified type instead.
            override fun createFromParcel(source: Parcel): JobDetailsAssignedTo = JobDetailsAssignedTo(
                user = if (source.readInt() == 0) null else User.CREATOR.createFromParcel(source),
                team = if (source.readInt() == 0) null else parcelableCreator<Team>().createFromParcel(source),
                acceptanceStatus = source.readString()
            )

            override fun newArray(size: Int): Array<JobDetailsAssignedTo?> = arrayOfNulls(size)
        }
    }
}
