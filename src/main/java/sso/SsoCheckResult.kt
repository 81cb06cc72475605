package sso

import com.google.gson.annotations.SerializedName

/**
 * Whether the company signs in through single sign-on, and whether it must.
 */
data class SsoCheckResult(
    @SerializedName("sso_enabled") val ssoEnabled: Boolean,
    @SerializedName("mandate_sso") val mandateSso: Boolean
)
