package app.inventory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Product entry of a job request.
 */
@Parcelize
data class JobProductRequest(
  @SerializedName("price")
  val price: Double?,
  @SerializedName("product_id")
  val productId: String?,
  @SerializedName("product_image")
  val productImage: String?,
  @SerializedName("product_name")
  val productName: String,
  @SerializedName("quantity")
  val quantity: Double,
  @SerializedName("product_uid")
  var productUid: String? = null,
  @SerializedName("product_type")
  var productType: String? = null,
  @SerializedName("location_uid")
  var locationUid: String? = null,
  @SerializedName("group_uid")
  var groupId: String?,
) : Parcelable
