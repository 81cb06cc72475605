package app.inventory

import app.jobs2.JobProduct

/**
 * Matches a lookup product to a job product.
 */
fun LookupProduct.matchesJobProduct(jobProduct: JobProduct): Boolean {
  // Matching keys in priority order: uid, then id, then name.
  val hasProductUid = !uid.isNullOrBlank()
  if (!hasProductUid) {
    val hasProductId = !id.isNullOrBlank()
    return if (hasProductId) {
      id == jobProduct.productId
    } else {
      // Different products that share a name also match here.
      name == jobProduct.productName
    }
  }

  // A uid match is required before location is considered.
  val sameProduct = jobProduct.productUid == uid
  if (!sameProduct) {
    return false
  }
  // A blank location on either side matches any location.
  if (jobProduct.locationUid.isNullOrBlank() || locationUid.isNullOrBlank()) {
    return true
  }
  return jobProduct.locationUid == locationUid
}

/**
 * Matches a lookup product to a product entity.
 */
fun LookupProduct.matchesProduct(product: Product): Boolean {
  val hasProductUid = !uid.isNullOrBlank()
  if (!hasProductUid) {
    val hasProductId = !id.isNullOrBlank()
    return if (hasProductId) {
      id == product.productId
    } else {
      name == product.productName
    }
  }
  // Only uid is compared; location is ignored here.
  return product.productUid == uid
}

/**
 * Converts a job product into a lookup product.
 */
fun JobProduct.toLookupProduct(): LookupProduct =
  LookupProduct(
    id = productId,
    uid = productUid,
    name = productName,
    quantity = quantity ?: 0.0,
    image = productImage,
    locationName = locationName,
    locationUid = locationUid,
    uom = uom,
  )

/**
 * Converts a product into a lookup product.
 */
fun Product.toLookupProduct(): LookupProduct =
  LookupProduct(
    id = productId,
    uid = productUid,
    name = productName,
    quantity = quantity,
    image = productImage,
    locationName = null,
    locationUid = null,
    uom = uom,
  )

/**
 * Converts a lookup product into a domain product.
 */
fun LookupProduct.toProduct(): Product =
  Product(
    name,
    uid.orEmpty(),
    "",
    quantity,
    true,
    ProductCategory("", "", ""),
    id.orEmpty(),
    image,
    0.0,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    0.0,
    uom,
  )
