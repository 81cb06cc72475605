/*
 * Only whether facial authentication is required, read by Gson and nullable.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class ResumeWorkConfiguration(
    @SerializedName("require_facial_auth")
    val requireFacialAuth: Boolean?
)
