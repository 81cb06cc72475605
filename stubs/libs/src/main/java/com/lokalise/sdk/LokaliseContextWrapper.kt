// Stand-in for the Lokalise Android SDK (com.lokalise.sdk), which no registry here serves: there are no
// over-the-air translations, so a wrapped context is the context itself.
package com.lokalise.sdk

import android.content.Context

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(base: Context): Context = base
}
