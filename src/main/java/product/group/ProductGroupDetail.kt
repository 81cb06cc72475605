package product.group

import app.master.CreatedBy
import ee.c_2

/**
 * createdAt is a String, not a parsed time; isActive and isDeleted default to false.
 */
data class ProductGroupDetail(
    @field:c_2("is_active")
    var isActive: Boolean = false,

    @field:c_2("is_deleted")
    var isDeleted: Boolean = false,

    @field:c_2("product_group_name")
    var productGroupName: String,

    @field:c_2("product_group_uid")
    var productGroupUid: String,

    @field:c_2("created_by")
    var createdBy: CreatedBy,

    @field:c_2("associated_products")
    var associatedProducts: List<AssociatedProduct>,

    @field:c_2("created_at")
    var createdAt: String
)
