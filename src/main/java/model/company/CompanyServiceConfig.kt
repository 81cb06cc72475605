package model.company

import com.google.gson.annotations.SerializedName

/**
 * Where the company's servers are: the API, the sign-in service and the socket.
 */
data class CompanyServiceConfig(
    @SerializedName("url") val url: String,
    @SerializedName("auth_url") val authUrl: String,
    @SerializedName("socket_url") val socketUrl: String?
)
