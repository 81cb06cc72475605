package sso

import com.google.gson.annotations.SerializedName

/**
 * The address where the company's single sign-on starts.
 */
data class SsoStartResult(
    @SerializedName("url") val url: String
)
