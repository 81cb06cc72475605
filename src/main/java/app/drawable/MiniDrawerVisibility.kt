package app.drawable

import model.Asset

private val hiddenInMiniDrawer: MutableMap<Asset<*>, Any> = mutableMapOf()

/**
 * Only a stored true counts, so missing or non-Boolean entries read as false.
 */
val <T: Asset<*>> T.isHiddenInMiniDrawer: Boolean get() = hiddenInMiniDrawer[this@isHiddenInMiniDrawer] as? Boolean == true
