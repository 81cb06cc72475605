/*
 * Describes a job category by name, uid, an optional description and an optional estimated
 * duration, read from JSON by Gson and passed through an Android Parcel. The three strings are
 * written in order, then a 0/1 flag, then the duration's own data when the flag is 1. CREATOR
 * reads the values in that same order, so both sides must change together.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class JobDetailsCategory(
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("category_uid") val categoryUid: String,
    @SerializedName("category_description") val categoryDescription: String?,
    @SerializedName("estimated_duration") val estimatedDuration: JobCategoryEstimatedDuration?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(categoryName)
        out.writeString(categoryUid)
        out.writeString(categoryDescription)
        // The duration is the only nested object, so only it needs a presence flag; a null string
        // can be written directly with writeString.
        if (estimatedDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            estimatedDuration.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobDetailsCategory> = object : Parcelable.Creator<JobDetailsCategory> {
            // The parameter is named `in` in backticks because in is a Kotlin keyword; the
            // assertions rely on the writer having stored non-null name and uid.
            override fun createFromParcel(`in`: Parcel) = JobDetailsCategory(
                categoryName = `in`.readString()!!,
                categoryUid = `in`.readString()!!,
                categoryDescription = `in`.readString(),
                estimatedDuration = if (`in`.readInt() == 0) null else parcelableCreator<JobCategoryEstimatedDuration>().createFromParcel(`in`)
            )

            override fun newArray(size: Int): Array<JobDetailsCategory?> = arrayOfNulls(size)
        }
    }
}
