package domain

import app.remote.AssetProduct
import product.ProductItem

/** From the picked product to the product an asset is linked to. */
object ProductMapper {
    fun map(item: ProductItem): AssetProduct =
        AssetProduct(item.productName, null, item.productImage, item.productId)
}
