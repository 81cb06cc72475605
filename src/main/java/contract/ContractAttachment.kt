/*
 * Gson model for a file attached to a contract: its name, url, creator and creation timestamp.
 */
package contract

import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

data class ContractAttachment(
    @SerializedName("file_name")
    val fileName: String?,
    @SerializedName("url")
    val url: String,
    @SerializedName("created_by")
    val createdBy: CreatedBy,
    @SerializedName("created_at")
    val createdAt: String,
)
