/*
 * Converts the remote AssetDetail model into the JobAsset shape used by jobs, passing most fields
 * through unchanged.
 */
package app.jobs2

import app.remote.AssetDetail

fun AssetDetail.toJobAsset(): JobAsset {
    // A missing quantity becomes 0 and serial numbers are always null. A new category object is
    // always built from the category's name, and isApproved keeps its default of false.
    return JobAsset(
        this.assetCode,
        this.assetName,
        this.assetQuantity ?: 0,
        this.assetImage,
        this.warrantyExpiryDate,
        this.purchaseDate,
        this.placedInService,
        this.assetUid,
        null,
        this.isActive,
        assetCategory = JobAssetCategory(
            this.assetCategory.name
        ),
        this.property
    )
}
