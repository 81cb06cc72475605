package app.access

import com.google.gson.annotations.SerializedName

/**
 * One permission of the user's access role, with the module it belongs to.
 */
data class AccessRole(
    @SerializedName("id") val id: String,
    @SerializedName("permission") val permission: Permission
) {
    data class Permission(
        @SerializedName("name") val name: String,
        @SerializedName("key") val key: String,
        @SerializedName("module") val module: PermissionModule
    )

    data class PermissionModule(
        @SerializedName("name") val name: String,
        @SerializedName("module_key") val moduleKey: String
    )
}
