package app.inventory

import android.os.Parcelable
import ee.c_2
import kotlinx.parcelize.Parcelize

/**
 * Product lookup result.
 */
@Parcelize
data class LookupProduct(
  @c_2("product_id")
  val id: String?,
  @c_2("product_uid")
  val uid: String?,
  @c_2("name")
  val name: String,
  @c_2("quantity")
  val quantity: Double,
  @c_2("image")
  val image: String?,
  @c_2("location_name")
  val locationName: String?,
  @c_2("location_uid")
  val locationUid: String?,
  @c_2("uom")
  val uom: String?,
) : Parcelable {
  /**
   * Computed once; nulls print as "null", e.g. uid "u1", id null, locationUid null, name "Tea"
   * gives "u1 null null Tea".
   */
  val searchKey: String = "$uid $id $locationUid $name"
}
