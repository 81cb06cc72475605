/*
 * Groups job statuses under one category, parsed from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and CREATOR must use the same field order: uid, name,
 * status count, then each status in turn.
 */
package app.jobs

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobsByStatus(
    @SerializedName("category_uid") val categoryUid: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("status") val statuses: List<JobStatus>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(categoryUid)
            writeString(categoryName)
            // The size goes before the entries so that the reader knows how many JobStatus records
            // follow, for example 3 means three reads.
            writeInt(statuses.size)
            // Statuses are written inline so CREATOR can read them back with JobStatus.CREATOR
            statuses.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobsByStatus> = object : Parcelable.Creator<JobsByStatus> {
            override fun createFromParcel(parcel: Parcel): JobsByStatus {
                val categoryUid = parcel.readString()
                val categoryName = parcel.readString()
                val count = parcel.readInt()
                var jobStatuses: ArrayList<JobStatus> = ArrayList(count)
                for (i in 0 until count)
                    jobStatuses.add(JobStatus.CREATOR.createFromParcel(parcel))
                // The !! calls hold for parcels made by writeToParcel, because the constructor
                // only accepts non-null strings.
                return JobsByStatus(categoryUid!!, categoryName!!, jobStatuses)
            }

            override fun newArray(size: Int): Array<JobsByStatus?> {
                return Array(size) { null }
            }
        }
    }
}
