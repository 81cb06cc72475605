/*
 * Carries one status of the job stats with its job count, and passes it between Android components
 * as a Parcelable. writeToParcel and createFromParcel use the same order of uid, name, count. A
 * new field must go at the same place in both.
 */
package app.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One status of a category in the job stats, with the number of jobs in it.
 */
class JobStatus(
    @SerializedName("status_uid") val statusUid: String?,
    @SerializedName("status_name") val statusName: String?,
    @SerializedName("job_count") val jobCount: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Null strings are written as null and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(statusUid)
        out.writeString(statusName)
        out.writeInt(jobCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobStatus> = object : Parcelable.Creator<JobStatus> {
            override fun createFromParcel(parcel: Parcel) =
                JobStatus(parcel.readString(), parcel.readString(), parcel.readInt())

            override fun newArray(size: Int): Array<JobStatus?> = arrayOfNulls(size)
        }
    }
}
