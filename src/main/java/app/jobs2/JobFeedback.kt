/*
 * Holds a job's feedback as an optional rating and message, read from JSON by Gson and passed
 * through an Android Parcel as two strings in a fixed order.
 */
package app.jobs2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JobFeedback(
    @SerializedName("rating") val rating: String?,
    @SerializedName("message") val message: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The rating is kept as a string, and a null rating or message is written and read back as
     * null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rating)
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobFeedback> = object : Parcelable.Creator<JobFeedback> {
            override fun createFromParcel(source: Parcel): JobFeedback = JobFeedback(
                rating = source.readString(),
                message = source.readString()
            )

            override fun newArray(size: Int): Array<JobFeedback?> = arrayOfNulls(size)
        }
    }
}
