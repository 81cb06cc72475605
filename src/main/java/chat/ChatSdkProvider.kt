/*
 * Resolves a default navigation key to a new settings fragment through the FragmentResolver
 * interface.
 */
package chat

import app.intent.FragmentResolver
import app.intent.NavigationKey
import app.viewmodel.SettingsFragment

class ChatSdkProvider  : FragmentResolver<NavigationKey.DefaultKey> {

    /**
     * Ignores the key; every key gets SettingsFragment.newInstance().
     */
    override fun createFragment(key: NavigationKey.DefaultKey): SettingsFragment {
        return SettingsFragment.newInstance()
    }
}
