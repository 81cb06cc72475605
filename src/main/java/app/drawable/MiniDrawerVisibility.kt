/*
 * Reads an item's hidden flag from a file-level map, where any entry other than Boolean true
 * counts as visible.
 */
package app.drawable

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem

private val hiddenInMiniDrawer: MutableMap<IDrawerItem<*>, Any> = mutableMapOf()

val <T: IDrawerItem<*>> T.isHiddenInMiniDrawer: Boolean get() = hiddenInMiniDrawer[this@isHiddenInMiniDrawer] as? Boolean == true
