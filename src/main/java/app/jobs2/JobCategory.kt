/*
 * Parcelable job category that pairs a display name with its UID. Both are non-null in Kotlin, so
 * callers must supply each.
 */
package app.jobs2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class JobCategory(
    @SerializedName("category_name")
    val categoryName: String,
    @SerializedName("category_uid")
    val categoryUid: String
) : Parcelable
