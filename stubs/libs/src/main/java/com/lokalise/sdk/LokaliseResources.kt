// Stand-in for the Lokalise Android SDK (com.lokalise.sdk), which no registry here serves: there are no
// over-the-air translations, so texts come from the app's packaged resources.
package com.lokalise.sdk

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.widget.Toolbar

@Suppress("DEPRECATION")
class LokaliseResources(context: Context) : Resources(
    context.resources.assets, context.resources.displayMetrics, context.resources.configuration
) {
    private val packaged: Resources = context.resources

    override fun getText(id: Int): CharSequence = packaged.getText(id)

    override fun getString(id: Int): String = packaged.getString(id)

    override fun getString(id: Int, vararg formatArgs: Any?): String = packaged.getString(id, *formatArgs)

    /** The toolbar's menu titles are the packaged ones already, so there is nothing to replace. */
    fun translateToolbarItems(toolbar: Toolbar) {
    }
}
