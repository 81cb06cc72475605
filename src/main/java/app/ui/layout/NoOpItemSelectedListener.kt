/*
 * Both callbacks have empty bodies, so attaching this to an AdapterView makes selecting or
 * clearing an item run no code of its own.
 */
package app.ui.layout

import android.view.View
import android.widget.AdapterView

/**
 * Listener that ignores all selection events.
 */
internal class NoOpItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
