package chat

import app.intent.FragmentResolver
import app.intent.NavigationKey
import app.viewmodel.SettingsFragment

class ChatSdkProvider  : FragmentResolver<NavigationKey.DefaultKey> {

    /**
     * Ignores the key; every key gets SettingsFragment.getInstance().
     */
    override fun provide(key: NavigationKey.DefaultKey): SettingsFragment {
        return SettingsFragment.getInstance()
    }
}
