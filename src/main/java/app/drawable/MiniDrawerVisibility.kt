package app.drawable

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem as Asset

private val hiddenInMiniDrawer: MutableMap<Asset<*>, Any> = mutableMapOf()

/**
 * Only a stored true counts, so missing or non-Boolean entries read as false.
 */
val <T: Asset<*>> T.isHiddenInMiniDrawer: Boolean get() = hiddenInMiniDrawer[this@isHiddenInMiniDrawer] as? Boolean == true
