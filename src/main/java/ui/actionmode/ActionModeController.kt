package ui.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

/**
 * Handles action mode callbacks, offering a menu entry for each action that is set.
 *
 *
 * @constructor
 * @param contentRect bounds of the content the action mode belongs to
 * @param copyAction function to be performed when Copy button is pressed
 * @param pasteAction function to be performed when Paste button is pressed
 * @param cutAction function to be performed when Cut button is pressed
 * @param selectAllAction function to be performed when Select All button is pressed
 */
class ActionModeController(
        var contentRect: Rect = Rect.Zero,
        var copyAction: (() -> Unit)? = null,
        var pasteAction: (() -> Unit)? = null,
        var cutAction: (() -> Unit)? = null,
        var selectAllAction: (() -> Unit)? = null) {


    /**
     * Ids 0 to 3 must match those given in populateMenu. Unknown ids return false without
     * finishing the mode, and a null item throws.
     */
    fun handleItemClick(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item!!.itemId) {
            0 -> copyAction?.invoke()
            1 -> pasteAction?.invoke()
            2 -> cutAction?.invoke()
            3 -> selectAllAction?.invoke()
            else -> {
                return false
            }
        }
        // Any known id closes the mode, even when its action is null.
        mode?.finish()
        return true
    }

    /**
     * Only non-null actions get an item, and each order equals its id, keeping Copy, Paste, Cut,
     * Select All. A null menu or mode throws IllegalArgumentException.
     */
    fun populateMenu(mode: ActionMode?, menu: Menu?): Boolean {
        requireNotNull(menu)
        requireNotNull(mode)
        if(copyAction != null) {
            menu.add(0, 0, 0, android.R.string.copy)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        if(pasteAction != null){
            menu.add(0, 1, 1, android.R.string.paste)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        if(cutAction != null) {
            menu.add(0, 2, 2, android.R.string.cut)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        if(selectAllAction != null){
            menu.add(0, 3, 3, android.R.string.selectAll)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return true
    }

    /**
     * False means the menu is never changed after creation.
     */
    fun onPrepare(): Boolean {
        return false
    }

    fun onDestroy(){

    }
}
