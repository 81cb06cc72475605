/*
 * JSON model of the category an AssetTemplate refers to; both fields may be absent.
 */
package app.remote

import com.google.gson.annotations.SerializedName

data class AssetTemplateAssetCategory(
    @SerializedName("category_name")
    val categoryName: String?,
    @SerializedName("category_uid")
    val categoryUid: String?,
)
