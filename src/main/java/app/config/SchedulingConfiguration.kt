package app.config

import com.google.gson.annotations.SerializedName

/** The company's scheduling settings (CompanyConfiguration.scheduling): whether it is on and its overlap check. */
data class SchedulingConfiguration(
    @SerializedName("enabled")
    val isEnabled: Boolean?,
    @SerializedName("overlap_check")
    val overlapCheck: OverlapCheckConfiguration?
)
