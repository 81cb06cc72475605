package ui.base

import androidx.appcompat.widget.Toolbar
import com.lokalise.sdk.LokaliseResources

// extension functions added here to add translations for top bar icons
fun BaseActivity.translateToolbar(toolbar: Toolbar) {
    (resources as? LokaliseResources)?.translateToolbarItems(toolbar)
}

/**
 * Does nothing when resources are not LokaliseResources.
 */
fun BaseFragment.translateToolbar(toolbar: Toolbar) {
    (resources as? LokaliseResources)?.translateToolbarItems(toolbar)
}
