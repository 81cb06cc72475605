package config.forceupdate

import serialization.JsonField

/**
 * Only minSupportedVersion is guaranteed; the versions list may be null.
 */
data class ForceUpdateRemoteConfig(

    @JsonField("min_supported_version")
    val minSupportedVersion: Int,

    @JsonField("versions")
    val versions: List<ForceUpdateRemoteConfigVersion>?,

)
