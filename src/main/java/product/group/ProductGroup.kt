package product.group

import ee.c_2

/**
 * isSelected carries no c_2 name, unlike every other field here.
 */
data class ProductGroup(

    @field:c_2("product_group_name")
    var productGroupName: String,

    @field:c_2("product_group_uid")
    var productGroupUid: String,

    @field:c_2("is_active")
    var isActive: Boolean = false,

    @field:c_2("product_count")
    var productCount: Int = 0,

    var isSelected: Boolean = false
)
