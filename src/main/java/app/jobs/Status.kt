/*
 * Carries a job status name, its job count and its uid, and writes itself to an Android Parcel by
 * hand.
 */
package app.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("status_name")
    val statusName: String,

    @SerializedName("job_count")
    val jobCount: Int,

    @SerializedName("status_uid")
    val statusUid: String
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; each !! throws if a null string
     * was read back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    /**
     * The write order here (name, count, uid) must match the read order in the Parcel constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(statusName)
        out.writeInt(jobCount)
        out.writeString(statusUid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Status> =
            object : Parcelable.Creator<Status> {
                override fun createFromParcel(source: Parcel): Status {
                    return Status(source)
                }

                // Returns an all-null array of the requested size for reading Status arrays from a
                // Parcel.
                override fun newArray(size: Int): Array<Status?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
