/*
 * Describes a product returned by a lookup, read from JSON by the Gson keys and passed between
 * Android components as a Parcelable, with searchKey joining its identifiers and name into one
 * string.
 */
package app.inventory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Product lookup result.
 */
@Parcelize
data class LookupProduct(
  @SerializedName("product_id")
  val id: String?,
  @SerializedName("product_uid")
  val uid: String?,
  @SerializedName("name")
  val name: String,
  @SerializedName("quantity")
  val quantity: Double,
  @SerializedName("image")
  val image: String?,
  @SerializedName("location_name")
  val locationName: String?,
  @SerializedName("location_uid")
  val locationUid: String?,
  @SerializedName("uom")
  val uom: String?,
) : Parcelable {
  /**
   * A null part prints as "null": uid null, id "7", locationUid null and name "Nut" give "null 7
   * null Nut".
   */
  val searchKey: String = "$uid $id $locationUid $name"
}
