package modules

import com.google.gson.annotations.SerializedName

/**
 * One module of the app (jobs, customers, quotes...) as the server describes it.
 */
data class Module(
    @SerializedName("module_uid") val moduleUid: String?,
    @SerializedName("name") val name: String,
    @SerializedName("module_key") val moduleKey: String,
    @SerializedName("description") val description: String
)
