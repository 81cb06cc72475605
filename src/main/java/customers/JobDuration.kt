package customers

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A customer's SLA duration; each part may be missing.
 */
@Parcelize
data class JobDuration(
    @SerializedName("days")
    val days: Int?,
    @SerializedName("hours")
    val hours: Int?,
    @SerializedName("minutes")
    val minutes: Int?
) : Parcelable
