/*
 * Gson model of the force-update config: a minimum supported version plus a nullable list of
 * per-version entries.
 */
package config.forceupdate

import com.google.gson.annotations.SerializedName

data class ForceUpdateRemoteConfig(

    @SerializedName("min_supported_version")
    val minSupportedVersion: Int,

    @SerializedName("versions")
    val versions: List<ForceUpdateRemoteConfigVersion>?,

)
