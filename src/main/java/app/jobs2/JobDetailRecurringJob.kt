/*
 * Wraps a single recurring job uid that Gson reads from JSON and that can be passed through an
 * Android Parcel. writeToParcel writes the uid as one string, and CREATOR reads that same string
 * back to rebuild the object.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobDetailRecurringJob(
    @SerializedName("recurring_job_uid") val recurringJobUid: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(recurringJobUid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobDetailRecurringJob> = object : Parcelable.Creator<JobDetailRecurringJob> {
            // The non-null assertion holds because writeToParcel always writes the non-null uid,
            // so a parcel from this class never gives back null here.
            override fun createFromParcel(source: Parcel): JobDetailRecurringJob = JobDetailRecurringJob(
                recurringJobUid = source.readString()!!
            )

            override fun newArray(size: Int): Array<JobDetailRecurringJob?> = arrayOfNulls(size)
        }
    }
}
