package app.remote

import com.google.gson.annotations.SerializedName

/**
 * An asset category as the category list returns it.
 */
data class AssetCategory(
    @SerializedName("category_uid")
    val code: String,
    @SerializedName("category_name")
    val name: String,
)
