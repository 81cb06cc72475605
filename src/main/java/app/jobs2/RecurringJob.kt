/*
 * Describes a recurring job series: its category, job count, start and end times, title and uid.
 * Gson reads it from JSON, and it passes through an Android Parcel by writing the category inline
 * before the plain values. Display strings for start and end come from DateUtils2.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import app.common.DateUtils2
import com.google.gson.annotations.SerializedName

data class RecurringJob(
    @SerializedName("job_category") val jobCategory: JobDetailsCategory,
    @SerializedName("job_count") val jobCount: Int,
    @SerializedName("job_end") val jobEnd: String?,
    @SerializedName("job_start") val jobStart: String?,
    @SerializedName("job_title") val jobTitle: String,
    @SerializedName("recurring_job_uid") val recurringJobUid: String
) : Parcelable {
    /**
     * Computed on each read, not stored, so it always reflects the current jobEnd value.
     */
    val formattedJobEnd: String
        get() = DateUtils2.formatUtcStringAsLocalDateTime(jobEnd)

    val formattedJobStart: String
        get() = DateUtils2.formatUtcStringAsLocalDateTime(jobStart)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The category is non-null, so it is written with no presence flag, and the reader calls
        // JobDetailsCategory.CREATOR directly to consume exactly those values.
        jobCategory.writeToParcel(out, flags)
        out.writeInt(jobCount)
        out.writeString(jobEnd)
        out.writeString(jobStart)
        out.writeString(jobTitle)
        out.writeString(recurringJobUid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecurringJob> = object : Parcelable.Creator<RecurringJob> {
            // Reads the fields back in write order; title and uid are asserted non-null because
            // the writer takes them from non-null properties.
            override fun createFromParcel(source: Parcel): RecurringJob = RecurringJob(
                jobCategory = JobDetailsCategory.CREATOR.createFromParcel(source),
                jobCount = source.readInt(),
                jobEnd = source.readString(),
                jobStart = source.readString(),
                jobTitle = source.readString()!!,
                recurringJobUid = source.readString()!!
            )

            override fun newArray(size: Int): Array<RecurringJob?> = arrayOfNulls(size)
        }
    }
}
