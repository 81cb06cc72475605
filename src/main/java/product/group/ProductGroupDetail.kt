/*
 * Gson-mapped detail of one product group: its name and uid, active and deleted flags, creator,
 * creation time as a string, and the products it contains with their quantities.
 */
package product.group

import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

data class ProductGroupDetail(
    @field:SerializedName("is_active")
    var isActive: Boolean = false,

    @field:SerializedName("is_deleted")
    var isDeleted: Boolean = false,

    @field:SerializedName("product_group_name")
    var productGroupName: String,

    @field:SerializedName("product_group_uid")
    var productGroupUid: String,

    @field:SerializedName("created_by")
    var createdBy: CreatedBy,

    @field:SerializedName("associated_products")
    var associatedProducts: List<AssociatedProduct>,

    @field:SerializedName("created_at")
    var createdAt: String
)
