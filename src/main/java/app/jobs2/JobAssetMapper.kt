package app.jobs2

import app.remote.AssetDetail

/**
 * A null quantity becomes 0, serial numbers are always null, and assetCategory is never null.
 */
fun AssetDetail.toJobAsset(): JobAsset {
    return JobAsset(
        this.code,
        this.name,
        this.quantity ?: 0,
        this.image,
        this.warrantyExpiryDate,
        this.purchaseDate,
        this.placedInService,
        this.uid,
        null,
        this.isActive,
        assetCategory = JobAssetCategory(
            this.category?.name
        ),
        this.property
    )
}
