/*
 * Wraps a list of JobStatus records together with the created and updated timestamp strings from
 * the same JSON object, and makes the whole set Parcelable. writeToParcel writes the two strings,
 * then the list as a presence flag, a count and each status's own parcel data. CREATOR reads these
 * back in the same order and hands each element to JobStatus.CREATOR.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class JobStatusWrapper(@SerializedName("updated_at")
                       val updatedAt: String?,
                       @SerializedName("created_at")
                       val createdAt: String,
                       @SerializedName("job_statuses")
                        val jobStatuses: List<JobStatus>?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(updatedAt)
        out.writeString(createdAt)

        // A null list writes only 0, while an empty list writes 1 then 0 and reads back as an
        // empty list, not null.
        if (jobStatuses == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(jobStatuses.size)
            jobStatuses.forEach { it.writeToParcel(out, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobStatusWrapper> = object : Parcelable.Creator<JobStatusWrapper> {
            override fun createFromParcel(parcel: Parcel): JobStatusWrapper {
                // updatedAt may come back null, but createdAt is read with !!, so a null written
                // there throws NullPointerException on read.
                return JobStatusWrapper(parcel.readString(),
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else {
                            val len = parcel.readInt()
                            val al = ArrayList<JobStatus>(len)
                            for (i in 0 until len) {
                                // Each call consumes exactly one JobStatus's data, leaving the
                                // parcel positioned at the next status.
                                al.add(JobStatus.CREATOR.createFromParcel(parcel))
                            }
                            al
                        })
            }

            override fun newArray(size: Int): Array<JobStatusWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JobStatusWrapper) return false

        if (updatedAt != other.updatedAt) return false
        if (createdAt != other.createdAt) return false
        if (jobStatuses != other.jobStatuses) return false

        return true
    }

    override fun hashCode(): Int {
        var result = updatedAt?.hashCode() ?: 0
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (jobStatuses?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "JobStatusWrapper(updatedAt=$updatedAt, createdAt=$createdAt, jobStatuses=$jobStatuses)"
    }

}
