/*
 * Describes one asset attached to a job. Gson reads it from JSON using the SerializedName keys,
 * and it travels between Android components as a Parcelable. Its category is nested as
 * JobAssetCategory, which is itself Parcelable, so the generated parcel code can write it.
 * AssetDetail.toJobAsset builds instances from the remote asset model.
 */
package app.jobs2

import android.os.Parcelable
import app.remote.AssetProperty
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field except isApproved has no default, so each constructor call must supply it.
 * isApproved falls back to false when the call leaves it out.
 */
@Parcelize
data class JobAsset(
    @SerializedName("asset_code")
    val assetCode: String?,
    @SerializedName("asset_name")
    val assetName: String,
    @SerializedName("asset_quantity")
    val assetQuantity: Int,
    @SerializedName("asset_image")
    val assetImage: String?,
    @SerializedName("warranty_expiry_date")
    val warrantyExpiryDate: String?,
    @SerializedName("purchase_date")
    val purchaseDate: String?,
    @SerializedName("placed_in_service")
    val placedInService: String?,
    @SerializedName("asset_uid")
    val assetUid: String,
    @SerializedName("asset_serial_number")
    val assetSerialNumber: List<String>?,
    @SerializedName("is_active")
    val isActive: Boolean,
    @SerializedName("asset_category")
    val assetCategory: JobAssetCategory?,
    @SerializedName("property")
    val property: AssetProperty?,
    /** Whether the asset is approved; the customer detail's asset row shows it. */
    @SerializedName("is_approved")
    val isApproved: Boolean = false
) : Parcelable {
    companion object {
        /** The number of fields the server sends for an asset. */
        const val FIELD_COUNT = 12
    }
}
