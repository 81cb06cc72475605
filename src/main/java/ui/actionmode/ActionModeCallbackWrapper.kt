/*
 * Adapts an ActionModeController to the plain ActionMode.Callback by passing each of the four
 * callbacks to it; unlike the Callback2 adapter, it reports no content bounds.
 */
package ui.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Wrapper for [ActionModeController] as an [ActionMode.Callback].
 *
 */
class ActionModeCallbackWrapper(
        private val callback: ActionModeController) : ActionMode.Callback{

    /**
     * Unknown item ids return false; known ids run their action, if set, and finish the mode.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return callback.handleItemClick(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.populateMenu(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroy()
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepare()
    }

}
