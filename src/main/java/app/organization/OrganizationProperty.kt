/*
 * Holds one property of an organization, with each field bound to a snake_case JSON key for Gson;
 * image and job count are optional, while name, uid, creator and timestamps must be given.
 */
package app.organization

import app.address.Address2
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/**
 * Unlike OrganizationDetail, the address here is required rather than nullable.
 */
data class OrganizationProperty(
    @SerializedName("no_of_jobs")
    var noOfJobs: Int? = null,

    @SerializedName("is_active")
    var isActive: Boolean = false,

    @SerializedName("is_deleted")
    var isDeleted: Boolean = false,

    @SerializedName("property_name")
    var propertyName: String,

    @SerializedName("property_uid")
    var propertyUid: String,

    @SerializedName("created_by")
    var createdBy: CreatedBy,

    @SerializedName("created_at")
    var createdAt: String,

    @SerializedName("updated_at")
    var updatedAt: String,

    @SerializedName("property_image")
    var propertyImage: String? = null,

    @SerializedName("property_address")
    var propertyAddress: Address2,
)
