package app.navigation.factories

import androidx.fragment.app.Fragment

import app.intent.FragmentResolver
import app.intent.NavigationKey

import app.inject.TimeoffDetailFragment

/**
 * Always returns a fresh detail fragment, with no arguments taken from the key.
 */
class FirstScreenFragmentFactory : FragmentResolver<NavigationKey.FavoriteKey> {
    override fun createFragment(key: NavigationKey.FavoriteKey): Fragment {
        return TimeoffDetailFragment()
    }

}
