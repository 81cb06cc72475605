package app.inventory

import android.os.Parcelable
import ee.c_2
import kotlinx.parcelize.Parcelize

/**
 * Product entry of a job request.
 */
@Parcelize
data class JobProductRequest(
  @c_2("price")
  val price: Double?,
  @c_2("product_id")
  val productId: String?,
  @c_2("product_image")
  val productImage: String?,
  @c_2("product_name")
  val productName: String,
  @c_2("quantity")
  val quantity: Double,
  @c_2("product_uid")
  var productUid: String? = null,
  @c_2("product_type")
  var productType: String? = null,
  @c_2("location_uid")
  var locationUid: String? = null,
  @c_2("group_uid")
  var groupId: String?,
) : Parcelable
