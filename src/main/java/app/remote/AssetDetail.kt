/*
 * JSON model of one asset's full record, nesting its category, location, attachments, parts,
 * custom fields, creator, and the customer or property it is linked to.
 */
package app.remote

import app.address.Address2
import app.address.CustomField
import app.master.CreatedBy
import com.google.gson.annotations.SerializedName

/**
 * assetUid, isActive, assetCategory, assetCode, assetName, createdBy and createdAt have non-null
 * types, while every other field may be missing. Dates are held as unparsed String values.
 * customer and property use Parcelable types, so they can be handed on in a Bundle on their own,
 * though AssetDetail itself is not Parcelable.
 */
data class AssetDetail(
    @SerializedName("asset_uid")
    val assetUid: String,
    @SerializedName("asset_image")
    val assetImage: String?,
    @SerializedName("owned_by_customer")
    val ownedByCustomer: Boolean?,
    @SerializedName("is_active")
    val isActive: Boolean,
    @SerializedName("asset_category")
    val assetCategory: AssetCategory,
    @SerializedName("asset_code")
    val assetCode: String,
    @SerializedName("asset_name")
    val assetName: String,
    @SerializedName("asset_quantity")
    val assetQuantity: Int?,
    @SerializedName("purchase_date")
    val purchaseDate: String?,
    @SerializedName("purchase_price")
    val purchasePrice: Double?,
    @SerializedName("residual_price")
    val residualPrice: Double?,
    @SerializedName("useful_life")
    val usefulLife: UsefulLife?,

    @SerializedName("asset_location")
    val assetLocation: Address2?,

    /**
     * `Nullable`
     */
    @SerializedName("asset_attachments")
    val assetAttachments: List<AssetAttachment>?,

    @SerializedName("asset_parts")
    val assetParts: List<AssetPart>?,

    @SerializedName("warranty_expiry_date")
    val warrantyExpiryDate: String?,

    @SerializedName("placed_in_service")
    val placedInService: String?,

    /**
     * `Nullable`
     */
    @SerializedName("custom_fields")
    val customFields: List<CustomField>?,

    @SerializedName("created_by")
    val createdBy: CreatedBy,
    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("customer")
    val customer: AssetCustomer?,

    @SerializedName("property")
    val property: AssetProperty?
)
