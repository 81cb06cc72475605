/*
 * Gson model of one version entry: its number, whether the update is forced, and the nullable list
 * of versions it replaces.
 */
package config.forceupdate

import com.google.gson.annotations.SerializedName

data class ForceUpdateRemoteConfigVersion(

    @SerializedName("force_update")
    val forceUpdate: Boolean,
    @SerializedName("replacement_for")
    val replacementFor: List<Int>?,
    @SerializedName("version")
    val version: Int
)
