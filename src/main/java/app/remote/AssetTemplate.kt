/*
 * JSON model of an asset template, with its name, optional body text, description and category,
 * and the uid that identifies it.
 */
package app.remote

import com.google.gson.annotations.SerializedName

data class AssetTemplate(
    @SerializedName("template")
    val template: String?,
    @SerializedName("template_name")
    val templateName: String,
    @SerializedName("asset_category")
    val assetCategory: AssetTemplateAssetCategory?,
    @SerializedName("template_description")
    val templateDescription: String?,
    @SerializedName("template_uid")
    val templateUid: String
)
