// Stand-in for swipe-reveal-layout (com.chauthai.swipereveallayout), which no registry here serves:
// only what the app uses. Keeps each bound row's open state by id across recycling; with
// openOnlyOne, opening a row closes the others.
package com.chauthai.swipereveallayout

class ViewBinderHelper {
    private val layouts = mutableMapOf<String, SwipeRevealLayout>()
    private val openIds = mutableSetOf<String>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) {
        this.openOnlyOne = openOnlyOne
    }

    fun bind(layout: SwipeRevealLayout, id: String) {
        layouts.entries.removeAll { it.value === layout }
        layouts[id] = layout
        layout.onStateChanged = { opened ->
            if (!opened) openIds.remove(id)
            else if (openIds.add(id) && openOnlyOne) openIds.filter { it != id }.forEach { closeLayout(it) }
        }
        if (id in openIds) layout.open(false) else layout.close(false)
    }

    fun closeLayout(id: String) {
        openIds.remove(id)
        layouts[id]?.close(true)
    }
}
