package product

/** The product the product picker hands back under "PRODUCT_ITEM". */
typealias ProductItem = app.inventory.Product
