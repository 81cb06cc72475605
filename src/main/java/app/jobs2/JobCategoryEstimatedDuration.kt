/*
 * Holds an estimated duration as separate day, hour and minute counts. The class does no
 * normalising, so 0 days and 25 hours stays as given.
 */
package app.jobs2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class JobCategoryEstimatedDuration(
    @SerializedName("days")
    val days: Int,
    @SerializedName("hours")
    val hours: Int,
    @SerializedName("minutes")
    val minutes: Int
) : Parcelable
