package product.group

import com.google.gson.annotations.SerializedName

/**
 * isSelected carries no SerializedName name, unlike every other field here.
 */
data class ProductGroup(

    @field:SerializedName("product_group_name")
    var productGroupName: String,

    @field:SerializedName("product_group_uid")
    var productGroupUid: String,

    @field:SerializedName("is_active")
    var isActive: Boolean = false,

    @field:SerializedName("product_count")
    var productCount: Int = 0,

    var isSelected: Boolean = false
)
