package config.forceupdate

import serialization.JsonField

/**
 * replacementFor may be null; forceUpdate and version are always present.
 */
data class ForceUpdateRemoteConfigVersion(

    @JsonField("force_update")
    val forceUpdate: Boolean,
    @JsonField("replacement_for")
    val replacementFor: List<Int>?,
    @JsonField("version")
    val version: Int
)
