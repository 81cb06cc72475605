/*
 * JSON model of one entry in AssetDetail.assetAttachments: its file name, url, creator and
 * creation time, kept as a String.
 */
package app.remote

import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

data class AssetAttachment(
    @SerializedName("file_name")
    val fileName: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("created_by")
    val createdBy: CreatedBy,
    @SerializedName("created_at")
    val createdAt: String
)
