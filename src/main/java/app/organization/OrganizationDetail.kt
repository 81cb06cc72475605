/*
 * Holds one organization record, with each field bound to a snake_case JSON key for Gson through
 * SerializedName. Name, uid, creator and both timestamps have no default, so Kotlin callers must
 * pass them; the two flags default to false and the rest to null. Addresses and custom fields are
 * nested Address2 and CustomField objects, while teams stays an untyped list.
 */
package app.organization

import app.address.Address2
import app.address.CustomField
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so an instance can be changed in place; the generated equals and copy
 * cover all fifteen properties.
 */
data class OrganizationDetail(
    @SerializedName("is_active")
    var isActive: Boolean = false,

    @SerializedName("is_deleted")
    var isDeleted: Boolean = false,

    @SerializedName("organization_address")
    var organizationAddress: Address2? = null,

    @SerializedName("organization_name")
    var organizationName: String,

    @SerializedName("organization_logo")
    var organizationLogo: String? = null,

    @SerializedName("organization_email")
    var organizationEmail: String? = null,

    @SerializedName("organization_description")
    var organizationDescription: String? = null,

    @SerializedName("organization_billing_address")
    var organizationBillingAddress: Address2? = null,

    @SerializedName("organization_uid")
    var organizationUid: String,

    @SerializedName("created_by")
    var createdBy: CreatedBy,

    @SerializedName("no_of_customers")
    var noOfCustomers: Int? = null,

    @SerializedName("teams")
    var teams: List<Any>? = null,

    @SerializedName("custom_fields")
    var customFields: List<CustomField>? = null,

    @SerializedName("created_at")
    var createdAt: String,

    @SerializedName("updated_at")
    var updatedAt: String,
)
