package modules

import com.google.gson.annotations.SerializedName

/**
 * A module enabled for the signed-in user.
 */
data class UserModule(
    @SerializedName("id") val id: String,
    @SerializedName("module") val module: Module
)
