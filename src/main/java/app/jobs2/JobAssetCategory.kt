/*
 * Holds the category name nested inside a JobAsset. The name may be absent, so it is nullable.
 */
package app.jobs2

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class JobAssetCategory(
    @SerializedName("category_name")
    val categoryName: String?,
) : Parcelable
