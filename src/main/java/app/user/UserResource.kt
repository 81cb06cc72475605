package app.user

import com.google.gson.annotations.SerializedName

/**
 * Resource available to a [User]
 *
 * @property resourceUid   Resource unique identifier
 * @property resourceName   Resource name
 * @property resourceUrl   Resource url
 * @property createdAt   Creation time of the resource
 * @property managerAccess   Whether managers can access the resource
 * @property feAccess   Whether field employees can access the resource
 *
 */
data class UserResource(
    @SerializedName("resource_uid")
    var resourceUid: String,

    @SerializedName("resource_name")
    var resourceName: String,

    @SerializedName("resource_url")
    var resourceUrl: String,

    @SerializedName("created_at")
    var createdAt: String,

    @SerializedName("manager_access")
    var managerAccess: Boolean = false,

    @SerializedName("fe_access")
    var feAccess: Boolean = false
)
