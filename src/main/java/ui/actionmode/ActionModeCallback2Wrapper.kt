/*
 * Adapts an ActionModeController to the platform's floating action mode callback, forwarding menu
 * creation, item clicks, preparation and teardown to it, and supplying the content bounds the
 * toolbar is placed against.
 */
package ui.actionmode

import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

/**
 * Wrapper for [ActionModeController] as an [ActionMode.Callback2].
 *
 */
class ActionModeCallback2Wrapper(private val callback: ActionModeController) :
        ActionMode.Callback2() {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return callback.handleItemClick(mode, item)
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.populateMenu(mode, menu)
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        callback.onDestroy()
    }

    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        // contentRect holds float coordinates, and toInt truncates each edge toward zero, so a
        // left of 10.7 becomes 10.
        val contentRect = callback.contentRect
        // With a null outRect, no bounds are reported.
        if (outRect != null) {
            outRect.set(
                    contentRect.left.toInt(),
                    contentRect.top.toInt(),
                    contentRect.right.toInt(),
                    contentRect.bottom.toInt())
        }
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return callback.onPrepare()
    }
}
