/*
 * Holds a job's current status as four optional strings, uid, name, type and color, read from JSON
 * by Gson and passed through an Android Parcel. Because every field is nullable, the reader uses
 * readString with no assertions, and null values pass through unchanged.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobDetailsCurrentJobStatus(
    @SerializedName("status_uid") val statusUid: String?,
    @SerializedName("status_name") val statusName: String?,
    @SerializedName("status_type") val statusType: String?,
    @SerializedName("status_color") val statusColor: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order uid, name, type, color must match the order the CREATOR reads, since the parcel
     * keeps no field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(statusUid)
        out.writeString(statusName)
        out.writeString(statusType)
        out.writeString(statusColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobDetailsCurrentJobStatus> = object : Parcelable.Creator<JobDetailsCurrentJobStatus> {
            override fun createFromParcel(source: Parcel): JobDetailsCurrentJobStatus = JobDetailsCurrentJobStatus(
                statusUid = source.readString(),
                statusName = source.readString(),
                statusType = source.readString(),
                statusColor = source.readString()
            )

            override fun newArray(size: Int): Array<JobDetailsCurrentJobStatus?> = arrayOfNulls(size)
        }
    }
}
